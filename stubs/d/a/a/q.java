// Compile-time name-layer stand-in for com.badlogic.gdx.ScreenAdapter; its bodies never run and the build drops it.
package d.a.a;

import com.badlogic.gdx.ScreenAdapter;
import namelayer.Real;

@Real("com.badlogic.gdx.ScreenAdapter")
public class q extends ScreenAdapter {
    @Real("render")
    public void b(float delta) {
    }

    @Real("dispose")
    public void d() {
    }
}
