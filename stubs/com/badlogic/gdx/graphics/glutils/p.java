// Compile-time name-layer stand-in for com.badlogic.gdx.graphics.glutils.ShaderProgram; its bodies never run and the build drops it.
package com.badlogic.gdx.graphics.glutils;

import namelayer.Real;

@Real("com.badlogic.gdx.graphics.glutils.ShaderProgram")
public class p extends ShaderProgram {
    @Real("pedantic")
    public static boolean b;

    private p() {
        super((String) null, (String) null);
    }

    @Real("setUniformf")
    public void a0(String name, float value) {
    }

    @Real("setUniformf")
    public void b0(String name, float value1, float value2) {
    }

    @Real("setUniformf")
    public void G1(String name, com.badlogic.gdx.math.Vector2 values) {
    }
}
