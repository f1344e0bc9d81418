package com.daldetor.internet.shader;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * An actor drawn through its own shader program: setUniforms sets the program's uniforms, then one fully
 * opaque white square is stretched over the whole actor (the shaders multiply their result by the
 * drawn region's alpha). The square's texture belongs to the actor; dispose frees it.
 */
public class GlowTexture extends com.badlogic.gdx.scenes.scene2d.Actor {
    protected ShaderProgram shader;
    private Texture texture;
    private TextureRegion region;

    public GlowTexture(ShaderProgram shader) {
        this.shader = shader;
        Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        pixmap.setColor(1f, 1f, 1f, 1f);
        pixmap.fill();
        texture = new Texture(pixmap);
        pixmap.dispose();
        region = new TextureRegion(texture);
    }

    /** Runs with the shader bound, right before the square is drawn. */
    public void setUniforms() {
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        ShaderProgram previous = batch.getShader();
        batch.setShader(shader);
        setUniforms();
        batch.setColor(1f, 1f, 1f, parentAlpha);
        batch.draw(region, getX(), getY(), getWidth(), getHeight());
        batch.setShader(previous);
    }

    public void dispose() {
        texture.dispose();
    }
}
