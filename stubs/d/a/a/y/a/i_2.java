// Compile-time name-layer stand-in for com.badlogic.gdx.scenes.scene2d.Touchable; its bodies never run and the build drops it.
package d.a.a.y.a;

import namelayer.Real;

@Real("com.badlogic.gdx.scenes.scene2d.Touchable")
public enum i_2 {
    enabled, disabled, childrenOnly
}
