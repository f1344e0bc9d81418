// Compile-time name-layer stand-in for com.badlogic.gdx.utils.Scaling; its bodies never run and the build drops it.
package com.badlogic.gdx.utils;

import namelayer.Real;

@Real("com.badlogic.gdx.utils.Scaling")
public abstract class g0 extends Scaling {
    public static g0 fill;
    public static g0 none;
}
