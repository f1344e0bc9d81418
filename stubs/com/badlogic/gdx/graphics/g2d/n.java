// Compile-time name-layer stand-in for com.badlogic.gdx.graphics.g2d.TextureRegion; its bodies never run and the build drops it.
package com.badlogic.gdx.graphics.g2d;

import namelayer.Real;

@Real("com.badlogic.gdx.graphics.g2d.TextureRegion")
public class n extends TextureRegion {
    @Real("getRegionHeight")
    public int b() {
        return 0;
    }

    @Real("getRegionWidth")
    public int c() {
        return 0;
    }

    @Real("getTexture")
    public d.a.a.v.m f() {
        throw new UnsupportedOperationException();
    }
}
