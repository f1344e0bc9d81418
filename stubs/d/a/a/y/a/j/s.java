// Compile-time name-layer stand-in for com.badlogic.gdx.scenes.scene2d.actions.TemporalAction; its bodies never run and the build drops it.
package d.a.a.y.a.j;

import com.badlogic.gdx.math.Interpolation;
import namelayer.Real;

@Real("com.badlogic.gdx.scenes.scene2d.actions.TemporalAction")
public abstract class s extends d.a.a.y.a.a {
    @Real("setDuration")
    public void j(float duration) {
    }

    @Real("setInterpolation")
    public void k(Interpolation interpolation) {
    }

    @Real("update")
    protected abstract void l(float percent);
}
