package com.daldetor.internet.scene;

import com.badlogic.gdx.graphics.g2d.m;
import com.badlogic.gdx.math.k;

/**
 * Draws a region and overlays a second region that is clipped
 * to a width given by the progress
 */
public class HoverImageButton extends d.a.a.y.a.e_2 {
    // region definitions
    private m.b_2 normalImage;
    private m.b_2 hoverImage;

    // scissor area and the local clip area
    private k hitBox = new k();
    private k flashBox = new k(0f, 0f, 0f, 0f);

    // fraction of the overlay that is shown
    private float progress;
    // endregion

    public HoverImageButton(m.b_2 normal, m.b_2 hover) {
        normalImage = normal;
        hoverImage = hover;
        W0(normal.c(), normal.b());

        flashBox.g = b0();
        flashBox.f = 0f;
    }

    public void setProgress(float progress) {
        // set clip width based on normal image width
        this.progress = progress;
        // A progress of 0.5 on a region whose c() is 100 gives flashBox.f = 50. Progress is not
        // clamped, so values outside 0..1 pass straight through.
        flashBox.f = normalImage.c() * progress;
    }

    @Override
    public void V(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        d.a.a.v.b_2 saved = n();
        batch.I(saved.J, saved.K, saved.L, saved.M * parentAlpha);
        batch.u(normalImage,
        m0(), o0(), d0(), e0(),
        l0(), b0(), h0(), i0(),
        g0());

        // Flushing here keeps the normal image out of the clipped overlay pass that follows.
        batch.flush();

        // clip the overlay to the progress width
        j0().P(flashBox, hitBox);

        if (d.a.a.y.a.l.j_2.d(hitBox)) {
            batch.u(hoverImage,
            m0(), o0(), d0(), e0(),
            l0(), b0(), h0(), i0(),
            g0());
            // Flush again before j_2.c() so the overlay is drawn while the clip is still in place.
            batch.flush();
            d.a.a.y.a.l.j_2.c();
        }
        // Alpha goes back to 1 so the batch does not carry parentAlpha into the next draw.
        batch.I(saved.J, saved.K, saved.L, 1f);
    }

    @Override
    public void b1(float actualX) {
        super.b1(actualX);
        // Keep the clip origin in step with the actor's position.
        flashBox.d = actualX;
    }

    @Override
    public void c1(float actualY) {
        super.c1(actualY);
        flashBox.e = actualY;
    }
}
