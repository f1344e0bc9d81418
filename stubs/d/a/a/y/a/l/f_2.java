// Compile-time name-layer stand-in for com.badlogic.gdx.scenes.scene2d.utils.Drawable; its bodies never run and the build drops it.
package d.a.a.y.a.l;

import namelayer.Real;

@Real("com.badlogic.gdx.scenes.scene2d.utils.Drawable")
public interface f_2 {
    @Real("getMinWidth")
    float b();

    @Real("getMinHeight")
    float f();
}
