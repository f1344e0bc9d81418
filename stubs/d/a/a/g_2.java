// Compile-time name-layer stand-in for com.badlogic.gdx.Gdx; its bodies never run and the build drops it.
package d.a.a;

import namelayer.Real;

@Real("com.badlogic.gdx.Gdx")
public class g_2 {
    @Real("app")
    public static a a;
    @Real("graphics")
    public static h b;
    @Real("input")
    public static i d;
    @Real("files")
    public static e e;
    @Real("gl")
    public static d.a.a.v.f g;
}
