// Compile-time name-layer stand-in for com.badlogic.gdx.graphics.g2d.Batch; its bodies never run and the build drops it.
package com.badlogic.gdx.graphics.g2d;

import namelayer.Real;

@Real("com.badlogic.gdx.graphics.g2d.Batch")
public interface b_2 extends Batch {
    @Real("setColor")
    void I(float r, float g, float b, float a);

    @Real("getColor")
    d.a.a.v.b_2 n();

    @Real("draw")
    void u(TextureRegion region, float x, float y, float originX, float originY, float width, float height, float scaleX, float scaleY, float rotation);

    @Real("draw")
    void h(TextureRegion region, float x, float y, float width, float height);

    @Real("draw")
    void x(TextureRegion region, float x, float y, float originX, float originY, float width, float height, float scaleX, float scaleY, float rotation, boolean clockwise);
}
