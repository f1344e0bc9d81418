// Compile-time name-layer stand-in for com.badlogic.gdx.InputAdapter; its bodies never run and the build drops it.
package d.a.a;

import com.badlogic.gdx.InputAdapter;
import namelayer.Real;

@Real("com.badlogic.gdx.InputAdapter")
public class j_2 extends InputAdapter {
    @Real("keyDown")
    public boolean t(int keycode) {
        return false;
    }
}
