// Compile-time name-layer stand-in for com.badlogic.gdx.scenes.scene2d.ui.Button; its bodies never run and the build drops it.
package d.a.a.y.a.k;

import d.a.a.y.a.l.f_2;
import namelayer.Real;

@Real("com.badlogic.gdx.scenes.scene2d.ui.Button")
public class a extends q {
    public a(c_2 style) {
    }

    @Real("isDisabled")
    public boolean Z1() {
        throw new UnsupportedOperationException();
    }

    @Real("setDisabled")
    public void d2(boolean disabled) {
        throw new UnsupportedOperationException();
    }

    @Real("com.badlogic.gdx.scenes.scene2d.ui.Button$ButtonStyle")
    public static class c_2 {
        @Real("up")
        public f_2 a;
        @Real("down")
        public f_2 b;
        @Real("disabled")
        public f_2 h;
    }
}
