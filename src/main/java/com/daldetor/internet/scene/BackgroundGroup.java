/*
 * Builds a group of the given size holding one Image of Atlas.background, stretched to fill it and
 * tinted with ThemePalette.scrimColor. getBackdropImage returns that image so callers can act on
 * it directly.
 */
package com.daldetor.internet.scene;

import com.daldetor.internet.graphics.Atlas;
import com.daldetor.internet.theme.ThemePalette;

public class BackgroundGroup extends com.badlogic.gdx.scenes.scene2d.Group {
    private com.badlogic.gdx.scenes.scene2d.Actor background;

    public BackgroundGroup(float parentWidth, float parentHeight) {
        setSize(parentWidth, parentHeight);
        background = new com.badlogic.gdx.scenes.scene2d.ui.Image(Atlas.background);
        background.setSize(parentWidth, parentHeight);
        background.setColor(ThemePalette.scrimColor);
        addActor(background);
    }

    public com.badlogic.gdx.scenes.scene2d.Actor getBackdropImage() {
        return background;
    }
}
