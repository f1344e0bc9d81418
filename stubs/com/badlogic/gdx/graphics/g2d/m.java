// Compile-time name-layer stand-in for com.badlogic.gdx.graphics.g2d.TextureAtlas; its bodies never run and the build drops it.
package com.badlogic.gdx.graphics.g2d;

import namelayer.Real;

@Real("com.badlogic.gdx.graphics.g2d.TextureAtlas")
public class m extends TextureAtlas {
    @Real("findRegion")
    public b_2 f(String name) {
        throw new UnsupportedOperationException();
    }

    @Real("com.badlogic.gdx.graphics.g2d.TextureAtlas$AtlasRegion")
    public static class b_2 extends n {
        @Real("originalHeight")
        public int p;
    }
}
