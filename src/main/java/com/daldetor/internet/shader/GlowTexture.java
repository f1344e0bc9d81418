package com.daldetor.internet.shader;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.graphics.glutils.p;

/**
 * An actor drawn through its own shader program C: H1 sets the program's uniforms, then one fully
 * opaque white square is stretched over the whole actor (the shaders multiply their result by the
 * drawn region's alpha). The square's texture belongs to the actor; dispose frees it.
 */
public class GlowTexture extends d.a.a.y.a.b_2 {
    protected p C;
    private Texture texture;
    private TextureRegion region;

    public GlowTexture(p shader) {
        this.C = shader;
        Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        pixmap.setColor(1f, 1f, 1f, 1f);
        pixmap.fill();
        texture = new Texture(pixmap);
        pixmap.dispose();
        region = new TextureRegion(texture);
    }

    /** Runs with C bound, right before the square is drawn. */
    public void H1() {
    }

    @Override
    public void V(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        ShaderProgram previous = batch.getShader();
        batch.setShader(C);
        H1();
        batch.I(1f, 1f, 1f, parentAlpha);
        batch.h(region, m0(), o0(), l0(), b0());
        batch.setShader(previous);
    }

    public void dispose() {
        texture.dispose();
    }
}
