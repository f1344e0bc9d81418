// Compile-time name-layer stand-in for com.badlogic.gdx.scenes.scene2d.actions.ParallelAction; its bodies never run and the build drops it.
package d.a.a.y.a.j;

import namelayer.Real;

@Real("com.badlogic.gdx.scenes.scene2d.actions.ParallelAction")
public class j_2 extends d.a.a.y.a.a {
    @Real("addAction")
    public void h(d.a.a.y.a.a action) {
    }
}
