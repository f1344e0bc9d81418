// Compile-time name-layer stand-in for com.badlogic.gdx.graphics.OrthographicCamera; its bodies never run and the build drops it.
package d.a.a.v;

import namelayer.Real;

@Real("com.badlogic.gdx.graphics.OrthographicCamera")
public class j_2 {
    public j_2(float viewportWidth, float viewportHeight) {
    }

    @Real("update")
    public void d() {
    }

    @Real("translate")
    public void o(float x, float y) {
    }
}
