package com.daldetor.internet.scene;

import com.daldetor.internet.graphics.Textures;
import com.daldetor.internet.effects.MathUtil;

public class FloatingBubble extends d.a.a.y.a.b_2 {
    public boolean active = true;

    // area in which the bubble appears
    private float baseX, rangeX;
    private float baseY, rangeY;

    // amount of time before the bubble begins scaling
    private float delay;
    private float elapsed;
    private float fadeTime;

    public FloatingBubble(float pos_x, float pos_y, float range_x, float range_y) {
        rangeX = range_x;
        baseX = pos_x;

        baseY = pos_y;
        rangeY = range_y;

        W0(Textures.bubble.c(),
                Textures.bubble.b());
        L0(1);
    }

    @Override
    public void V(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        super.V(batch, parentAlpha);
        // When inactive, nothing is drawn and the cycle stays frozen where it is.
        if (!active) return;
        // elapsed == 0 marks a new cycle. It picks a fresh delay of up to 1.2 s and a random spot,
        // offset by half the size to centre the bubble.
        if (elapsed == 0f) {
            delay = com.badlogic.gdx.math.f_2.k() * 1.2f;
            c1(baseY + rangeY * com.badlogic.gdx.math.f_2.k() - (b0() * 0.5f));
            b1(baseX + rangeX * com.badlogic.gdx.math.f_2.k() - (l0() * 0.5f));
        }

        // grow and shrink once the delay is done
        if (elapsed >= delay) {
            fadeTime += d.a.a.g_2.b.e();
            // Scale rises from 0 to 1 over the first 0.2 s, then falls back to 0 by 1 s. For
            // example, fadeTime 0.6 gives 0.5.
            if (fadeTime < 0.2f) {
                S0(MathUtil.map(fadeTime, 0f, 0.2f, 0f, 1f));
            } else {
                S0(MathUtil.map(fadeTime, 0.2f, 1f, 1f, 0f));
            }
            if (fadeTime >= 1f) {
                // Resetting both counters makes the next draw start a new cycle.
                fadeTime = 0f;
                elapsed = 0f;
            }
        } else {
            elapsed += d.a.a.g_2.b.e();
        }

        d.a.a.v.b_2 saved = n();
        batch.I(saved.J, saved.K,
                saved.L, saved.M * parentAlpha);

        batch.u(Textures.bubble,
                m0(), o0(), d0(), e0(),
                l0(), b0(), h0(), i0(),
                g0());

        batch.I(saved.J, saved.K, saved.L, 1f);
    }
}
