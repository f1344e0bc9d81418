// Compile-time name-layer stand-in for com.badlogic.gdx.assets.AssetDescriptor; its bodies never run and the build drops it.
package d.a.a.r;

import namelayer.Real;

@Real("com.badlogic.gdx.assets.AssetDescriptor")
public class a<T> {
}
