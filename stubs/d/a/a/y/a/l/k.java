// Compile-time name-layer stand-in for com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable; its bodies never run and the build drops it.
package d.a.a.y.a.l;

import namelayer.Real;

@Real("com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable")
public class k implements f_2 {
    public k(com.badlogic.gdx.graphics.g2d.k sprite) {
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
