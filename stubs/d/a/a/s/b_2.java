// Compile-time name-layer stand-in for com.badlogic.gdx.audio.Sound; its bodies never run and the build drops it.
package d.a.a.s;

import namelayer.Real;

@Real("com.badlogic.gdx.audio.Sound")
public interface b_2 {
    @Real("play")
    long q(float volume);

    void stop();
}
