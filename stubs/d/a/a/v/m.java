// Compile-time name-layer stand-in for com.badlogic.gdx.graphics.Texture; its bodies never run and the build drops it.
package d.a.a.v;

import namelayer.Real;

@Real("com.badlogic.gdx.graphics.Texture")
public class m extends h_2 {
    public m(d.a.a.u.a file) {
    }

    @Real("getWidth")
    public int W() {
        return 0;
    }

    @Real("com.badlogic.gdx.graphics.Texture$TextureFilter")
    public enum b_2 {
        Linear
    }
}
