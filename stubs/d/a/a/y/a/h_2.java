// Compile-time name-layer stand-in for com.badlogic.gdx.scenes.scene2d.Stage; its bodies never run and the build drops it.
package d.a.a.y.a;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.k;
import com.badlogic.gdx.utils.viewport.Viewport;
import d.a.a.j_2;
import namelayer.Real;

@Real("com.badlogic.gdx.scenes.scene2d.Stage")
public class h_2 extends j_2 {
    public h_2(Viewport viewport) {
    }

    @Real("addActor")
    public void N(b_2 actor) {
    }

    @Real("addAction")
    public void M(a action) {
    }

    @Real("act")
    public void J(float delta) {
    }

    @Real("draw")
    public void V() {
    }

    @Real("getHeight")
    public float b0() {
        return 0;
    }

    @Real("getWidth")
    public float d0() {
        return 0;
    }

    @Real("getRoot")
    public e_2 c0() {
        return null;
    }

    @Real("calculateScissors")
    public void P(k localRect, k scissorRect) {
    }

    @Real("getCamera")
    public Camera Z() {
        return null;
    }
}
