// Compile-time name-layer stand-in for com.badlogic.gdx.scenes.scene2d.ui.Stack; its bodies never run and the build drops it.
package d.a.a.y.a.k;

import d.a.a.y.a.b_2;
import d.a.a.y.a.e_2;
import namelayer.Real;

@Real("com.badlogic.gdx.scenes.scene2d.ui.Stack")
public class p extends e_2 {
    public p() {
    }

    @Real("add")
    public void D1(b_2 actor) {
        throw new UnsupportedOperationException();
    }
}
