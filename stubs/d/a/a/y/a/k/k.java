// Compile-time name-layer stand-in for com.badlogic.gdx.scenes.scene2d.ui.ScrollPane; its bodies never run and the build drops it.
package d.a.a.y.a.k;

import d.a.a.y.a.b_2;
import d.a.a.y.a.e_2;
import d.a.a.y.a.l.f_2;
import namelayer.Real;

@Real("com.badlogic.gdx.scenes.scene2d.ui.ScrollPane")
public class k extends e_2 {
    public k(b_2 actor, d_2 style) {
    }

    @Real("setVariableSizeKnobs")
    public void U1(boolean variableSizeKnobs) {
        throw new UnsupportedOperationException();
    }

    @Real("setupFadeScrollBars")
    public void V1(float fadeAlphaSeconds, float fadeDelaySeconds) {
        throw new UnsupportedOperationException();
    }

    @Real("com.badlogic.gdx.scenes.scene2d.ui.ScrollPane$ScrollPaneStyle")
    public static class d_2 {
        @Real("vScrollKnob")
        public f_2 f;
    }
}
