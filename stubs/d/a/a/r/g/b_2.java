// Compile-time name-layer stand-in for com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader; its bodies never run and the build drops it.
package d.a.a.r.g;

import d.a.a.r.c_2;
import namelayer.Real;

@Real("com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader")
public abstract class b_2<T, P extends c_2<T>> extends a<T, P> {
    public b_2(e_2 resolver) {
        super(resolver);
    }

    @Real("loadAsync")
    public abstract void c(d.a.a.r.e_2 manager, String fileName, d.a.a.u.a file, P parameter);

    @Real("loadSync")
    public abstract T d(d.a.a.r.e_2 manager, String fileName, d.a.a.u.a file, P parameter);
}
