// Compile-time name-layer stand-in for com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction; its bodies never run and the build drops it.
package d.a.a.y.a.j;

import namelayer.Real;

@Real("com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction")
public class p extends s {
    @Real("update")
    protected void l(float percent) {
    }

    @Real("setScale")
    public void m(float scale) {
    }

    @Real("setScale")
    public void n(float x, float y) {
    }
}
