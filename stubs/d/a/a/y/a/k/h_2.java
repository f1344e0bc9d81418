// Compile-time name-layer stand-in for com.badlogic.gdx.scenes.scene2d.ui.Label; its bodies never run and the build drops it.
package d.a.a.y.a.k;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.StringBuilder;
import d.a.a.y.a.b_2;
import d.a.a.y.a.l.f_2;
import namelayer.Real;

@Real("com.badlogic.gdx.scenes.scene2d.ui.Label")
public class h_2 extends b_2 {
    public h_2(CharSequence text, a style) {
    }

    @Real("getFontScaleX")
    public float i1() {
        throw new UnsupportedOperationException();
    }

    @Real("getFontScaleY")
    public float j1() {
        throw new UnsupportedOperationException();
    }

    @Real("getPrefWidth")
    public float k() {
        throw new UnsupportedOperationException();
    }

    @Real("getStyle")
    public a k1() {
        throw new UnsupportedOperationException();
    }

    @Real("getText")
    public StringBuilder l1() {
        throw new UnsupportedOperationException();
    }

    @Real("setAlignment")
    public void n1(int align) {
        throw new UnsupportedOperationException();
    }

    @Real("setAlignment")
    public void o1(int labelAlign, int lineAlign) {
        throw new UnsupportedOperationException();
    }

    @Real("setFontScale")
    public void p1(float scale) {
        throw new UnsupportedOperationException();
    }

    @Real("getPrefHeight")
    public float r() {
        throw new UnsupportedOperationException();
    }

    @Real("setStyle")
    public void r1(a style) {
        throw new UnsupportedOperationException();
    }

    @Real("setText")
    public void s1(CharSequence text) {
        throw new UnsupportedOperationException();
    }

    @Real("setText")
    public boolean t1(int value) {
        throw new UnsupportedOperationException();
    }

    @Real("setWrap")
    public void u1(boolean wrap) {
        throw new UnsupportedOperationException();
    }

    @Real("com.badlogic.gdx.scenes.scene2d.ui.Label$LabelStyle")
    public static class a {
        @Real("font")
        public BitmapFont a;
        @Real("fontColor")
        public d.a.a.v.b_2 b;
        @Real("background")
        public f_2 c;

        public a() {
        }

        public a(BitmapFont font, d.a.a.v.b_2 fontColor) {
        }

        public a(a style) {
        }
    }
}
