// Compile-time name-layer stand-in for com.badlogic.gdx.scenes.scene2d.Group; its bodies never run and the build drops it.
package d.a.a.y.a;

import com.badlogic.gdx.utils.SnapshotArray;
import namelayer.Real;

@Real("com.badlogic.gdx.scenes.scene2d.Group")
public class e_2 extends b_2 {
    @Real("addActor")
    public void g1(b_2 actor) {
    }

    @Real("addActorAt")
    public void h1(int index, b_2 actor) {
    }

    @Real("clearChildren")
    public void l1() {
    }

    @Real("findActor")
    public <T extends b_2> T q1(String name) {
        return null;
    }

    @Real("getChildren")
    public SnapshotArray<b_2> r1() {
        return null;
    }

    @Real("setTransform")
    public void z1(boolean transform) {
    }
}
