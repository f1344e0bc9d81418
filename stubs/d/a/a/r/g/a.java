// Compile-time name-layer stand-in for com.badlogic.gdx.assets.loaders.AssetLoader; its bodies never run and the build drops it.
package d.a.a.r.g;

import d.a.a.r.c_2;
import namelayer.Real;

@Real("com.badlogic.gdx.assets.loaders.AssetLoader")
public abstract class a<T, P extends c_2<T>> {
    public a(e_2 resolver) {
    }

    @Real("getDependencies")
    public abstract com.badlogic.gdx.utils.a<d.a.a.r.a> a(String fileName, d.a.a.u.a file, P parameter);
}
