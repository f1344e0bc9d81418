// Compile-time name-layer stand-in for com.badlogic.gdx.scenes.scene2d.actions.MoveByAction; its bodies never run and the build drops it.
package d.a.a.y.a.j;

import namelayer.Real;

@Real("com.badlogic.gdx.scenes.scene2d.actions.MoveByAction")
public class h_2 extends s {
    @Real("update")
    protected void l(float percent) {
    }

    @Real("setAmount")
    public void n(float amountX, float amountY) {
    }
}
