// Compile-time name-layer stand-in for com.badlogic.gdx.scenes.scene2d.utils.ChangeListener; its bodies never run and the build drops it.
package d.a.a.y.a.l;

import d.a.a.y.a.b_2;
import d.a.a.y.a.d_2;
import namelayer.Real;

@Real("com.badlogic.gdx.scenes.scene2d.utils.ChangeListener")
public abstract class c_2 implements d_2 {
    @Real("changed")
    public abstract void b(a event, b_2 actor);

    @Real("com.badlogic.gdx.scenes.scene2d.utils.ChangeListener$ChangeEvent")
    public static class a {
    }
}
