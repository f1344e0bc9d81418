// Compile-time name-layer stand-in for com.badlogic.gdx.scenes.scene2d.ui.Image; its bodies never run and the build drops it.
package d.a.a.y.a.k;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.g0;
import d.a.a.y.a.b_2;
import d.a.a.y.a.l.f_2;
import namelayer.Real;

@Real("com.badlogic.gdx.scenes.scene2d.ui.Image")
public class e_2 extends b_2 {
    public e_2() {
    }

    public e_2(f_2 drawable) {
    }

    public e_2(com.badlogic.gdx.graphics.g2d.f_2 patch) {
    }

    public e_2(com.badlogic.gdx.graphics.g2d.n region) {
    }

    public e_2(TextureRegion region) {
    }

    @Real("setDrawable")
    public void i1(f_2 drawable) {
        throw new UnsupportedOperationException();
    }

    @Real("setScaling")
    public void j1(g0 scaling) {
        throw new UnsupportedOperationException();
    }
}
