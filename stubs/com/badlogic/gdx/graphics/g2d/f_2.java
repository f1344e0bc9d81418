// Compile-time name-layer stand-in for com.badlogic.gdx.graphics.g2d.NinePatch; its bodies never run and the build drops it.
package com.badlogic.gdx.graphics.g2d;

import namelayer.Real;

@Real("com.badlogic.gdx.graphics.g2d.NinePatch")
public class f_2 extends NinePatch {
    public f_2(d.a.a.v.m texture, int left, int right, int top, int bottom) {
        super((NinePatch) null);
    }

    public f_2(f_2 ninePatch) {
        super(ninePatch);
    }

    @Real("getLeftWidth")
    public float e() {
        return 0;
    }

    @Real("getRightWidth")
    public float j() {
        return 0;
    }

    @Real("getTotalHeight")
    public float l() {
        return 0;
    }

    @Real("getTotalWidth")
    public float m() {
        return 0;
    }

    @Real("setColor")
    public void r(com.badlogic.gdx.graphics.Color color) {
    }
}
