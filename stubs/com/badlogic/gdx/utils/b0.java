// Compile-time name-layer stand-in for com.badlogic.gdx.utils.Pool; its bodies never run and the build drops it.
package com.badlogic.gdx.utils;

import namelayer.Real;

@Real("com.badlogic.gdx.utils.Pool")
public abstract class b0<T> {
    public b0() {
    }

    public b0(int initialCapacity, int max) {
    }

    @Real("newObject")
    protected abstract T d();

    @Real("obtain")
    public T e() {
        throw new UnsupportedOperationException();
    }

    public T obtain() {
        throw new UnsupportedOperationException();
    }

    @Real("free")
    public void b(T object) {
    }

    public void free(T object) {
    }

    @Real("clear")
    public void a() {
    }

    @Real("com.badlogic.gdx.utils.Pool$Poolable")
    public interface a extends Pool.Poolable {
    }
}
