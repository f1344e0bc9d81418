// Compile-time name-layer stand-in for com.badlogic.gdx.scenes.scene2d.ui.Table; its bodies never run and the build drops it.
package d.a.a.y.a.k;

import d.a.a.y.a.b_2;
import d.a.a.y.a.e_2;
import namelayer.Real;

@Real("com.badlogic.gdx.scenes.scene2d.ui.Table")
public class q extends e_2 {
    public q() {
    }

    @Real("pack")
    public void C1() {
        throw new UnsupportedOperationException();
    }

    @Real("add")
    public c D1(b_2 actor) {
        throw new UnsupportedOperationException();
    }

    @Real("align")
    public q F1(int align) {
        throw new UnsupportedOperationException();
    }

    @Real("row")
    public c V1() {
        throw new UnsupportedOperationException();
    }
}
