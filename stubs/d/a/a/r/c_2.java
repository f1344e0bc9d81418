// Compile-time name-layer stand-in for com.badlogic.gdx.assets.AssetLoaderParameters; its bodies never run and the build drops it.
package d.a.a.r;

import namelayer.Real;

@Real("com.badlogic.gdx.assets.AssetLoaderParameters")
public class c_2<T> {
}
