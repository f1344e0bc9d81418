// Compile-time name-layer stand-in for com.badlogic.gdx.scenes.scene2d.actions.MoveToAction; its bodies never run and the build drops it.
package d.a.a.y.a.j;

import namelayer.Real;

@Real("com.badlogic.gdx.scenes.scene2d.actions.MoveToAction")
public class i_2 extends s {
    @Real("update")
    protected void l(float percent) {
    }

    @Real("setPosition")
    public void m(float x, float y) {
    }
}
