// Compile-time name-layer stand-in for com.badlogic.gdx.scenes.scene2d.actions.DelayAction; its bodies never run and the build drops it.
package d.a.a.y.a.j;

import namelayer.Real;

@Real("com.badlogic.gdx.scenes.scene2d.actions.DelayAction")
public class d_2 extends d.a.a.y.a.a {
    @Real("getDuration")
    public float j() {
        return 0;
    }

    @Real("setDuration")
    public void k(float duration) {
    }
}
