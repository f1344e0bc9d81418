// Compile-time name-layer stand-in for com.badlogic.gdx.InputMultiplexer; its bodies never run and the build drops it.
package d.a.a;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import namelayer.Real;

@Real("com.badlogic.gdx.InputMultiplexer")
public class k extends InputMultiplexer {
    public k(InputProcessor... processors) {
    }
}
