// Compile-time name-layer stand-in for com.badlogic.gdx.utils.TimeUtils; its bodies never run and the build drops it.
package com.badlogic.gdx.utils;

import namelayer.Real;

@Real("com.badlogic.gdx.utils.TimeUtils")
public final class q0 {
    @Real("millis")
    public static long a() {
        return 0;
    }

    @Real("timeSinceMillis")
    public static long c(long prevTime) {
        return 0;
    }
}
