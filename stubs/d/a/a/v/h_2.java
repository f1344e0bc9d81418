// Compile-time name-layer stand-in for com.badlogic.gdx.graphics.GLTexture; its bodies never run and the build drops it.
package d.a.a.v;

import namelayer.Real;

@Real("com.badlogic.gdx.graphics.GLTexture")
public abstract class h_2 {
    @Real("setFilter")
    public void y(m.b_2 minFilter, m.b_2 magFilter) {
    }

    public void dispose() {
    }
}
