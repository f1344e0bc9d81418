// Compile-time name-layer stand-in for com.badlogic.gdx.scenes.scene2d.actions.Actions; its bodies never run and the build drops it.
package d.a.a.y.a.j;

import com.badlogic.gdx.math.Interpolation;
import namelayer.Real;

@Real("com.badlogic.gdx.scenes.scene2d.actions.Actions")
public class a {
    @Real("alpha")
    public static b_2 b(float a) {
        return null;
    }

    @Real("alpha")
    public static b_2 c(float a, float duration) {
        return null;
    }

    @Real("color")
    public static c_2 e(d.a.a.v.b_2 color, float duration) {
        return null;
    }

    @Real("delay")
    public static d_2 g(float duration) {
        return null;
    }

    @Real("fadeIn")
    public static b_2 h(float duration) {
        return null;
    }

    @Real("fadeOut")
    public static b_2 i(float duration) {
        return null;
    }

    @Real("forever")
    public static l j(d.a.a.y.a.a action) {
        return null;
    }

    @Real("moveBy")
    public static h_2 k(float amountX, float amountY, float duration) {
        return null;
    }

    @Real("moveBy")
    public static h_2 l(float amountX, float amountY, float duration, Interpolation interpolation) {
        return null;
    }

    @Real("moveTo")
    public static i_2 m(float x, float y) {
        return null;
    }

    @Real("moveTo")
    public static i_2 n(float x, float y, float duration) {
        return null;
    }

    @Real("moveTo")
    public static i_2 o(float x, float y, float duration, Interpolation interpolation) {
        return null;
    }

    @Real("parallel")
    public static j_2 p(d.a.a.y.a.a action1, d.a.a.y.a.a action2) {
        return null;
    }

    @Real("repeat")
    public static l q(int count, d.a.a.y.a.a repeatedAction) {
        return null;
    }

    @Real("rotateBy")
    public static m r(float rotationAmount, float duration) {
        return null;
    }

    @Real("rotateBy")
    public static m s(float rotationAmount, float duration, Interpolation interpolation) {
        return null;
    }

    @Real("rotateTo")
    public static n t(float rotation, float duration) {
        return null;
    }

    @Real("rotateTo")
    public static n u(float rotation, float duration, Interpolation interpolation) {
        return null;
    }

    @Real("run")
    public static o v(Runnable runnable) {
        return null;
    }

    @Real("scaleTo")
    public static p w(float x, float y, float duration) {
        return null;
    }

    @Real("scaleTo")
    public static p x(float x, float y, float duration, Interpolation interpolation) {
        return null;
    }

    @Real("sequence")
    public static q y(d.a.a.y.a.a action1, d.a.a.y.a.a action2) {
        return null;
    }

    @Real("sequence")
    public static q z(d.a.a.y.a.a action1, d.a.a.y.a.a action2, d.a.a.y.a.a action3) {
        return null;
    }

    @Real("sequence")
    public static q A(d.a.a.y.a.a action1, d.a.a.y.a.a action2, d.a.a.y.a.a action3, d.a.a.y.a.a action4) {
        return null;
    }
}
