// Compile-time name-layer stand-in for com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable; its bodies never run and the build drops it.
package d.a.a.y.a.l;

import namelayer.Real;

@Real("com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable")
public class i_2 implements f_2 {
    public i_2(com.badlogic.gdx.graphics.g2d.f_2 patch) {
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
