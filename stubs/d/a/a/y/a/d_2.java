// Compile-time name-layer stand-in for com.badlogic.gdx.scenes.scene2d.EventListener; its bodies never run and the build drops it.
package d.a.a.y.a;

import namelayer.Real;

@Real("com.badlogic.gdx.scenes.scene2d.EventListener")
public interface d_2 {
}
