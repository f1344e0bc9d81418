// Compile-time name-layer stand-in for com.badlogic.gdx.Application (the type of Gdx.app, never named in the source); its bodies never run and the build drops it.
package d.a.a;

import namelayer.Real;

@Real("com.badlogic.gdx.Application")
public interface a {
    @Real("getPreferences")
    o n(String name);
}
