/*
 * A sparkle image that, when started, flashes in the given colour at a random angle: it grows from
 * 0.7 to 1.9 times its size in 0.3 seconds while, in parallel, it waits 0.2 seconds, fades to zero
 * alpha over 0.5 seconds and then hides itself. The actor serves as its own Runnable for that
 * final step, and every action instance is reused by resetting it.
 */
package com.daldetor.internet.scene;

import com.daldetor.internet.graphics.Textures;

import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Align;

public class SparkleActor extends com.badlogic.gdx.scenes.scene2d.ui.Image implements Runnable {
    private ScaleToAction scaleAction;
    private com.badlogic.gdx.scenes.scene2d.actions.AlphaAction fadeAction;
    private com.badlogic.gdx.scenes.scene2d.actions.DelayAction delayAction;

    private RunnableAction runAction;

    private SequenceAction sparkleSequence;

    public SparkleActor() {
        super(Textures.sparkle);
        setVisible(false);
        setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
        // A centred origin keeps the random rotation and the scaling around the sparkle's middle.
        setOrigin(Align.center);
    }

    public void startSparkle(com.badlogic.gdx.graphics.Color color) {
        // The fade starts from the alpha of the colour passed in.
        setColor(color);
        setRotation(com.badlogic.gdx.math.MathUtils.random() * 360f);
        // starting scale before scaling up
        setScale(0.7f);
        setVisible(true);
        if (scaleAction == null) {
            scaleAction = new ScaleToAction();
        } else {
            scaleAction.reset();
        }
        scaleAction.setScale(1.9f);
        scaleAction.setDuration(0.3f);
        scaleAction.setInterpolation(com.badlogic.gdx.math.Interpolation.fastSlow);

        // fade after delay
        if (delayAction != null) {
            delayAction.reset();
        } else {
            delayAction = new com.badlogic.gdx.scenes.scene2d.actions.DelayAction();
        }
        delayAction.setDuration(0.2f);

        if (fadeAction != null) {
            fadeAction.reset();
        } else {
            fadeAction = new com.badlogic.gdx.scenes.scene2d.actions.AlphaAction();
        }
        fadeAction.setAlpha(0f);
        fadeAction.setDuration(0.5f);

        if (sparkleSequence != null) {
            sparkleSequence.reset();
        } else {
            sparkleSequence = new SequenceAction();
        }

        if (runAction != null) {
            runAction.reset();
        } else {
            runAction = new RunnableAction();
        }
        runAction.setRunnable(this);

        // The scale action and this sequence are added separately, so they run at the same time;
        // the growth ends at 0.3 seconds, overlapping the fade that begins at 0.2, and the sparkle
        // is hidden at 0.7 seconds.
        sparkleSequence.addAction(delayAction);
        sparkleSequence.addAction(fadeAction);
        sparkleSequence.addAction(runAction);
        addAction(scaleAction);
        addAction(sparkleSequence);
    }

    @Override
    public void run() {
        // Called by the run action at the end of the sequence.
        setVisible(false);
    }
}
