// Compile-time name-layer stand-in for com.badlogic.gdx.utils.StringBuilder; its bodies never run and the build drops it.
package com.badlogic.gdx.utils;

import namelayer.Real;

@Real("com.badlogic.gdx.utils.StringBuilder")
public class n0 extends StringBuilder {
    public n0() {
    }

    public n0(int capacity) {
    }

    @Real("append")
    public n0 n(String str) {
        return this;
    }

    @Real("clear")
    public void w() {
    }
}
