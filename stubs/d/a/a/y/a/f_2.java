// Compile-time name-layer stand-in for com.badlogic.gdx.scenes.scene2d.InputEvent; its bodies never run and the build drops it.
package d.a.a.y.a;

import namelayer.Real;

@Real("com.badlogic.gdx.scenes.scene2d.InputEvent")
public class f_2 {
    @Real("getTarget")
    public b_2 d() {
        return null;
    }
}
