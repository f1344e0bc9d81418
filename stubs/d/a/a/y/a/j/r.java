// Compile-time name-layer stand-in for com.badlogic.gdx.scenes.scene2d.actions.SizeToAction; its bodies never run and the build drops it.
package d.a.a.y.a.j;

import namelayer.Real;

@Real("com.badlogic.gdx.scenes.scene2d.actions.SizeToAction")
public class r extends s {
    @Real("update")
    protected void l(float percent) {
    }

    @Real("setHeight")
    public void m(float height) {
    }

    @Real("setWidth")
    public void n(float width) {
    }
}
