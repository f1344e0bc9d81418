// Compile-time name-layer stand-in for com.badlogic.gdx.math.Rectangle; its bodies never run and the build drops it.
package com.badlogic.gdx.math;

import namelayer.Real;

@Real("com.badlogic.gdx.math.Rectangle")
public class k extends Rectangle {
    @Real("x")
    public float d;
    @Real("y")
    public float e;
    @Real("width")
    public float f;
    @Real("height")
    public float g;

    public k() {
    }

    public k(float x, float y, float width, float height) {
    }
}
