package com.daldetor.internet.popup;

import com.badlogic.gdx.graphics.g2d.m;
import com.daldetor.internet.graphics.Textures;
import com.daldetor.internet.util.Assets;
import com.daldetor.internet.util.Localization;
import com.daldetor.internet.game.GameScreen;
import com.daldetor.internet.theme.ThemePalette;

public class HowToPlayDialog
extends BasePopup {
    private d.a.a.y.a.k.h_2.a titleStyle2;
    private float rowHeight = Textures.rowTemplate.b() * 1.4f;

    public HowToPlayDialog(float width, float height, GameScreen gameScreen) {
        super(width, height, gameScreen);
        // The panel is four rows tall, so three steps plus the title area fit.
        this.panel.W0(width * 0.8f, this.rowHeight * 4.0f);
        this.addBackground();
        String fontPath = Assets.uiFontPath;
        this.titleStyle2 = new d.a.a.y.a.k.h_2.a(gameScreen.app.assets.i(fontPath, com.badlogic.gdx.graphics.g2d.c_2.class), ThemePalette.highlightColor);
        this.setTitle(Localization.get("how_play".toLowerCase()));
        this.addCloseButton();
        this.closeButton.P(new d.a.a.y.a.l.c_2(){

            @Override
            public void b(d.a.a.y.a.l.c_2.a event, d.a.a.y.a.b_2 actor) {
                HowToPlayDialog.this.j0().c0().Y0(d.a.a.y.a.i_2.disabled);
                HowToPlayDialog.this.close();
            }
        });
    }

    private d.a.a.y.a.e_2 createStep(float stepHeight, m.b_2 region, String text) {
        d.a.a.y.a.e_2 step = new d.a.a.y.a.e_2();
        step.W0(this.panel.l0(), stepHeight);
        float padding = this.panel.l0() * 0.05f;
        d.a.a.y.a.b_2 icon = new d.a.a.y.a.k.e_2(region);
        icon.c1((stepHeight - icon.b0()) * 0.5f);
        icon.b1(padding);
        step.g1(icon);
        d.a.a.y.a.k.h_2 label = new d.a.a.y.a.k.h_2(text, this.titleStyle2);
        label.u1(true);
        // The label width leaves room for the icon and four paddings.
        label.a1(step.l0() - icon.l0() - 4.0f * padding);
        label.n1(12);
        label.c1((step.b0() - label.r()) * 0.5f);
        label.b1(icon.m0() + icon.l0() + padding);
        step.g1(label);
        step.L0(1);
        return step;
    }

    @Override
    protected void onClosed() {
        super.onClosed();
        this.j0().c0().Y0(d.a.a.y.a.i_2.enabled);
        this.C0();
        this.Z0(false);
    }

    public void addSteps(String firstText, String secondText, String thirdText, m.b_2 firstRegion, m.b_2 secondRegion, m.b_2 thirdRegion) {
        float contentHeight = this.contentGroup.o0() - this.closeButton.b0();
        // The panel.b0() terms cancel, so stepHeight is contentHeight / 3. With contentHeight 300,
        // each step is 100.
        float stepHeight = (this.panel.b0() - (this.panel.b0() - contentHeight)) / 3.0f;
        float offset = this.rowHeight * 0.15f;
        // Steps are added bottom-up: third at offset, second at 100 + offset, first at 200 +
        // offset. firstText therefore gets the largest offset.
        d.a.a.y.a.b_2 thirdStep = this.createStep(stepHeight, thirdRegion, thirdText);
        thirdStep.c1(offset);
        this.panel.g1(thirdStep);
        d.a.a.y.a.b_2 secondStep = this.createStep(stepHeight, secondRegion, secondText);
        secondStep.c1(stepHeight + offset);
        this.panel.g1(secondStep);
        d.a.a.y.a.b_2 firstStep = this.createStep(stepHeight, firstRegion, firstText);
        firstStep.c1(stepHeight * 2.0f + offset);
        this.panel.g1(firstStep);
    }

}
