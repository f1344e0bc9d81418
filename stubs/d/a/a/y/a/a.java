// Compile-time name-layer stand-in for com.badlogic.gdx.scenes.scene2d.Action; its bodies never run and the build drops it.
package d.a.a.y.a;

import namelayer.Real;

@Real("com.badlogic.gdx.scenes.scene2d.Action")
public abstract class a {
    @Real("target")
    protected b_2 c;

    public void reset() {
    }
}
