// Compile-time name-layer stand-in for com.badlogic.gdx.utils.Pools; its bodies never run and the build drops it.
package com.badlogic.gdx.utils;

import namelayer.Real;

@Real("com.badlogic.gdx.utils.Pools")
public class c0 {
    @Real("obtain")
    public static <T> T e(Class<T> type) {
        throw new UnsupportedOperationException();
    }

    @Real("free")
    public static void a(Object object) {
    }
}
