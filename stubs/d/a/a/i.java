// Compile-time name-layer stand-in for com.badlogic.gdx.Input (the type of Gdx.input, never named in the source); its bodies never run and the build drops it.
package d.a.a;

import com.badlogic.gdx.InputProcessor;
import namelayer.Real;

@Real("com.badlogic.gdx.Input")
public interface i {
    @Real("setInputProcessor")
    void b(InputProcessor processor);

    @Real("setCatchKey")
    void d(int keycode, boolean catchKey);
}
