// Compile-time name-layer stand-in for com.badlogic.gdx.assets.AssetManager; its bodies never run and the build drops it.
package d.a.a.r;

import com.badlogic.gdx.assets.AssetManager;
import namelayer.Real;

@Real("com.badlogic.gdx.assets.AssetManager")
public class e_2 extends AssetManager {
    @Real("get")
    public <T> T i(String fileName, Class<T> type) {
        throw new UnsupportedOperationException();
    }

    @Real("load")
    public <T> void t(String fileName, Class<T> type) {
    }

    @Real("load")
    public <T> void y(String fileName, Class<T> type, c_2<T> parameter) {
    }

    @Real("isLoaded")
    public boolean d(String fileName) {
        return false;
    }

    @Real("finishLoading")
    public void f() {
    }

    @Real("unload")
    public void N(String fileName) {
    }

    @Real("setLoader")
    public <T, P extends c_2<T>> void M(Class<T> type, d.a.a.r.g.a<T, P> loader) {
    }

    @Real("update")
    public boolean O() {
        return false;
    }

    @Real("getProgress")
    public float k() {
        return 0;
    }

    @Real("isLoaded")
    public boolean i(String fileName) {
        return false;
    }

    @Real("unload")
    public void c0(String fileName) {
    }

    @Real("update")
    public boolean d0() {
        return false;
    }

    @Real("load")
    public <T> void V(String fileName, Class<T> type) {
    }

    @Real("load")
    public <T> void W(String fileName, Class<T> type, c_2<T> parameter) {
    }

    @Real("setLoader")
    public <T, P extends c_2<T>> void Y(Class<T> type, d.a.a.r.g.a<T, P> loader) {
    }
}
