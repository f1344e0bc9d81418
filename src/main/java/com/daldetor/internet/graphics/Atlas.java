/*
 * Holds the stretchable panel, button and bar images as shared static fields, all cut from one
 * texture atlas. Every field is null until load runs, so load must follow the loading of that
 * atlas and precede any widget that reads a field. A later call replaces every field with patches
 * from the atlas loaded at that time.
 */
package com.daldetor.internet.graphics;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.daldetor.internet.util.Assets;

/**
 * The game's nine-patches (panels, buttons, bars): each field holds the patch of the textures/atl1 region of its
 * own name. Filled by load once the loading screen has loaded the atlases.
 */
public class Atlas {
    /**
     * Shared by every screen. CellRule's square, for one, is cellBackground stretched to the
     * cell's size with its edges kept.
     */
    public static NinePatch topRegion, bottomRegion, buttonUp, buttonDown, buttonDisabled, headerRibbon, infoBackground,
            rowBackground, topBar, roundedPanel, cellBackground, background, backgroundRegion, comboBackground,
            feedbackIcon, padding, popupBackground, resultBackground, uiAtlas, nextUp, nextDown, watchButtonUp,
            watchButtonDown, pageBackground, wordRowBackground;

    public static void load(Assets assets) {
        // AssetManager.get throws when the atlas is not loaded yet, so calling load too early
        // fails here at once.
        TextureAtlas atlas = assets.get(Assets.atlas1Path, TextureAtlas.class);
        topRegion = atlas.createPatch("topRegion");
        bottomRegion = atlas.createPatch("bottomRegion");
        buttonUp = atlas.createPatch("buttonUp");
        buttonDown = atlas.createPatch("buttonDown");
        buttonDisabled = atlas.createPatch("buttonDisabled");
        headerRibbon = atlas.createPatch("headerRibbon");
        infoBackground = atlas.createPatch("infoBackground");
        rowBackground = atlas.createPatch("rowBackground");
        topBar = atlas.createPatch("topBar");
        roundedPanel = atlas.createPatch("roundedPanel");
        cellBackground = atlas.createPatch("cellBackground");
        background = atlas.createPatch("background");
        backgroundRegion = atlas.createPatch("backgroundRegion");
        comboBackground = atlas.createPatch("comboBackground");
        feedbackIcon = atlas.createPatch("feedbackIcon");
        padding = atlas.createPatch("padding");
        popupBackground = atlas.createPatch("popupBackground");
        resultBackground = atlas.createPatch("resultBackground");
        uiAtlas = atlas.createPatch("uiAtlas");
        nextUp = atlas.createPatch("nextUp");
        nextDown = atlas.createPatch("nextDown");
        watchButtonUp = atlas.createPatch("watchButtonUp");
        watchButtonDown = atlas.createPatch("watchButtonDown");
        pageBackground = atlas.createPatch("pageBackground");
        wordRowBackground = atlas.createPatch("wordRowBackground");
    }
}
