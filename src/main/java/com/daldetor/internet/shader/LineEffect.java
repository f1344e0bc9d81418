package com.daldetor.internet.shader;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.Gdx;
import com.daldetor.internet.theme.ThemePalette;


/**
 * Draws a line between two points. setColor must be called before H1, because material starts null.
 */
public class LineEffect extends GlowTexture {

    public int thickness;
    public float startX;
    public float startY;
    public float endX;
    public float endY;
    private com.badlogic.gdx.graphics.Color material;

    public LineEffect(ShaderProgram texture) {
        super(texture);
    }

    @Override
    public void H1() {
        super.H1();
        // screen aspect ratio (height / width)
        float format = (float) Gdx.graphics.getHeight() / Gdx.graphics.getWidth();
        // Thickness is divided by the height/width ratio. For example, 1920x1080 gives 1.78, so
        // taller screens get a thinner value.
        C.setUniformf("thickness".toLowerCase(), ThemePalette.lineHeightFor(thickness) * Gdx.graphics.getDensity() / format);
        C.setUniformf("b".toLowerCase(), material.b);
        C.setUniformf("r".toLowerCase(), material.r);
        C.setUniformf("g".toLowerCase(), material.g);
        C.setUniformf("pointA", startX, startY);
        C.setUniformf("pointB", endX, endY);
    }

    @Override
    public void setColor(com.badlogic.gdx.graphics.Color material) {
        this.material = material;
    }
}
