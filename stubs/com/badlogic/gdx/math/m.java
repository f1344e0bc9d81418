// Compile-time name-layer stand-in for com.badlogic.gdx.math.Vector3; its bodies never run and the build drops it.
package com.badlogic.gdx.math;

import namelayer.Real;

@Real("com.badlogic.gdx.math.Vector3")
public class m extends Vector3 {
    @Real("x")
    public float g;
    @Real("y")
    public float h;
}
