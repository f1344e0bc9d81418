package com.daldetor.internet.scene;

import com.daldetor.internet.graphics.Atlas;
import com.daldetor.internet.theme.ThemePalette;

public class BackgroundGroup extends d.a.a.y.a.e_2 {
    private d.a.a.y.a.b_2 background;

    /**
     * The group and its background both take parentWidth and parentHeight, and the background gets
     * the scrim colour.
     */
    public BackgroundGroup(float parentWidth, float parentHeight) {
        W0(parentWidth, parentHeight);
        background = new d.a.a.y.a.k.e_2(Atlas.background);
        background.W0(parentWidth, parentHeight);
        background.p(ThemePalette.scrimColor);
        g1(background);
    }

    public d.a.a.y.a.b_2 getBackdropImage() {
        return background;
    }
}
