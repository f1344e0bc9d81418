// Compile-time name-layer stand-in for com.badlogic.gdx.scenes.scene2d.ui.TextButton; its bodies never run and the build drops it.
package d.a.a.y.a.k;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import namelayer.Real;

@Real("com.badlogic.gdx.scenes.scene2d.ui.TextButton")
public class r extends d.a.a.y.a.k.a {
    public r(String text, a style) {
        super(style);
    }

    @Real("getLabel")
    public h_2 f2() {
        throw new UnsupportedOperationException();
    }

    @Real("setText")
    public void g2(String text) {
        throw new UnsupportedOperationException();
    }

    @Real("com.badlogic.gdx.scenes.scene2d.ui.TextButton$TextButtonStyle")
    public static class a extends d.a.a.y.a.k.a.c_2 {
        @Real("font")
        public BitmapFont o;
        @Real("fontColor")
        public d.a.a.v.b_2 p;

        public a() {
        }
    }
}
