// Compile-time name-layer stand-in for com.badlogic.gdx.math.MathUtils; its bodies never run and the build drops it.
package com.badlogic.gdx.math;

import namelayer.Real;

@Real("com.badlogic.gdx.math.MathUtils")
public final class f_2 {
    @Real("atan2")
    public static float a(float y, float x) {
        return 0;
    }

    @Real("cos")
    public static float c(float radians) {
        return 0;
    }

    @Real("sin")
    public static float q(float radians) {
        return 0;
    }

    @Real("random")
    public static float k() {
        return 0;
    }

    @Real("random")
    public static float l(float range) {
        return 0;
    }

    @Real("random")
    public static float m(float start, float end) {
        return 0;
    }

    @Real("random")
    public static int o(int start, int end) {
        return 0;
    }

    @Real("randomBoolean")
    public static boolean p() {
        return false;
    }
}
