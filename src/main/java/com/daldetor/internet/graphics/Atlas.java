package com.daldetor.internet.graphics;

import com.badlogic.gdx.graphics.g2d.f_2;
import com.badlogic.gdx.graphics.g2d.m;
import com.daldetor.internet.util.Assets;

/**
 * The game's nine-patches (panels, buttons, bars): each field holds the patch of the textures/atl1 region of its
 * own name. Filled by load once the loading screen has loaded the atlases.
 */
public class Atlas {
    public static f_2 topRegion, bottomRegion, buttonUp, buttonDown, buttonDisabled, headerRibbon, infoBackground,
            rowBackground, topBar, roundedPanel, cellBackground, background, backgroundRegion, comboBackground,
            feedbackIcon, padding, popupBackground, resultBackground, uiAtlas, nextUp, nextDown, watchButtonUp,
            watchButtonDown, pageBackground, wordRowBackground;

    public static void load(Assets assets) {
        m atlas = assets.get(Assets.atlas1Path, m.class);
        topRegion = (f_2) atlas.createPatch("topRegion");
        bottomRegion = (f_2) atlas.createPatch("bottomRegion");
        buttonUp = (f_2) atlas.createPatch("buttonUp");
        buttonDown = (f_2) atlas.createPatch("buttonDown");
        buttonDisabled = (f_2) atlas.createPatch("buttonDisabled");
        headerRibbon = (f_2) atlas.createPatch("headerRibbon");
        infoBackground = (f_2) atlas.createPatch("infoBackground");
        rowBackground = (f_2) atlas.createPatch("rowBackground");
        topBar = (f_2) atlas.createPatch("topBar");
        roundedPanel = (f_2) atlas.createPatch("roundedPanel");
        cellBackground = (f_2) atlas.createPatch("cellBackground");
        background = (f_2) atlas.createPatch("background");
        backgroundRegion = (f_2) atlas.createPatch("backgroundRegion");
        comboBackground = (f_2) atlas.createPatch("comboBackground");
        feedbackIcon = (f_2) atlas.createPatch("feedbackIcon");
        padding = (f_2) atlas.createPatch("padding");
        popupBackground = (f_2) atlas.createPatch("popupBackground");
        resultBackground = (f_2) atlas.createPatch("resultBackground");
        uiAtlas = (f_2) atlas.createPatch("uiAtlas");
        nextUp = (f_2) atlas.createPatch("nextUp");
        nextDown = (f_2) atlas.createPatch("nextDown");
        watchButtonUp = (f_2) atlas.createPatch("watchButtonUp");
        watchButtonDown = (f_2) atlas.createPatch("watchButtonDown");
        pageBackground = (f_2) atlas.createPatch("pageBackground");
        wordRowBackground = (f_2) atlas.createPatch("wordRowBackground");
    }
}
