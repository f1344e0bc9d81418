// Compile-time name-layer stand-in for com.badlogic.gdx.math.Interpolation; its bodies never run and the build drops it.
package com.badlogic.gdx.math;

import namelayer.Real;

@Real("com.badlogic.gdx.math.Interpolation")
public abstract class e_2 extends Interpolation {
    @Real("smooth2")
    public static e_2 c;
    @Real("slowFast")
    public static y h;
    @Real("fastSlow")
    public static z j;
    @Real("sineIn")
    public static e_2 y;
    @Real("sineOut")
    public static e_2 z;
    @Real("bounceOut")
    public static q R;

    @Real("com.badlogic.gdx.math.Interpolation$PowIn")
    public abstract static class y extends e_2 {
    }

    @Real("com.badlogic.gdx.math.Interpolation$PowOut")
    public abstract static class z extends e_2 {
    }

    @Real("com.badlogic.gdx.math.Interpolation$BounceOut")
    public abstract static class q extends e_2 {
    }
}
