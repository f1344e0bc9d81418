// Compile-time name-layer stand-in for com.badlogic.gdx.utils.viewport.ScreenViewport; its bodies never run and the build drops it.
package com.badlogic.gdx.utils.v0;

import com.badlogic.gdx.utils.viewport.ScreenViewport;
import namelayer.Real;

@Real("com.badlogic.gdx.utils.viewport.ScreenViewport")
public class a extends ScreenViewport {
    @Real("setUnitsPerPixel")
    public void q(float unitsPerPixel) {
    }

    @Real("apply")
    public void a() {
    }
}
