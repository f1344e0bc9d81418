// Compile-time name-layer stand-in for com.badlogic.gdx.graphics.g2d.BitmapFont; its bodies never run and the build drops it.
package com.badlogic.gdx.graphics.g2d;

import namelayer.Real;

@Real("com.badlogic.gdx.graphics.g2d.BitmapFont")
public class c_2 extends BitmapFont {
    @Real("getRegion")
    public n i() {
        throw new UnsupportedOperationException();
    }
}
