/*
 * Passes a line's thickness, color and two endpoints to the shader each time uniforms are set, on
 * top of what the parent texture sets.
 */
package com.daldetor.internet.shader;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.Gdx;
import com.daldetor.internet.theme.ThemePalette;


/**
 * Draws a line between two points. setColor must be called before setUniforms, because lineColor starts null.
 */
public class LineEffect extends GlowTexture {

    public int thickness;
    public float startX;
    public float startY;
    public float endX;
    public float endY;
    private com.badlogic.gdx.graphics.Color lineColor;

    public LineEffect(ShaderProgram shader) {
        super(shader);
    }

    @Override
    public void setUniforms() {
        super.setUniforms();
        // screen aspect ratio (height / width)
        float aspectRatio = (float) Gdx.graphics.getHeight() / Gdx.graphics.getWidth();
        // Thickness is scaled by screen density and divided by height/width, i.e. multiplied by
        // width/height; on a 1080x1920 portrait screen the factor is about 0.56 times density.
        shader.setUniformf("thickness", ThemePalette.lineHeightFor(thickness) * Gdx.graphics.getDensity() / aspectRatio);
        shader.setUniformf("b", lineColor.b);
        shader.setUniformf("r", lineColor.r);
        shader.setUniformf("g", lineColor.g);
        shader.setUniformf("pointA", startX, startY);
        shader.setUniformf("pointB", endX, endY);
    }

    @Override
    public void setColor(com.badlogic.gdx.graphics.Color color) {
        // Keeps the caller's Color reference, so later changes to that object appear at the next
        // setUniforms.
        this.lineColor = color;
    }
}
