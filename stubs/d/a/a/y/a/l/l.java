// Compile-time name-layer stand-in for com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable; its bodies never run and the build drops it.
package d.a.a.y.a.l;

import namelayer.Real;

@Real("com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable")
public class l implements f_2 {
    public l(com.badlogic.gdx.graphics.g2d.n region) {
    }

    public l(d.a.a.v.m texture) {
    }

    @Real("getMinWidth")
    public float b() {
        throw new UnsupportedOperationException();
    }

    @Real("getMinHeight")
    public float f() {
        throw new UnsupportedOperationException();
    }
}
