package com.daldetor.internet.shader;

import com.badlogic.gdx.graphics.glutils.p;
import com.daldetor.internet.theme.ThemePalette;

import d.a.a.g_2;

/**
 * Draws a line between two points. p must be called before H1, because material starts null.
 */
public class LineEffect extends GlowTexture {

    public int thickness;
    public float startX;
    public float startY;
    public float endX;
    public float endY;
    private d.a.a.v.b_2 material;

    public LineEffect(p texture) {
        super(texture);
    }

    @Override
    public void H1() {
        super.H1();
        // screen aspect ratio (height / width)
        float format = (float) g_2.b.getHeight() / g_2.b.getWidth();
        // Thickness is divided by the height/width ratio. For example, 1920x1080 gives 1.78, so
        // taller screens get a thinner value.
        C.a0("thickness".toLowerCase(), ThemePalette.lineHeightFor(thickness) * g_2.b.c() / format);
        C.a0("b".toLowerCase(), material.L);
        C.a0("r".toLowerCase(), material.J);
        C.a0("g".toLowerCase(), material.K);
        C.b0("pointA", startX, startY);
        C.b0("pointB", endX, endY);
    }

    @Override
    public void p(d.a.a.v.b_2 material) {
        this.material = material;
    }
}
