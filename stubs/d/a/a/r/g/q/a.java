// Compile-time name-layer stand-in for com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver; its bodies never run and the build drops it.
package d.a.a.r.g.q;

import namelayer.Real;

@Real("com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver")
public class a implements d.a.a.r.g.e_2 {
}
