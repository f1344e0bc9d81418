// Compile-time name-layer stand-in for com.badlogic.gdx.scenes.scene2d.ui.Cell (the project never names it; the class name is free); its bodies never run and the build drops it.
package d.a.a.y.a.k;

import namelayer.Real;

@Real("com.badlogic.gdx.scenes.scene2d.ui.Cell")
public class c {
    @Real("height")
    public c e(float height) {
        throw new UnsupportedOperationException();
    }

    @Real("left")
    public c g() {
        throw new UnsupportedOperationException();
    }

    @Real("padBottom")
    public c i(float pad) {
        throw new UnsupportedOperationException();
    }

    @Real("padRight")
    public c k(float pad) {
        throw new UnsupportedOperationException();
    }

    @Real("width")
    public c p(float width) {
        throw new UnsupportedOperationException();
    }
}
