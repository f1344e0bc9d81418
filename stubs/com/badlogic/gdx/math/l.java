// Compile-time name-layer stand-in for com.badlogic.gdx.math.Vector2; its bodies never run and the build drops it.
package com.badlogic.gdx.math;

import namelayer.Real;

@Real("com.badlogic.gdx.math.Vector2")
public class l extends Vector2 {
    @Real("x")
    public float e;
    @Real("y")
    public float f;

    public l() {
    }

    public l(float x, float y) {
    }
}
