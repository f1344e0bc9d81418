// Compile-time name-layer stand-in for com.badlogic.gdx.scenes.scene2d.actions.RunnableAction; its bodies never run and the build drops it.
package d.a.a.y.a.j;

import namelayer.Real;

@Real("com.badlogic.gdx.scenes.scene2d.actions.RunnableAction")
public class o extends d.a.a.y.a.a {
    @Real("setRunnable")
    public void i(Runnable runnable) {
    }
}
