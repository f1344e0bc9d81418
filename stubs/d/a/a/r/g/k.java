// Compile-time name-layer stand-in for com.badlogic.gdx.assets.loaders.ShaderProgramLoader; its bodies never run and the build drops it.
package d.a.a.r.g;

import d.a.a.r.c_2;
import namelayer.Real;

@Real("com.badlogic.gdx.assets.loaders.ShaderProgramLoader")
public class k {
    @Real("com.badlogic.gdx.assets.loaders.ShaderProgramLoader$ShaderProgramParameter")
    public static class a extends c_2<com.badlogic.gdx.graphics.glutils.p> {
        @Real("vertexFile")
        public String b;
    }
}
