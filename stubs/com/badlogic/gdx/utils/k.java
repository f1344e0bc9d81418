// Compile-time name-layer stand-in for com.badlogic.gdx.utils.I18NBundle; its bodies never run and the build drops it.
package com.badlogic.gdx.utils;

import namelayer.Real;

@Real("com.badlogic.gdx.utils.I18NBundle")
public class k {
    @Real("format")
    public String e(String key, Object... args) {
        throw new UnsupportedOperationException();
    }

    @Real("get")
    public String f(String key) {
        throw new UnsupportedOperationException();
    }

    @Real("setSimpleFormatter")
    public static void n(boolean enabled) {
    }
}
