// Compile-time name-layer stand-in for com.badlogic.gdx.scenes.scene2d.actions.SequenceAction; its bodies never run and the build drops it.
package d.a.a.y.a.j;

import d.a.a.y.a.a;
import namelayer.Real;

@Real("com.badlogic.gdx.scenes.scene2d.actions.SequenceAction")
public class q extends j_2 {
    public q() {
    }

    public q(a a1, a a2) {
    }

    public q(a a1, a a2, a a3) {
    }

    public q(a a1, a a2, a a3, a a4) {
    }

    public q(a a1, a a2, a a3, a a4, a a5) {
    }
}
