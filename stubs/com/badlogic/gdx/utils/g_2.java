// Compile-time name-layer stand-in for com.badlogic.gdx.utils.Disposable; its bodies never run and the build drops it.
package com.badlogic.gdx.utils;

import namelayer.Real;

@Real("com.badlogic.gdx.utils.Disposable")
public interface g_2 extends Disposable {
}
