package com.daldetor.internet.graphics;

import com.badlogic.gdx.graphics.g2d.m;
import com.badlogic.gdx.utils.Array;
import com.daldetor.internet.util.Assets;

/**
 * The game's pictures: each field holds the atlas region of its own name (regions of one name with indexes
 * make the animation frames). Filled by load once the loading screen has loaded the atlases.
 */
public class Textures {
    // textures/atl2
    public static m.b_2 logoTexture, audioIcon, contactIcon, gdprIcon, languageIcon, rateIcon, backButtonUp,
            backButtonDown, badge, bannerBackground, starIcon, bonusPanel, bonusBadge, coinIcon, rewardPlate,
            rewardShine, rewardIcon, progressBarBack, progressBarFill, scrollKnob, coinsIcon, singleRevealIcon,
            fingerRevealIcon, multiRevealIcon, rocketRevealIcon, infoIcon, labelBackground, singleRandomRevealIcon,
            multiRandomRevealIcon, coinsIconLarge, singleRandomRevealIconLarge, fingerRevealIconLarge,
            multiRandomRevealIconLarge, rocketRevealIconLarge, wheel, wheelLight, wheelPointer, gift, hintBadge,
            languageHighlight, titleBar, counterBackground, introBackground, introTitle, tileRegion;
    public static Array<m.b_2> animationFrames, confettiFrames;
    // textures/atl3
    public static m.b_2 S0, backUp, backDown, ring, glowRegion, bannerRegion, closeUp, closeDown, closeChecked,
            bonusEffect, bonusParticle, bubble, helpButtonUp, helpButtonDown, sideButtonUp, sideButtonDown,
            scoreBackground, scoreIcon, scoreButtonUp, scoreButtonDown, hintStyle, howToPlayPage1, howToPlayPage2,
            howToPlayPage3, pulseUp, pulseDown, sparkle, spinner, toggleBackground, toggleOn, toggleOff, toggleKnob,
            toggleKnobDown, titleTexture, overlayTexture, wheelTexture, wheelOverlayTexture, sparkleTexture,
            glowTexture, hintBackgroundTexture, spinAgainTexture, ICON_01, ICON_02, ICON_03, ICON_04, ICON_05,
            ICON_06, ICON_07, ICON_08, ICON_09, ICON_10, ICON_11, arrowLeft, arrowRight, blankTexture, coinsBanner,
            noAdsBanner, discTexture, starTexture, stripeTexture, hintLabelBackground, hintNumberBackground,
            hintMarker, particle, wordRow, rowTemplate, bonusIcon, hintBack, hintFront, fingerBack, fingerFront,
            multiHintUp, multiHintDown, multiBadge, shuffleUp, shuffleDown, headerRegion, timerButtonUp,
            timerButtonDown, timerIcon, monster;
    public static Array<m.b_2> comboFrames;
    // textures/atl1
    public static m.b_2 backdrop;

    public static void load(Assets assets) {
        m atlas = assets.get(Assets.atlas2Path, m.class);
        logoTexture = atlas.f("logoTexture");
        animationFrames = (Array) atlas.findRegions("animationFrames");
        audioIcon = atlas.f("audioIcon");
        contactIcon = atlas.f("contactIcon");
        gdprIcon = atlas.f("gdprIcon");
        languageIcon = atlas.f("languageIcon");
        rateIcon = atlas.f("rateIcon");
        backButtonUp = atlas.f("backButtonUp");
        backButtonDown = atlas.f("backButtonDown");
        badge = atlas.f("badge");
        bannerBackground = atlas.f("bannerBackground");
        starIcon = atlas.f("starIcon");
        confettiFrames = (Array) atlas.findRegions("confettiFrames");
        bonusPanel = atlas.f("bonusPanel");
        bonusBadge = atlas.f("bonusBadge");
        coinIcon = atlas.f("coinIcon");
        rewardPlate = atlas.f("rewardPlate");
        rewardShine = atlas.f("rewardShine");
        rewardIcon = atlas.f("rewardIcon");
        progressBarBack = atlas.f("progressBarBack");
        progressBarFill = atlas.f("progressBarFill");
        scrollKnob = atlas.f("scrollKnob");
        coinsIcon = atlas.f("coinsIcon");
        singleRevealIcon = atlas.f("singleRevealIcon");
        fingerRevealIcon = atlas.f("fingerRevealIcon");
        multiRevealIcon = atlas.f("multiRevealIcon");
        rocketRevealIcon = atlas.f("rocketRevealIcon");
        infoIcon = atlas.f("infoIcon");
        labelBackground = atlas.f("labelBackground");
        singleRandomRevealIcon = atlas.f("singleRandomRevealIcon");
        multiRandomRevealIcon = atlas.f("multiRandomRevealIcon");
        coinsIconLarge = atlas.f("coinsIconLarge");
        singleRandomRevealIconLarge = atlas.f("singleRandomRevealIconLarge");
        fingerRevealIconLarge = atlas.f("fingerRevealIconLarge");
        multiRandomRevealIconLarge = atlas.f("multiRandomRevealIconLarge");
        rocketRevealIconLarge = atlas.f("rocketRevealIconLarge");
        wheel = atlas.f("wheel");
        wheelLight = atlas.f("wheelLight");
        wheelPointer = atlas.f("wheelPointer");
        gift = atlas.f("gift");
        hintBadge = atlas.f("hintBadge");
        languageHighlight = atlas.f("languageHighlight");
        titleBar = atlas.f("titleBar");
        counterBackground = atlas.f("counterBackground");
        introBackground = atlas.f("introBackground");
        introTitle = atlas.f("introTitle");
        tileRegion = atlas.f("tileRegion");
        atlas = assets.get(Assets.atlas3Path, m.class);
        S0 = atlas.f("S0");
        backUp = atlas.f("backUp");
        backDown = atlas.f("backDown");
        ring = atlas.f("ring");
        glowRegion = atlas.f("glowRegion");
        bannerRegion = atlas.f("bannerRegion");
        closeUp = atlas.f("closeUp");
        closeDown = atlas.f("closeDown");
        closeChecked = atlas.f("closeChecked");
        bonusEffect = atlas.f("bonusEffect");
        bonusParticle = atlas.f("bonusParticle");
        bubble = atlas.f("bubble");
        comboFrames = (Array) atlas.findRegions("comboFrames");
        helpButtonUp = atlas.f("helpButtonUp");
        helpButtonDown = atlas.f("helpButtonDown");
        sideButtonUp = atlas.f("sideButtonUp");
        sideButtonDown = atlas.f("sideButtonDown");
        scoreBackground = atlas.f("scoreBackground");
        scoreIcon = atlas.f("scoreIcon");
        scoreButtonUp = atlas.f("scoreButtonUp");
        scoreButtonDown = atlas.f("scoreButtonDown");
        hintStyle = atlas.f("hintStyle");
        howToPlayPage1 = atlas.f("howToPlayPage1");
        howToPlayPage2 = atlas.f("howToPlayPage2");
        howToPlayPage3 = atlas.f("howToPlayPage3");
        pulseUp = atlas.f("pulseUp");
        pulseDown = atlas.f("pulseDown");
        sparkle = atlas.f("sparkle");
        spinner = atlas.f("spinner");
        toggleBackground = atlas.f("toggleBackground");
        toggleOn = atlas.f("toggleOn");
        toggleOff = atlas.f("toggleOff");
        toggleKnob = atlas.f("toggleKnob");
        toggleKnobDown = atlas.f("toggleKnobDown");
        titleTexture = atlas.f("titleTexture");
        overlayTexture = atlas.f("overlayTexture");
        wheelTexture = atlas.f("wheelTexture");
        wheelOverlayTexture = atlas.f("wheelOverlayTexture");
        sparkleTexture = atlas.f("sparkleTexture");
        glowTexture = atlas.f("glowTexture");
        hintBackgroundTexture = atlas.f("hintBackgroundTexture");
        spinAgainTexture = atlas.f("spinAgainTexture");
        ICON_01 = atlas.f("ICON_01");
        ICON_02 = atlas.f("ICON_02");
        ICON_03 = atlas.f("ICON_03");
        ICON_04 = atlas.f("ICON_04");
        ICON_05 = atlas.f("ICON_05");
        ICON_06 = atlas.f("ICON_06");
        ICON_07 = atlas.f("ICON_07");
        ICON_08 = atlas.f("ICON_08");
        ICON_09 = atlas.f("ICON_09");
        ICON_10 = atlas.f("ICON_10");
        ICON_11 = atlas.f("ICON_11");
        arrowLeft = atlas.f("arrowLeft");
        arrowRight = atlas.f("arrowRight");
        blankTexture = atlas.f("blankTexture");
        coinsBanner = atlas.f("coinsBanner");
        noAdsBanner = atlas.f("noAdsBanner");
        discTexture = atlas.f("discTexture");
        starTexture = atlas.f("starTexture");
        stripeTexture = atlas.f("stripeTexture");
        hintLabelBackground = atlas.f("hintLabelBackground");
        hintNumberBackground = atlas.f("hintNumberBackground");
        hintMarker = atlas.f("hintMarker");
        particle = atlas.f("particle");
        wordRow = atlas.f("wordRow");
        rowTemplate = atlas.f("rowTemplate");
        bonusIcon = atlas.f("bonusIcon");
        hintBack = atlas.f("hintBack");
        hintFront = atlas.f("hintFront");
        fingerBack = atlas.f("fingerBack");
        fingerFront = atlas.f("fingerFront");
        multiHintUp = atlas.f("multiHintUp");
        multiHintDown = atlas.f("multiHintDown");
        multiBadge = atlas.f("multiBadge");
        shuffleUp = atlas.f("shuffleUp");
        shuffleDown = atlas.f("shuffleDown");
        headerRegion = atlas.f("headerRegion");
        timerButtonUp = atlas.f("timerButtonUp");
        timerButtonDown = atlas.f("timerButtonDown");
        timerIcon = atlas.f("timerIcon");
        monster = atlas.f("monster");
        backdrop = assets.get(Assets.atlas1Path, m.class).f("backdrop");
    }
}
