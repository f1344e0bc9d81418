package com.daldetor.internet.stage.effects;

import com.daldetor.internet.graphics.Textures;
import com.daldetor.internet.util.Assets;
import com.daldetor.internet.util.Localization;
import com.daldetor.internet.game.GameScreen;
import com.daldetor.internet.style.Colors;

import d.a.a.y.a.j.b_2;
import d.a.a.y.a.j.d_2;
import d.a.a.y.a.j.i_2;
import d.a.a.y.a.j.o;
import d.a.a.y.a.j.q;
import d.a.a.y.a.k.h_2;

/**
 * Action objects are kept in fields and reset() before reuse, so repeated playIntro calls reuse
 * them instead of allocating new ones.
 */
public class RewardAdPanel extends d.a.a.y.a.e_2 {
    private d.a.a.y.a.e_2 contentGroup;
    private d.a.a.y.a.k.e_2 backdrop;
    private q pulseSequence;
    private d_2 scaleAction;
    private i_2 slideInAction;
    private b_2 fadeAction, fadeInAction;
    private q chainAction;
    private o doneAction, finishAction;

    private Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
            // Starts only from finishAction at the end of pulseSequence.
            if (fadeAction == null) fadeAction = new b_2();
            else fadeAction.reset();

            fadeAction.m(0);
            fadeAction.j(0.2f);

            if (doneAction == null) doneAction = new o();
            else doneAction.reset();

            doneAction.i(finishRunnable);

            if (chainAction == null) chainAction = new q();
            else chainAction.reset();
            // fadeAction is added before doneAction, so finishRunnable and its C0() run only after
            // the 0.2f action.
            chainAction.h(fadeAction);
            chainAction.h(doneAction);

            backdrop.N(chainAction);
        }
    };

    private Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            C0();
        }
    };

    public RewardAdPanel(GameScreen app) {
        contentGroup = new d.a.a.y.a.e_2();

        W0(app.stage.d0(), app.stage.b0());

        backdrop = new d.a.a.y.a.k.e_2(Textures.backdrop);
        backdrop.W0(l0(), b0());
        backdrop.I(0, 0, 0, 1);
        g1(backdrop);
        g1(contentGroup);

        d.a.a.y.a.k.e_2 bkgObj = new d.a.a.y.a.k.e_2(Textures.rewardIcon);
        bkgObj.S0(0.7f);

        contentGroup.g1(bkgObj);

        h_2.a style = new h_2.a(app.app.assets.i(Assets.uiFontPath, com.badlogic.gdx.graphics.g2d.c_2.class),
                Colors.rewardText);
        // The string key is formatted with the count 10.
        h_2 texts = new h_2(Localization.format("rewarded_ad_count".toLowerCase(), 10), style);
        texts.n1(8);
        texts.L0(12);
        contentGroup.g1(texts);

        contentGroup.a1(bkgObj.l0() + texts.l0());
        contentGroup.I0(bkgObj.b0() * bkgObj.i0());

        texts.b1(bkgObj.m0() + bkgObj.l0() * 1.3f * bkgObj.h0());
        // Vertical placement depends on contentGroup.b0(), which I0 sets just above. Keep this
        // after that call.
        texts.c1((contentGroup.b0() - texts.r()) * 0.57f);
    }

    public void playIntro() {
        // Starts at 60% of b0() and moves to 75% over 0.8. For example, with b0() = 1000 it goes
        // from 600 to 750.
        contentGroup.c1(b0() * 0.6f);
        contentGroup.b1((l0() - contentGroup.l0()) * 0.5f);
    
        if (slideInAction == null) slideInAction = new i_2();
        else slideInAction.reset();

        slideInAction.m(contentGroup.m0(), b0() * 0.75f);
        slideInAction.k(com.badlogic.gdx.math.e_2.y);
        slideInAction.j(.8f);

        if (scaleAction == null) scaleAction = new d_2();
        else scaleAction.reset();

        scaleAction.k(0.56f);

        if (fadeInAction == null) fadeInAction = new b_2();
        else fadeInAction.reset();

        fadeInAction.m(0);
        fadeInAction.j(0.24000001f);

        if (finishAction == null) finishAction = new o();
        else finishAction.reset();

        finishAction.i(startRunnable);

        if (pulseSequence == null) pulseSequence = new q();
        else pulseSequence.reset();

        pulseSequence.h(scaleAction);
        pulseSequence.h(fadeInAction);
        pulseSequence.h(finishAction);

        // These values are set again on every call, so a replay starts from the same state even
        // after the previous fade.
        backdrop.n().M = 0.5f;
        contentGroup.n().M = 1;


        contentGroup.N(slideInAction);
        contentGroup.N(pulseSequence);
    }
}
