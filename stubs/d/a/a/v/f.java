// Compile-time name-layer stand-in for com.badlogic.gdx.graphics.GL20 (the type of Gdx.gl, never named in the source); its bodies never run and the build drops it.
package d.a.a.v;

import namelayer.Real;

@Real("com.badlogic.gdx.graphics.GL20")
public interface f {
    @Real("glClearColor")
    void C(float red, float green, float blue, float alpha);

    @Real("glClear")
    void m(int mask);
}
