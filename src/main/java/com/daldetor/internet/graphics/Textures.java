/*
 * Holds every picture region of the game as shared static fields, read from three loaded texture
 * atlases: most come from the second, the rest from the third, and backdrop alone from the first.
 * load fills them all in one pass. It must run after all three atlases are loaded and before any
 * actor is built from a field, because every field starts null. Single pictures are looked up with
 * findRegion, and the animation lists with findRegions.
 */
package com.daldetor.internet.graphics;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.daldetor.internet.util.Assets;

/**
 * The game's pictures: each field holds the atlas region of its own name (regions of one name with indexes
 * make the animation frames; letterWheelBackground is the region S0). Filled by load once the loading screen has loaded the atlases.
 */
public class Textures {
    // textures/atl2
    public static TextureAtlas.AtlasRegion logoTexture, audioIcon, contactIcon, gdprIcon, languageIcon, rateIcon, backButtonUp,
            backButtonDown, badge, bannerBackground, starIcon, bonusPanel, bonusBadge, coinIcon, rewardPlate,
            rewardShine, rewardIcon, progressBarBack, progressBarFill, scrollKnob, coinsIcon, singleRevealIcon,
            fingerRevealIcon, multiRevealIcon, rocketRevealIcon, infoIcon, labelBackground, singleRandomRevealIcon,
            multiRandomRevealIcon, coinsIconLarge, singleRandomRevealIconLarge, fingerRevealIconLarge,
            multiRandomRevealIconLarge, rocketRevealIconLarge, wheel, wheelLight, wheelPointer, gift, hintBadge,
            languageHighlight, titleBar, counterBackground, introBackground, introTitle, tileRegion;
    /**
     * Frame lists of the second atlas. Each holds every region of that name, in the order the
     * atlas returns them.
     */
    public static Array<TextureAtlas.AtlasRegion> animationFrames, confettiFrames;
    // textures/atl3
    public static TextureAtlas.AtlasRegion letterWheelBackground, backUp, backDown, ring, glowRegion, bannerRegion, closeUp, closeDown, closeChecked,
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
    /**
     * The third atlas's one frame list, filled by findRegions just like the lists above.
     */
    public static Array<TextureAtlas.AtlasRegion> comboFrames;
    // textures/atl1
    public static TextureAtlas.AtlasRegion backdrop;

    /**
     * Lookups are independent of one another, so their order within one atlas has no effect. Only
     * the switch of atlas below matters.
     */
    public static void load(Assets assets) {
        // AssetManager.get throws if this atlas is not loaded, so load cannot quietly run before
        // the loading screen has finished.
        TextureAtlas atlas = assets.get(Assets.atlas2Path, TextureAtlas.class);
        // findRegion returns null for a name the atlas lacks. The field then stays null without
        // any error here.
        logoTexture = atlas.findRegion("logoTexture");
        // findRegions returns an empty Array, not null, when the atlas has no regions of that
        // name.
        animationFrames = atlas.findRegions("animationFrames");
        audioIcon = atlas.findRegion("audioIcon");
        contactIcon = atlas.findRegion("contactIcon");
        gdprIcon = atlas.findRegion("gdprIcon");
        languageIcon = atlas.findRegion("languageIcon");
        rateIcon = atlas.findRegion("rateIcon");
        backButtonUp = atlas.findRegion("backButtonUp");
        backButtonDown = atlas.findRegion("backButtonDown");
        badge = atlas.findRegion("badge");
        bannerBackground = atlas.findRegion("bannerBackground");
        starIcon = atlas.findRegion("starIcon");
        // Like animationFrames, this list is empty rather than null when no confetti regions
        // exist.
        confettiFrames = atlas.findRegions("confettiFrames");
        bonusPanel = atlas.findRegion("bonusPanel");
        bonusBadge = atlas.findRegion("bonusBadge");
        coinIcon = atlas.findRegion("coinIcon");
        rewardPlate = atlas.findRegion("rewardPlate");
        rewardShine = atlas.findRegion("rewardShine");
        rewardIcon = atlas.findRegion("rewardIcon");
        progressBarBack = atlas.findRegion("progressBarBack");
        progressBarFill = atlas.findRegion("progressBarFill");
        scrollKnob = atlas.findRegion("scrollKnob");
        coinsIcon = atlas.findRegion("coinsIcon");
        // Each reveal icon has a small and a Large form as two separate regions, e.g.
        // fingerRevealIcon here and fingerRevealIconLarge further down.
        singleRevealIcon = atlas.findRegion("singleRevealIcon");
        fingerRevealIcon = atlas.findRegion("fingerRevealIcon");
        multiRevealIcon = atlas.findRegion("multiRevealIcon");
        rocketRevealIcon = atlas.findRegion("rocketRevealIcon");
        infoIcon = atlas.findRegion("infoIcon");
        labelBackground = atlas.findRegion("labelBackground");
        singleRandomRevealIcon = atlas.findRegion("singleRandomRevealIcon");
        multiRandomRevealIcon = atlas.findRegion("multiRandomRevealIcon");
        coinsIconLarge = atlas.findRegion("coinsIconLarge");
        singleRandomRevealIconLarge = atlas.findRegion("singleRandomRevealIconLarge");
        fingerRevealIconLarge = atlas.findRegion("fingerRevealIconLarge");
        multiRandomRevealIconLarge = atlas.findRegion("multiRandomRevealIconLarge");
        rocketRevealIconLarge = atlas.findRegion("rocketRevealIconLarge");
        wheel = atlas.findRegion("wheel");
        wheelLight = atlas.findRegion("wheelLight");
        wheelPointer = atlas.findRegion("wheelPointer");
        gift = atlas.findRegion("gift");
        hintBadge = atlas.findRegion("hintBadge");
        languageHighlight = atlas.findRegion("languageHighlight");
        titleBar = atlas.findRegion("titleBar");
        counterBackground = atlas.findRegion("counterBackground");
        introBackground = atlas.findRegion("introBackground");
        introTitle = atlas.findRegion("introTitle");
        tileRegion = atlas.findRegion("tileRegion");
        // The local atlas variable is reused, so every lookup after this line reads the third
        // atlas. A region of the second atlas must be looked up above this line.
        atlas = assets.get(Assets.atlas3Path, TextureAtlas.class);
        // The only field whose name differs from its region's name. Renaming either the field or
        // the region S0 must keep this pairing.
        letterWheelBackground = atlas.findRegion("S0");
        backUp = atlas.findRegion("backUp");
        backDown = atlas.findRegion("backDown");
        ring = atlas.findRegion("ring");
        glowRegion = atlas.findRegion("glowRegion");
        bannerRegion = atlas.findRegion("bannerRegion");
        closeUp = atlas.findRegion("closeUp");
        closeDown = atlas.findRegion("closeDown");
        closeChecked = atlas.findRegion("closeChecked");
        bonusEffect = atlas.findRegion("bonusEffect");
        bonusParticle = atlas.findRegion("bonusParticle");
        bubble = atlas.findRegion("bubble");
        // Frames for the combo animation, empty if the atlas has no comboFrames regions.
        comboFrames = atlas.findRegions("comboFrames");
        helpButtonUp = atlas.findRegion("helpButtonUp");
        helpButtonDown = atlas.findRegion("helpButtonDown");
        sideButtonUp = atlas.findRegion("sideButtonUp");
        sideButtonDown = atlas.findRegion("sideButtonDown");
        scoreBackground = atlas.findRegion("scoreBackground");
        scoreIcon = atlas.findRegion("scoreIcon");
        scoreButtonUp = atlas.findRegion("scoreButtonUp");
        scoreButtonDown = atlas.findRegion("scoreButtonDown");
        hintStyle = atlas.findRegion("hintStyle");
        // The how-to-play pages are three separate regions, one field per page.
        howToPlayPage1 = atlas.findRegion("howToPlayPage1");
        howToPlayPage2 = atlas.findRegion("howToPlayPage2");
        howToPlayPage3 = atlas.findRegion("howToPlayPage3");
        pulseUp = atlas.findRegion("pulseUp");
        pulseDown = atlas.findRegion("pulseDown");
        sparkle = atlas.findRegion("sparkle");
        spinner = atlas.findRegion("spinner");
        toggleBackground = atlas.findRegion("toggleBackground");
        toggleOn = atlas.findRegion("toggleOn");
        toggleOff = atlas.findRegion("toggleOff");
        toggleKnob = atlas.findRegion("toggleKnob");
        toggleKnobDown = atlas.findRegion("toggleKnobDown");
        titleTexture = atlas.findRegion("titleTexture");
        overlayTexture = atlas.findRegion("overlayTexture");
        wheelTexture = atlas.findRegion("wheelTexture");
        wheelOverlayTexture = atlas.findRegion("wheelOverlayTexture");
        sparkleTexture = atlas.findRegion("sparkleTexture");
        glowTexture = atlas.findRegion("glowTexture");
        hintBackgroundTexture = atlas.findRegion("hintBackgroundTexture");
        spinAgainTexture = atlas.findRegion("spinAgainTexture");
        // ICON_01 to ICON_11 are eleven separate regions, each looked up by its exact name.
        ICON_01 = atlas.findRegion("ICON_01");
        ICON_02 = atlas.findRegion("ICON_02");
        ICON_03 = atlas.findRegion("ICON_03");
        ICON_04 = atlas.findRegion("ICON_04");
        ICON_05 = atlas.findRegion("ICON_05");
        ICON_06 = atlas.findRegion("ICON_06");
        ICON_07 = atlas.findRegion("ICON_07");
        ICON_08 = atlas.findRegion("ICON_08");
        ICON_09 = atlas.findRegion("ICON_09");
        ICON_10 = atlas.findRegion("ICON_10");
        ICON_11 = atlas.findRegion("ICON_11");
        arrowLeft = atlas.findRegion("arrowLeft");
        arrowRight = atlas.findRegion("arrowRight");
        blankTexture = atlas.findRegion("blankTexture");
        coinsBanner = atlas.findRegion("coinsBanner");
        noAdsBanner = atlas.findRegion("noAdsBanner");
        discTexture = atlas.findRegion("discTexture");
        starTexture = atlas.findRegion("starTexture");
        stripeTexture = atlas.findRegion("stripeTexture");
        hintLabelBackground = atlas.findRegion("hintLabelBackground");
        hintNumberBackground = atlas.findRegion("hintNumberBackground");
        hintMarker = atlas.findRegion("hintMarker");
        particle = atlas.findRegion("particle");
        wordRow = atlas.findRegion("wordRow");
        rowTemplate = atlas.findRegion("rowTemplate");
        bonusIcon = atlas.findRegion("bonusIcon");
        // Hint and finger hint each have a back and a front region, held as separate fields.
        hintBack = atlas.findRegion("hintBack");
        hintFront = atlas.findRegion("hintFront");
        fingerBack = atlas.findRegion("fingerBack");
        fingerFront = atlas.findRegion("fingerFront");
        multiHintUp = atlas.findRegion("multiHintUp");
        multiHintDown = atlas.findRegion("multiHintDown");
        multiBadge = atlas.findRegion("multiBadge");
        shuffleUp = atlas.findRegion("shuffleUp");
        shuffleDown = atlas.findRegion("shuffleDown");
        headerRegion = atlas.findRegion("headerRegion");
        timerButtonUp = atlas.findRegion("timerButtonUp");
        timerButtonDown = atlas.findRegion("timerButtonDown");
        timerIcon = atlas.findRegion("timerIcon");
        // BoardState builds its Image from this region, so load must run before any board places a
        // monster.
        monster = atlas.findRegion("monster");
        // Fetched from the first atlas without keeping it, which means load also needs the atlas
        // that Atlas.load reads.
        backdrop = assets.get(Assets.atlas1Path, TextureAtlas.class).findRegion("backdrop");
    }
}
