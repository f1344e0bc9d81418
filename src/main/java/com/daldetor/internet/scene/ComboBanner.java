package com.daldetor.internet.scene;

import com.daldetor.internet.game.GameScreen;
import com.daldetor.internet.graphics.Atlas;
import com.daldetor.internet.levels.BezierAction;
import com.daldetor.internet.levels.Interpolations;
import com.daldetor.internet.util.Assets;
import com.daldetor.internet.util.Localization;

import d.a.a.y.a.j.o;
import d.a.a.y.a.j.q;

/**
 * A slide in banner that shows the current combo.
 * It animates in and out of the screen and shows
 * a floating "+x" label when the combo grows
 */
public class ComboBanner extends d.a.a.y.a.e_2 {
    private d.a.a.y.a.e_2 comboGroup;
    private d.a.a.y.a.k.h_2 plusLabel, comboLabel;
    private d.a.a.y.a.k.h_2.a labelStyle;
    // move in out of screen
    private d.a.a.y.a.j.i_2 moveAction;

    // fade the plus label out and the combo label in
    private d.a.a.y.a.j.b_2 fadeInAction, alphaAction;

    private d.a.a.y.a.j.h_2 riseAction;
    // pause before the plus label fades
    private d.a.a.y.a.j.d_2 pauseAction;

    // pause and fade of the plus label
    private q riseSequence;

    // combo group slide along a curve
    private BezierAction slideAction;
    private o runAction, finishAction;
    private q sequenceAction, finishSequence;

    /**
     * Reuses a single alpha action that brings comboLabel back to 1 over 0.2 s once the slide-in
     * ends.
     */
    private Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            if (alphaAction == null) {
                alphaAction = new d.a.a.y.a.j.b_2();
            } else {
                alphaAction.reset();
            }
            alphaAction.m(1f);
            alphaAction.j(0.2f);
            comboLabel.N(alphaAction);
        }
    };

    private Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            // put the combo group back into the banner and run the pending callback
            comboGroup.C0();
            centerCombo();
            g1(comboGroup);
            comboGroup.R0(0f);
            Z0(false);
            // Reset so the next slide takes its starting point from the group's position again.
            firstFrame = true;
            if (pendingCallback != null) {
                pendingCallback.run();
                // Cleared after running so each callback runs only once.
                pendingCallback = null;
            }
        }
    };

    // combo group position in stage coordinates
    private com.badlogic.gdx.math.l tmpVector;

    // optional runnable to run when the slide finishes
    private Runnable pendingCallback;

    /** Required when initializing slope for bezier */
    private boolean firstFrame = true;

    public ComboBanner(GameScreen screen) {
        // set up banner background
        d.a.a.y.a.b_2 baseBack = new d.a.a.y.a.k.e_2(Atlas.comboBackground);
        // The banner takes its size from this background, so the background must be sized before
        // W0 below.
        baseBack.W0(Atlas.comboBackground.m() * 5f, baseBack.b0());
        W0(baseBack.l0(), baseBack.b0());
        g1(baseBack);

        labelStyle = new d.a.a.y.a.k.h_2.a(
        screen.app.assets.get(Assets.uiFontPath,
        com.badlogic.gdx.graphics.g2d.c_2.class),
        d.a.a.v.b_2.a);

        // add side text
        d.a.a.y.a.k.h_2 comboText = new d.a.a.y.a.k.h_2(Localization.get("combo_side_r".toLowerCase()),
        labelStyle);
        comboText.p1(0.6f);
        comboText.c1((b0() - comboText.b0()) * 0.5f);
        comboText.b1(l0() * 0.9f - comboText.l0() * comboText.i1());
        g1(comboText);

        comboGroup = new d.a.a.y.a.e_2();
        g1(comboGroup);

        // placeholder value 20, used to size the combo group
        d.a.a.y.a.k.h_2.a comboLabelStyle = new d.a.a.y.a.k.h_2.a(labelStyle);
        comboLabel = new d.a.a.y.a.k.h_2("20", comboLabelStyle);
        comboGroup.g1(comboLabel);
        comboGroup.I0(comboLabel.r());
        centerCombo();
    }

    private void showCombo(int combo) {
        // show +x value
        if (plusLabel == null) {
            plusLabel = new d.a.a.y.a.k.h_2(combo + "".toLowerCase(), labelStyle);
            g1(plusLabel);
        }
        // reset plus combo position and update text
        plusLabel.s1("+".toLowerCase() + combo);
        // Each call restarts the label at twice the banner height with alpha 1, and overwrites the
        // text even when the label was just created.
        plusLabel.c1(b0() * 2f);
        plusLabel.b1(comboGroup.m0());
        plusLabel.n().M = 1f;

        // rise the plus label, then fade it away
        if (riseAction == null) {
            riseAction = new d.a.a.y.a.j.h_2();
        } else {
            riseAction.reset();
        }
        // The label rises three banner heights over 1 s. The pause and fade below (0.7 + 0.3 s)
        // run alongside it, so the fade ends when the rise does.
        riseAction.n(0f, b0() * 3f);
        riseAction.j(1f);
        riseAction.k(com.badlogic.gdx.math.e_2.h);
        plusLabel.N(riseAction);

        // set up reusable actions
        if (pauseAction == null) {
            pauseAction = new d.a.a.y.a.j.d_2();
        } else {
            pauseAction.reset();
        }
        pauseAction.k(0.7f);

        if (fadeInAction == null) {
            fadeInAction = new d.a.a.y.a.j.b_2();
        } else {
            fadeInAction.reset();
        }
        fadeInAction.m(0f);
        fadeInAction.j(0.3f);

        if (riseSequence == null) {
            riseSequence = new q();
        } else {
            riseSequence.reset();
        }
        riseSequence.h(pauseAction);
        riseSequence.h(fadeInAction);

        plusLabel.N(riseSequence);
    }

    private void centerCombo() {
        // Centre vertically. Horizontally the group sits at 18% of the width, for example x = 90
        // for a width of 500.
        comboGroup.c1((b0() - comboGroup.b0()) * 0.5f);
        comboGroup.b1((l0()) * 0.18f);
    }

    private void showMiss() {
        Z0(true);
        // hide current combo
        comboLabel.n().M = 0f;

        // move the banner into the screen
        if (moveAction == null) {
            moveAction = new d.a.a.y.a.j.i_2();
        } else {
            moveAction.reset();
        }
        // stop slightly past the left side of the screen
        moveAction.m(-l0() * 0.1f, o0());
        // The target above stops 10% of the width past x = 0, for example -50 for a width of 500,
        // leaving 450 in view.
        moveAction.j(0.4f);
        moveAction.k(Interpolations.backOut);

        // show current combo after sliding
        if (runAction == null) {
            runAction = new o();
        } else {
            runAction.reset();
        }
        // Runs only after moveAction completes, so the combo label stays hidden during the slide.
        runAction.i(showRunnable);

        if (sequenceAction == null) {
            sequenceAction = new q();
        } else {
            sequenceAction.reset();
        }
        sequenceAction.h(moveAction);
        sequenceAction.h(runAction);
        N(sequenceAction);
    }

    public void slideIn(Runnable finished) {
        pendingCallback = finished;
        // If the banner's centre is already left of x = 0 there is nothing to slide. For example,
        // with x = -250 and width 400, -250 + 200 = -50. The callback runs at once.
        if (m0() + l0() * 0.5f < 0) {
            if (pendingCallback != null) {
                pendingCallback.run();
                pendingCallback = null;
            }
            return;
        }
        // move the combo group onto the stage root
        if (tmpVector == null) {
            tmpVector = new com.badlogic.gdx.math.l();
        }
        // Taken again on every call, so the slide starts from where the group is now.
        comboGroup.u0(f0(), tmpVector.setZero());
        // Taken out of the banner so that hideBanner() below does not move the group along with
        // it.
        comboGroup.C0();
        comboGroup.P0(tmpVector.e, tmpVector.f);
        f0().g1(comboGroup);

        if (slideAction == null) {
            slideAction = new BezierAction() {
                float prevX, prevY;

                @Override
                protected void l(float percent) {
                    super.l(percent);
                    // start from the actor's position on the first frame
                    if (firstFrame) {
                        prevY = c.o0();
                        prevX = c.m0();
                    }
                    // rotate the group along the direction of motion
                    float angle = com.badlogic.gdx.math.f_2.a(
                    x - prevY, y - prevX);

                    // fixed angle when the computed angle is zero
                    float usedAngle = (angle == 0f) ? 1.4789445f : angle;
                    c.R0(usedAngle *
                    57.295776f - 90f);
                    prevY = x;
                    prevX = y;

                    firstFrame = false;
                }
            };
        } else {
            slideAction.reset();
        }
        slideAction.setStartPoint(tmpVector.e, tmpVector.f);
        // curve ends below the screen
        slideAction.setFirstControl(
        j0().d0() * 0.05f,
        j0().b0() * 0.5f);
        slideAction.setSecondControl(
        j0().d0() * 0.8f, o0() + l0());
        // The end y is the banner's negated y minus its height, which puts it below y = 0.
        slideAction.setEndPoint(j0().d0() * 0.7f, -o0() - b0());
        slideAction.j(0.6f);
        slideAction.k(com.badlogic.gdx.math.e_2.h);

        // add actions
        if (finishAction == null) {
            finishAction = new o();
        } else {
            finishAction.reset();
        }
        finishAction.i(finishRunnable);

        if (finishSequence == null) {
            finishSequence = new q();
        } else {
            finishSequence.reset();
        }
        finishSequence.h(slideAction);
        finishSequence.h(finishAction);
        // finishRunnable runs only after the slide completes, putting the group back inside the
        // banner.
        comboGroup.N(finishSequence);

        // The banner slides out at the same time as the group follows its curve.
        hideBanner();
    }

    public void onCombo(int combo) {
        comboLabel.t1(combo);
        // This tests the right edge (x + width <= 0), which is stricter than the centre test in
        // slideIn.
        if (m0() + l0() <= 0f) {
            // banner offscreen -> slide it in
            showMiss();
        } else {
            // show floating "+x" label
            showCombo(combo);
        }
    }

    public void onMiss(int combo) {
        comboLabel.t1(combo);

        showMiss();
    }

    /**
     * Uses the same moveAction and sequenceAction instances as showMiss(), so each call resets and
     * reconfigures them.
     */
    public void hideBanner() {
        // simple horizontal slide out of screen
        if (moveAction == null) {
            moveAction = new d.a.a.y.a.j.i_2();
        } else {
            moveAction.reset();
        }
        // back in to left side out of screen
        moveAction.m(-l0(), o0());
        moveAction.j(0.3f);
        moveAction.k(Interpolations.backIn);

        if (sequenceAction == null) {
            sequenceAction = new q();
        } else {
            sequenceAction.reset();
        }
        sequenceAction.h(moveAction);
        N(sequenceAction);
    }
}
