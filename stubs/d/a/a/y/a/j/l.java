// Compile-time name-layer stand-in for com.badlogic.gdx.scenes.scene2d.actions.RepeatAction; its bodies never run and the build drops it.
package d.a.a.y.a.j;

import namelayer.Real;

@Real("com.badlogic.gdx.scenes.scene2d.actions.RepeatAction")
public class l extends d.a.a.y.a.a {
    @Real("setAction")
    public void i(d.a.a.y.a.a action) {
    }

    @Real("setCount")
    public void j(int count) {
    }
}
