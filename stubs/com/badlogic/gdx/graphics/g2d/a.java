// Compile-time name-layer stand-in for com.badlogic.gdx.graphics.g2d.Animation; its bodies never run and the build drops it.
package com.badlogic.gdx.graphics.g2d;

import namelayer.Real;

@Real("com.badlogic.gdx.graphics.g2d.Animation")
public class a<T> {
    public a(float frameDuration, com.badlogic.gdx.utils.Array<? extends T> keyFrames) {
    }

    public a(float frameDuration, com.badlogic.gdx.utils.Array<? extends T> keyFrames, b_2 playMode) {
    }

    @Real("getKeyFrame")
    public T a(float stateTime) {
        throw new UnsupportedOperationException();
    }

    @Real("getKeyFrame")
    public T b(float stateTime, boolean looping) {
        throw new UnsupportedOperationException();
    }

    @Real("getKeyFrameIndex")
    public int c(float stateTime) {
        return 0;
    }

    @Real("getKeyFrames")
    public T[] d() {
        throw new UnsupportedOperationException();
    }

    @Real("isAnimationFinished")
    public boolean e(float stateTime) {
        return false;
    }

    @Real("com.badlogic.gdx.graphics.g2d.Animation$PlayMode")
    public enum b_2 {
        NORMAL
    }
}
