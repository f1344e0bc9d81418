// Compile-time name-layer stand-in for com.badlogic.gdx.graphics.g2d.GlyphLayout; its bodies never run and the build drops it.
package com.badlogic.gdx.graphics.g2d;

import namelayer.Real;

@Real("com.badlogic.gdx.graphics.g2d.GlyphLayout")
public class e_2 extends GlyphLayout {
    @Real("width")
    public float c;
    @Real("height")
    public float d_4;

    @Real("setText")
    public void c(BitmapFont font, CharSequence str) {
    }
}
