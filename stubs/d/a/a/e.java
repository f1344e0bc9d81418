// Compile-time name-layer stand-in for com.badlogic.gdx.Files (the type of Gdx.files, never named in the source); its bodies never run and the build drops it.
package d.a.a;

import namelayer.Real;

@Real("com.badlogic.gdx.Files")
public interface e {
    @Real("internal")
    d.a.a.u.a a(String path);
}
