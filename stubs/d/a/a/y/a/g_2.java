// Compile-time name-layer stand-in for com.badlogic.gdx.scenes.scene2d.InputListener; its bodies never run and the build drops it.
package d.a.a.y.a;

import namelayer.Real;

@Real("com.badlogic.gdx.scenes.scene2d.InputListener")
public class g_2 implements d_2 {
    @Real("touchDown")
    public boolean i(f_2 event, float x, float y, int pointer, int button) {
        return false;
    }

    @Real("touchUp")
    public void k(f_2 event, float x, float y, int pointer, int button) {
    }

    @Real("touchDragged")
    public void j(f_2 event, float x, float y, int pointer) {
    }
}
