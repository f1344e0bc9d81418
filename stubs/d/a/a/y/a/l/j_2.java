// Compile-time name-layer stand-in for com.badlogic.gdx.scenes.scene2d.utils.ScissorStack; its bodies never run and the build drops it.
package d.a.a.y.a.l;

import com.badlogic.gdx.math.k;
import namelayer.Real;

@Real("com.badlogic.gdx.scenes.scene2d.utils.ScissorStack")
public class j_2 {
    @Real("popScissors")
    public static k c() {
        throw new UnsupportedOperationException();
    }

    @Real("pushScissors")
    public static boolean d(k scissor) {
        throw new UnsupportedOperationException();
    }
}
