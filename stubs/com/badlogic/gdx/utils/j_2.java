// Compile-time name-layer stand-in for com.badlogic.gdx.utils.GdxRuntimeException; its bodies never run and the build drops it.
package com.badlogic.gdx.utils;

import namelayer.Real;

@Real("com.badlogic.gdx.utils.GdxRuntimeException")
public class j_2 extends GdxRuntimeException {
    public j_2(String message) {
        super(message);
    }
}
