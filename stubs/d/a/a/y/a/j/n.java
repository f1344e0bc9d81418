// Compile-time name-layer stand-in for com.badlogic.gdx.scenes.scene2d.actions.RotateToAction; its bodies never run and the build drops it.
package d.a.a.y.a.j;

import namelayer.Real;

@Real("com.badlogic.gdx.scenes.scene2d.actions.RotateToAction")
public class n extends s {
    @Real("update")
    protected void l(float percent) {
    }

    @Real("setRotation")
    public void m(float rotation) {
    }
}
