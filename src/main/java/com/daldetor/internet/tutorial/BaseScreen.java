package com.daldetor.internet.tutorial;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.l;
import com.daldetor.internet.game.GameScreen;
import com.daldetor.internet.graphics.Textures;
import com.daldetor.internet.util.Assets;

/**
 * Tutorial overlay: dims the screen except a hole around the actor it points at, with an arrow
 * below the hole and a title. Only its own children take touches, so the highlighted control stays
 * usable.
 */
public class BaseScreen extends d.a.a.y.a.e_2 {
    /** Shape of the hole: RECT zooms the target by scaleX and scaleY, DISC by scale. */
    public enum Style {
        RECT, DISC
    }

    public interface DismissAction {
        void onDismiss();
    }

    private static TextureRegion pixel;

    public GameScreen gameScreen;
    public d.a.a.y.a.k.h_2 titleLabel;
    /** Lower left corner of the hole in stage coordinates. */
    public l bounds = new l();
    public d.a.a.y.a.k.e_2 arrow;
    public float scale = 1.2f;
    public float scaleX = 1.1f;
    public float scaleY = 1.1f;
    /** Dimming strength: each layer darkens by 0.35. */
    public int layer = 2;
    /** Tutorial step saved when this tutorial is closed. */
    public int step;
    public DismissAction dismissAction;
    private float holeWidth;
    private float holeHeight;

    public BaseScreen(GameScreen gameScreen) {
        this.gameScreen = gameScreen;
        W0(gameScreen.stage.d0(), gameScreen.stage.b0());
        Y0(d.a.a.y.a.i_2.childrenOnly);
        com.badlogic.gdx.graphics.g2d.c_2 font = gameScreen.app.assets.get(Assets.uiFontPath,
                com.badlogic.gdx.graphics.g2d.c_2.class);
        // the tutorials colour the words in their titles with colour markup
        font.getData().markupEnabled = true;
        d.a.a.y.a.k.h_2.a style = new d.a.a.y.a.k.h_2.a(font, d.a.a.v.b_2.a);
        titleLabel = new d.a.a.y.a.k.h_2("", style);
        titleLabel.u1(true);
        titleLabel.n1(1);
        titleLabel.Y0(d.a.a.y.a.i_2.disabled);
        g1(titleLabel);
        arrow = new d.a.a.y.a.k.e_2(Textures.arrowRight);
        arrow.L0(1);
        arrow.R0(90f);
        arrow.Y0(d.a.a.y.a.i_2.disabled);
        arrow.Z0(false);
        g1(arrow);
    }

    /** Opens a hole around target and puts the arrow right below it. */
    public void pointAt(d.a.a.y.a.b_2 target, Style style) {
        float width = target.l0() * target.h0();
        float height = target.b0() * target.i0();
        bounds.e = 0;
        bounds.f = 0;
        target.x0(bounds);
        if (style == Style.DISC) {
            float size = Math.max(width, height) * scale;
            holeWidth = holeHeight = size;
        } else {
            holeWidth = width * scaleX;
            holeHeight = height * scaleY;
        }
        bounds.e += (width - holeWidth) * 0.5f;
        bounds.f += (height - holeHeight) * 0.5f;
        arrow.P0(bounds.e + (holeWidth - arrow.l0()) * 0.5f, bounds.f - arrow.b0());
        arrow.Z0(true);
    }

    /** Turns the arrow by degrees from pointing up at the hole. */
    public void rotate(float degrees) {
        arrow.R0(90f + degrees);
    }

    public void setTitle(String title) {
        titleLabel.s1(title);
        titleLabel.a1(gameScreen.stage.d0() * 0.9f);
        titleLabel.I0(titleLabel.r());
    }

    /** Fades the overlay in, then runs runnable (if any). */
    public void scheduleRunnable(Runnable runnable) {
        if (runnable == null) {
            N(d.a.a.y.a.j.a.h(0.3f));
        } else {
            N(d.a.a.y.a.j.a.y(d.a.a.y.a.j.a.h(0.3f), d.a.a.y.a.j.a.v(runnable)));
        }
    }

    /** onOpen (if any) runs once the overlay has faded in. */
    public void setOnOpen(Runnable onOpen) {
        if (onOpen != null) {
            N(d.a.a.y.a.j.a.y(d.a.a.y.a.j.a.g(0.3f), d.a.a.y.a.j.a.v(onOpen)));
        }
    }

    /** Fades the overlay out (at once unless animate is set), then runs after (if any). */
    public void closeTo(Runnable after, boolean animate) {
        d.a.a.y.a.j.b_2 fade = d.a.a.y.a.j.a.i(animate ? 0.3f : 0f);
        N(after == null ? fade : d.a.a.y.a.j.a.y(fade, d.a.a.y.a.j.a.v(after)));
    }

    @Override
    public void V(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        if (pixel == null) {
            Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
            pixmap.setColor(1f, 1f, 1f, 1f);
            pixmap.fill();
            pixel = new TextureRegion(new Texture(pixmap));
            pixmap.dispose();
        }
        batch.I(0f, 0f, 0f, Math.min(1f, 0.35f * layer) * n().M * parentAlpha);
        float w = l0();
        float h = b0();
        if (holeWidth <= 0) {
            batch.h(pixel, m0(), o0(), w, h);
        } else {
            float right = bounds.e + holeWidth;
            float top = bounds.f + holeHeight;
            batch.h(pixel, m0(), o0(), w, bounds.f);
            batch.h(pixel, m0(), o0() + top, w, h - top);
            batch.h(pixel, m0(), o0() + bounds.f, bounds.e, holeHeight);
            batch.h(pixel, m0() + right, o0() + bounds.f, w - right, holeHeight);
        }
        batch.I(1f, 1f, 1f, 1f);
        super.V(batch, parentAlpha);
    }

    public void dispose() {
        C0();
    }
}
