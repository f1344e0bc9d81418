package com.daldetor.internet.scene;

import com.daldetor.internet.graphics.Textures;

import d.a.a.y.a.j.o;
import d.a.a.y.a.j.p;
import d.a.a.y.a.j.q;

/**
 * Implements Runnable so the sequence can hide the actor at its end without allocating a new
 * object.
 */
public class SparkleActor extends d.a.a.y.a.k.e_2 implements Runnable {
    private p scaleAction;
    private d.a.a.y.a.j.b_2 fadeAction;
    private d.a.a.y.a.j.d_2 delayAction;

    private o runAction;

    private q sparkleSequence;

    public SparkleActor() {
        super(Textures.sparkle);
        // Stays hidden until startSparkle is called.
        Z0(false);
        Y0(d.a.a.y.a.i_2.disabled);
        L0(1);
    }

    public void startSparkle(d.a.a.v.b_2 color) {
        p(color);
        R0(com.badlogic.gdx.math.f_2.k() * 360f);
        // starting scale before scaling up
        S0(0.7f);
        Z0(true);
        if (scaleAction == null) {
            scaleAction = new p();
        } else {
            scaleAction.reset();
        }
        scaleAction.m(1.9f);
        scaleAction.j(0.3f);
        scaleAction.k(com.badlogic.gdx.math.e_2.j);

        // fade after delay
        if (delayAction != null) {
            delayAction.reset();
        } else {
            delayAction = new d.a.a.y.a.j.d_2();
        }
        delayAction.k(0.2f);

        if (fadeAction != null) {
            fadeAction.reset();
        } else {
            fadeAction = new d.a.a.y.a.j.b_2();
        }
        fadeAction.m(0f);
        fadeAction.j(0.5f);

        if (sparkleSequence != null) {
            sparkleSequence.reset();
        } else {
            sparkleSequence = new q();
        }

        if (runAction != null) {
            runAction.reset();
        } else {
            runAction = new o();
        }
        runAction.i(this);

        sparkleSequence.h(delayAction);
        sparkleSequence.h(fadeAction);
        sparkleSequence.h(runAction);
        // The scale action and the sequence run side by side. Scaling ends at 0.3 s, the fade
        // starts at 0.2 s, and the actor hides at 0.7 s.
        N(scaleAction);
        N(sparkleSequence);
    }

    @Override
    public void run() {
        Z0(false);
    }
}
