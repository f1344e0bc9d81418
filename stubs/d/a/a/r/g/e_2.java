// Compile-time name-layer stand-in for com.badlogic.gdx.assets.loaders.FileHandleResolver; its bodies never run and the build drops it.
package d.a.a.r.g;

import namelayer.Real;

@Real("com.badlogic.gdx.assets.loaders.FileHandleResolver")
public interface e_2 {
}
