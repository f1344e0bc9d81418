package com.daldetor.internet.tutorial;

import com.badlogic.gdx.graphics.g2d.f_2;
import com.badlogic.gdx.utils.c0;
import com.daldetor.internet.game.GameScreen;
import com.daldetor.internet.graphics.Atlas;
import com.daldetor.internet.theme.ThemePalette;
import com.daldetor.internet.util.Assets;

import d.a.a.v.b_2;
import d.a.a.y.a.k.r;
import d.a.a.y.a.l.c_2;
import d.a.a.y.a.l.i_2;

public class MessageScreen extends BaseScreen {


    public MessageScreen(GameScreen gameScreen) {
        super(gameScreen);
        scale = 1.005f;
    }


    @Override
    public boolean C0() {
        // Hand the pooled color back
        if (backdrop != null) {
            // Only set once showMessage has run, so a screen closed without a message has nothing
            // to hand back.
            c0.a(backdrop);
        }
        return super.C0();
    }


    @Override
    public void setTitle(String message) {
        super.setTitle(message);
        titleLabel.b1((gameScreen.stage.d0() - titleLabel.l0()) * 0.5f);
        titleLabel.c1(bounds.f - arrow.b0() * arrow.i0() - titleLabel.b0() * 1.1f);
    }


    public r messageLabel;
    private b_2 backdrop;

    public void showMessage(String message) {
        r.a labelStyle = new r.a();
        labelStyle.o = gameScreen.app.assets.get(Assets.uiShadowFontPath, com.badlogic.gdx.graphics.g2d.c_2.class);
        labelStyle.p = ThemePalette.clearColor;
        b_2 frameColor = ThemePalette.frameColor;
        f_2 atlas = Atlas.uiAtlas;
        atlas.r(frameColor);
        // A separate instance, so its tint can differ from the frame color applied to the shared
        // atlas above.
        f_2 backdropAtlas = new f_2(Atlas.uiAtlas);
        // The second state uses a slightly darker copy of the frame color
        backdrop = c0.e(b_2.class);
        // Each channel is scaled by 0.9, so 0.8 becomes 0.72; alpha is always 1, whatever the
        // frame color's alpha.
        backdrop.e(frameColor.J * 0.9f, frameColor.K * 0.9f, frameColor.L * 0.9f, 1f);
        backdropAtlas.r(backdrop);
        labelStyle.b = new i_2(backdropAtlas);
        labelStyle.a = new i_2(atlas);

        messageLabel = new r(message, labelStyle);
        // The padding is 30% of l0, added to both sizes: an l0 of 200 gives 60 extra on each.
        float paddingY = messageLabel.l0() * 0.3f;
        messageLabel.I0(messageLabel.b0() + paddingY);
        messageLabel.a1(messageLabel.l0() + paddingY);

        // The message is placed from the title's current position, so setTitle must run before
        // showMessage.
        messageLabel.c1(titleLabel.o0() - messageLabel.b0() * 1.5f);
        messageLabel.b1((gameScreen.stage.d0() - messageLabel.l0()) * 0.5f);
        g1(messageLabel);
    }


    public void attachMessageAction(c_2 action) {
        // messageLabel only exists after showMessage.
        messageLabel.P(action);
    }
}
