// Compile-time name-layer stand-in for com.badlogic.gdx.scenes.scene2d.actions.IntAction; its bodies never run and the build drops it.
package d.a.a.y.a.j;

import namelayer.Real;

@Real("com.badlogic.gdx.scenes.scene2d.actions.IntAction")
public class g_2 extends s {
    @Real("update")
    protected void l(float percent) {
    }

    @Real("getValue")
    public int m() {
        return 0;
    }

    @Real("setEnd")
    public void n(int end) {
    }

    @Real("setStart")
    public void o(int start) {
    }
}
