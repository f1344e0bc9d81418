// Compile-time name-layer stand-in for com.badlogic.gdx.graphics.Color; its bodies never run and the build drops it.
package d.a.a.v;

import com.badlogic.gdx.graphics.Color;
import namelayer.Real;

@Real("com.badlogic.gdx.graphics.Color")
public class b_2 extends Color {
    @Real("WHITE")
    public static b_2 a;
    @Real("GRAY")
    public static b_2 c;
    @Real("BLACK")
    public static b_2 e;
    @Real("ROYAL")
    public static b_2 j;
    @Real("TEAL")
    public static b_2 n;
    @Real("GREEN")
    public static b_2 o;
    @Real("FOREST")
    public static b_2 r;
    @Real("OLIVE")
    public static b_2 s;
    @Real("YELLOW")
    public static b_2 t;
    @Real("ORANGE")
    public static b_2 w;
    @Real("BROWN")
    public static b_2 x;
    @Real("FIREBRICK")
    public static b_2 z;
    @Real("RED")
    public static b_2 A;
    @Real("SCARLET")
    public static b_2 B;
    @Real("PINK")
    public static b_2 E;
    @Real("VIOLET")
    public static b_2 H;
    @Real("r")
    public float J;
    @Real("g")
    public float K;
    @Real("b")
    public float L;
    @Real("a")
    public float M;

    public b_2(int rgba8888) {
    }

    public b_2(float r, float g, float b, float a) {
    }

    @Real("set")
    public b_2 e(float r, float g, float b, float a) {
        return this;
    }
}
