package com.daldetor.internet.scene;

import com.daldetor.internet.graphics.Textures;

import d.a.a.y.a.j.o;
import d.a.a.y.a.j.q;

public class PulseButton extends d.a.a.y.a.k.f_2 {
    public boolean highlighted;

    public PulseButton() {
        super(new d.a.a.y.a.l.l(Textures.pulseUp),
            new d.a.a.y.a.l.l(Textures.pulseDown));
        L0(1);
    }

    /**
     * Grows to 1.2 in 0.03 s and returns to 1 in 0.07 s, 0.1 s in all. onComplete is added only
     * when it is non-null.
     */
    public void addPulse(Runnable onComplete) {
        q sequence = new q();
        float duration = 0.03f;
        sequence.h(d.a.a.y.a.j.a.w(1.2f, 1.2f, duration));
        duration = 0.07f;
        sequence.h(d.a.a.y.a.j.a.w(1f, 1f, duration));
        if (onComplete != null) {
            o run = new o();
            run.i(onComplete);
            sequence.h(run);
        }
        N(sequence);
    }
}
