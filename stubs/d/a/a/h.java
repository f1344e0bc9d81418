// Compile-time name-layer stand-in for com.badlogic.gdx.Graphics (the type of Gdx.graphics, never named in the source); its bodies never run and the build drops it.
package d.a.a;

import namelayer.Real;

@Real("com.badlogic.gdx.Graphics")
public interface h {
    int getWidth();

    int getHeight();

    @Real("getDeltaTime")
    float e();

    @Real("getDensity")
    float c();
}
