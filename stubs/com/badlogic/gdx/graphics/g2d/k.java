// Compile-time name-layer stand-in for com.badlogic.gdx.graphics.g2d.Sprite; its bodies never run and the build drops it.
package com.badlogic.gdx.graphics.g2d;

import namelayer.Real;

@Real("com.badlogic.gdx.graphics.g2d.Sprite")
public class k extends n {
    public k(TextureRegion region) {
    }

    @Real("setRegion")
    public void m(n region) {
    }

    @Real("draw")
    public void o(Batch batch) {
    }

    public void draw(Batch batch) {
    }

    @Real("setColor")
    public void F(com.badlogic.gdx.graphics.Color tint) {
    }

    public void setColor(com.badlogic.gdx.graphics.Color tint) {
    }

    @Real("getColor")
    public d.a.a.v.b_2 p() {
        throw new UnsupportedOperationException();
    }

    @Real("setAlpha")
    public void C(float a) {
    }

    public void setAlpha(float a) {
    }

    @Real("setBounds")
    public void D(float x, float y, float width, float height) {
    }

    @Real("setColor")
    public void E(float r, float g, float b, float a) {
    }

    @Real("setOrigin")
    public void G(float originX, float originY) {
    }

    @Real("setPosition")
    public void H(float x, float y) {
    }

    public void setPosition(float x, float y) {
    }

    @Real("setRotation")
    public void I(float degrees) {
    }

    public void setRotation(float degrees) {
    }

    @Real("setScale")
    public void J(float scaleXY) {
    }

    public void setScale(float scaleXY) {
    }

    @Real("setScale")
    public void K(float scaleX, float scaleY) {
    }

    @Real("setSize")
    public void L(float width, float height) {
    }

    @Real("setX")
    public void M(float x) {
    }

    @Real("setY")
    public void N(float y) {
    }

    @Real("getHeight")
    public float q() {
        return 0;
    }

    @Real("getWidth")
    public float x() {
        return 0;
    }

    @Real("getScaleX")
    public float u() {
        return 0;
    }

    @Real("getScaleY")
    public float v() {
        return 0;
    }
}
