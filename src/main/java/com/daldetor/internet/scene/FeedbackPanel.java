package com.daldetor.internet.scene;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.Pools;

import com.daldetor.internet.game.GameScreen;
import com.daldetor.internet.graphics.Atlas;
import com.daldetor.internet.theme.ThemePalette;
import com.daldetor.internet.util.Assets;
import com.daldetor.internet.util.Localization;

import d.a.a.y.a.j.o;
import d.a.a.y.a.j.p;
import d.a.a.y.a.j.q;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Pop-up with an icon and a message. The messages come from a comma-separated string, shuffled
 * once and then cycled.
 */
public class FeedbackPanel extends d.a.a.y.a.e_2 {
    private int index;
    private List<String> messages;
    private d.a.a.y.a.k.e_2 icon;
    private d.a.a.y.a.k.h_2 label;
    private d.a.a.y.a.k.h_2.a labelStyle;
    private p scaleUp;
    private p scaleBack;
    private d.a.a.y.a.j.b_2 fadeIn;
    private d.a.a.y.a.j.b_2 fadeOut;

    private d.a.a.y.a.j.j_2 parallel;
    private q sequence;
    private d.a.a.y.a.j.d_2 delay;
    private Runnable hideAction = new Runnable() {
        @Override
        public void run() {
            Z0(false);
            C0();
        }
    };
    private o finishAction;

    public FeedbackPanel(GameScreen game) {
        Z0(false);
        icon = new d.a.a.y.a.k.e_2(Atlas.feedbackIcon);
        g1(icon);
        W0(icon.l0(), icon.b0());
        L0(1);
        S0(0);

        // Arrays.asList gives a fixed-size list. shuffle only swaps elements, so it works here.
        // Entries are trimmed when shown, since spaces may follow commas.
        messages = Arrays.asList(Localization.get("feedback").split(",".toLowerCase()));
        Collections.shuffle(messages);
        String name = Assets.uiFontPath;
        labelStyle = new d.a.a.y.a.k.h_2.a(game.app.assets.i(name, BitmapFont.class), ThemePalette.timerAccent);
        label = new d.a.a.y.a.k.h_2(messages.get(0).trim(), labelStyle);
        label.p1(1.2f);
        g1(label);
        Y0(d.a.a.y.a.i_2.disabled);
    }

    /**
     * index wraps modulo the number of messages, so the shuffled order repeats and is never
     * reshuffled.
     */
    public void showNextFeedback(d.a.a.v.b_2 icon) {
        showFeedback(icon, messages.get(index).trim());
        index++;
        index %= messages.size();
    }

    /**
     * The width is the two padding values plus 1.1 × the text width. The full run lasts 1.21 s:
     * 0.3 s scale and fade in together, then 0.1 s scale back, 0.51 s wait, 0.3 s fade out, and
     * finally hideAction. Actions are reset and reused on each call.
     */
    public void showFeedback(d.a.a.v.b_2 icon, String message) {
        this.icon.p(icon);
        label.s1(message);

        GlyphLayout layout = Pools.obtain(GlyphLayout.class);
        layout.setText(labelStyle.a, label.l1());
        this.icon.a1(Atlas.padding.e() + Atlas.padding.j() + layout.width * 1.1f);
        a1(this.icon.l0());
        L0(1);
        b1((j0().d0() - l0()) * 0.5f);

        label.c1((b0() - layout.height * label.j1()) * 0.5f);
        label.b1((l0() - layout.width * label.i1()) * 0.5f);
        Pools.free(layout);
        S0(0.5f);

        // Starts at 0 so that fadeIn rises from nothing.
        n().M = 0;
        if (scaleUp == null) {
            scaleUp = new p();
        } else {
            scaleUp.reset();
        }
        scaleUp.m(1.05f);
        scaleUp.j(0.3f);
        scaleUp.k(Interpolation.fastSlow);

        if (fadeIn == null) {
            fadeIn = new d.a.a.y.a.j.b_2();
        } else {
            fadeIn.reset();
        }
        fadeIn.j(0.3f);
        fadeIn.m(1);
        fadeIn.k(Interpolation.fastSlow);
        if (parallel == null) {
            parallel = new d.a.a.y.a.j.j_2();
        } else {
            parallel.reset();
        }
        d.a.a.y.a.j.j_2 parallel = this.parallel;
        parallel.h(scaleUp);
        parallel.h(fadeIn);

        if (scaleBack == null) {
            scaleBack = new p();
        } else {
            scaleBack.reset();
        }
        scaleBack.j(0.1f);
        scaleBack.m(1);
        scaleBack.k(Interpolation.slowFast);

        if (fadeOut == null) {
            fadeOut = new d.a.a.y.a.j.b_2();
        } else {
            fadeOut.reset();
        }
        fadeOut.j(0.3f);
        fadeOut.m(0);

        if (delay == null) {
            delay = new d.a.a.y.a.j.d_2();
        } else {
            delay.reset();
        }
        delay.k(0.51f);

        if (finishAction == null) {
            finishAction = new o();
        } else {
            finishAction.reset();
        }
        finishAction.i(hideAction);

        if (sequence == null) {
            sequence = new q();
        } else {
            // A run still going is taken off first, so the sequence is never on the panel twice.
            Z().removeValue(sequence, true);
            sequence.reset();
        }

        sequence.h(parallel);
        sequence.h(scaleBack);
        sequence.h(delay);
        sequence.h(fadeOut);
        sequence.h(finishAction);
        Z0(true);
        N(sequence);
    }
}
