package com.daldetor.internet.graphics;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.daldetor.internet.util.Assets;

/**
 * The game's nine-patches (panels, buttons, bars): each field holds the patch of the textures/atl1 region of its
 * own name. Filled by load once the loading screen has loaded the atlases.
 */
public class Atlas {
    public static NinePatch topRegion, bottomRegion, buttonUp, buttonDown, buttonDisabled, headerRibbon, infoBackground,
            rowBackground, topBar, roundedPanel, cellBackground, background, backgroundRegion, comboBackground,
            feedbackIcon, padding, popupBackground, resultBackground, uiAtlas, nextUp, nextDown, watchButtonUp,
            watchButtonDown, pageBackground, wordRowBackground;

    public static void load(Assets assets) {
        TextureAtlas atlas = assets.get(Assets.atlas1Path, TextureAtlas.class);
        topRegion = (NinePatch) atlas.createPatch("topRegion");
        bottomRegion = (NinePatch) atlas.createPatch("bottomRegion");
        buttonUp = (NinePatch) atlas.createPatch("buttonUp");
        buttonDown = (NinePatch) atlas.createPatch("buttonDown");
        buttonDisabled = (NinePatch) atlas.createPatch("buttonDisabled");
        headerRibbon = (NinePatch) atlas.createPatch("headerRibbon");
        infoBackground = (NinePatch) atlas.createPatch("infoBackground");
        rowBackground = (NinePatch) atlas.createPatch("rowBackground");
        topBar = (NinePatch) atlas.createPatch("topBar");
        roundedPanel = (NinePatch) atlas.createPatch("roundedPanel");
        cellBackground = (NinePatch) atlas.createPatch("cellBackground");
        background = (NinePatch) atlas.createPatch("background");
        backgroundRegion = (NinePatch) atlas.createPatch("backgroundRegion");
        comboBackground = (NinePatch) atlas.createPatch("comboBackground");
        feedbackIcon = (NinePatch) atlas.createPatch("feedbackIcon");
        padding = (NinePatch) atlas.createPatch("padding");
        popupBackground = (NinePatch) atlas.createPatch("popupBackground");
        resultBackground = (NinePatch) atlas.createPatch("resultBackground");
        uiAtlas = (NinePatch) atlas.createPatch("uiAtlas");
        nextUp = (NinePatch) atlas.createPatch("nextUp");
        nextDown = (NinePatch) atlas.createPatch("nextDown");
        watchButtonUp = (NinePatch) atlas.createPatch("watchButtonUp");
        watchButtonDown = (NinePatch) atlas.createPatch("watchButtonDown");
        pageBackground = (NinePatch) atlas.createPatch("pageBackground");
        wordRowBackground = (NinePatch) atlas.createPatch("wordRowBackground");
    }
}
