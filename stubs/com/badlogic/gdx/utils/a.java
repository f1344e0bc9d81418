// Compile-time name-layer stand-in for com.badlogic.gdx.utils.Array; its bodies never run and the build drops it.
package com.badlogic.gdx.utils;

import namelayer.Real;

@Real("com.badlogic.gdx.utils.Array")
public class a<T> extends Array<T> {
    @Real("size")
    public int c;

    @Real("add")
    public void c(T value) {
    }

    @Real("random")
    public T q() {
        throw new UnsupportedOperationException();
    }

    @Real("shuffle")
    public void w() {
    }

    @Real("contains")
    public boolean i(T value, boolean identity) {
        return false;
    }
}
