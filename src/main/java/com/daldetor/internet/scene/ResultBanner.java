package com.daldetor.internet.scene;

import com.daldetor.internet.Game;
import com.daldetor.internet.graphics.Atlas;
import com.daldetor.internet.theme.ThemePalette;
import com.daldetor.internet.util.Assets;

/**
 * Shows a result text over a background that is flipped
 * depending on the result, then fades away
 */
public class ResultBanner extends d.a.a.y.a.e_2 {
    // result background
    private d.a.a.y.a.k.e_2 background;
    private d.a.a.y.a.k.h_2 resultLabel;

    // animate fade in and out
    private d.a.a.y.a.j.b_2 fadeInAction, fadeOutAction;

    private d.a.a.y.a.j.d_2 pauseAction;

    private Game host;

    public ResultBanner(Game screen) {
        background = new d.a.a.y.a.k.e_2(Atlas.resultBackground);
        background.p(ThemePalette.shadowLight);

        g1(background);
        // The height follows the background, while the width is set later through a1.
        I0(background.b0());
        host = screen;
    }

    /**
     * Fades in, waits briefly, then fades away.
     */
    private void buildPulse() {
        // animate fading in and out
        if (fadeInAction == null) {
            fadeInAction = new d.a.a.y.a.j.b_2();
        } else {
            fadeInAction.reset();
        }
        fadeInAction.m(1f);
        fadeInAction.j(0.2f);

        if (pauseAction == null) {
            pauseAction = new d.a.a.y.a.j.d_2();
        } else {
            pauseAction.reset();
        }
        pauseAction.k(3f);

        if (fadeOutAction == null) {
            fadeOutAction = new d.a.a.y.a.j.b_2();
        } else {
            fadeOutAction.reset();
        }
        fadeOutAction.m(0f);
        fadeOutAction.j(0.3f);

        // Fade in for 0.2 s, hold for 3 s, fade out for 0.3 s, so the banner is gone 3.5 s after
        // showResult.
        N(d.a.a.y.a.j.a.z(fadeInAction, pauseAction, fadeOutAction));
    }

    /**
     * Shows the result text
     *
     * @param result 16 keeps the background upright,
     *               any other value flips it.
     */
    public void showResult(int result, String username) {
        // reset last pulse
        R();
        // Start at alpha 0 so the pulse always fades in from nothing.
        n().M = 0f;

        // rotate the background 180 degrees unless the result is 16
        if (result == 16) {
            background.R0(0f);
        } else {
            background.R0(180f);
        }

        // The label is built only on the first call and takes its wrap width from l0() at that
        // moment. Later a1 calls do not resize it.
        if (resultLabel == null) {
            d.a.a.y.a.k.h_2.a labelStyle = new d.a.a.y.a.k.h_2.a();
            labelStyle.a = host.assets.get(Assets.uiFontPath,
                    com.badlogic.gdx.graphics.g2d.c_2.class);
            labelStyle.b = ThemePalette.shadowAccent;
            resultLabel = new d.a.a.y.a.k.h_2("", labelStyle);
            resultLabel.u1(true);
            resultLabel.a1(l0() * 0.7f);
            resultLabel.p1(0.7f);
            resultLabel.L0(12);
            g1(resultLabel);
        }

        resultLabel.s1(username);
        resultLabel.c1((b0() - resultLabel.b0()) * 0.5f);
        // x is half of resultBackground.j() for 16 and the full value otherwise. For example, j()
        // = 200 gives 100 or 200.
        resultLabel.b1(result == 16 ? Atlas.resultBackground.j() * 0.5f :
                Atlas.resultBackground.j());
        buildPulse();
    }

    @Override
    public void a1(float width) {
        super.a1(width);
        // The background width is kept equal to the banner's width.
        background.a1(width);
        background.L0(1);
    }
}
