/*
 * An image button built from the Textures.pulseUp and pulseDown regions. addPulse swells it to 1.2
 * times its size in 0.03 seconds, shrinks it back to 1 in 0.07 seconds, then runs an optional
 * callback. The centre origin set in the constructor keeps the pulse centred on the button.
 */
package com.daldetor.internet.scene;

import com.daldetor.internet.graphics.Textures;

import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.utils.Align;

public class PulseButton extends com.badlogic.gdx.scenes.scene2d.ui.ImageButton {
    public boolean highlighted;

    public PulseButton() {
        super(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(Textures.pulseUp),
            new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(Textures.pulseDown));
        setOrigin(Align.center);
    }

    public void addPulse(Runnable onComplete) {
        // Each call builds and adds a new sequence, so a call made while one is still running adds
        // a second one alongside it.
        SequenceAction sequence = new SequenceAction();
        sequence.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1.2f, 1.2f, 0.03f));
        sequence.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1f, 1f, 0.07f));
        if (onComplete != null) {
            RunnableAction run = new RunnableAction();
            run.setRunnable(onComplete);
            sequence.addAction(run);
        }
        addAction(sequence);
    }
}
