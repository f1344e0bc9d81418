// Compile-time name-layer stand-in for com.badlogic.gdx.files.FileHandle; its bodies never run and the build drops it.
package d.a.a.u;

import com.badlogic.gdx.files.FileHandle;
import namelayer.Real;

@Real("com.badlogic.gdx.files.FileHandle")
public class a extends FileHandle {
    @Real("readBytes")
    public byte[] o() {
        throw new UnsupportedOperationException();
    }
}
