package com.daldetor.internet.scene;

import com.badlogic.gdx.graphics.g2d.Batch;

import com.daldetor.internet.graphics.Textures;

public class SpinningImage extends d.a.a.y.a.b_2 {
    private boolean visible;

    @Override
    public void V(Batch batch, float parentAlpha) {
        // Nothing is drawn until setBackground has run.
        if (!visible) {
            return;
        }
        batch.setColor(n());
        float rotation = g0();
        // Adds 4 to g0() on every draw, so the spin rate follows the frame rate.
        R0(rotation + 4);
        batch.draw(Textures.spinner,
            (m0() - l0() * 0.5f), (o0() - b0() * 0.5f),
            d0(), e0(),
            l0(), b0(),
            h0(), i0(), g0());
    }

    public void setBackground(d.a.a.v.b_2 icon) {
        W0(Textures.spinner.c(), Textures.spinner.b());
        L0(1);
        if (icon != null) {
            p(icon);
        }
        visible = true;
    }
}
