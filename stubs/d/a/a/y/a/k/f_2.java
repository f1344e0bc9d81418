// Compile-time name-layer stand-in for com.badlogic.gdx.scenes.scene2d.ui.ImageButton; its bodies never run and the build drops it.
package d.a.a.y.a.k;

import namelayer.Real;

@Real("com.badlogic.gdx.scenes.scene2d.ui.ImageButton")
public class f_2 extends d.a.a.y.a.k.a {
    public f_2(a style) {
        super(style);
    }

    public f_2(d.a.a.y.a.l.f_2 imageUp) {
        super(null);
    }

    public f_2(d.a.a.y.a.l.f_2 imageUp, d.a.a.y.a.l.f_2 imageDown) {
        super(null);
    }

    @Real("getImage")
    public e_2 f2() {
        throw new UnsupportedOperationException();
    }

    @Real("com.badlogic.gdx.scenes.scene2d.ui.ImageButton$ImageButtonStyle")
    public static class a extends d.a.a.y.a.k.a.c_2 {
        public a() {
        }
    }
}
