package com.daldetor.internet.scene;

import com.daldetor.internet.game.GameScreen;
import com.daldetor.internet.graphics.Atlas;
import com.daldetor.internet.levels.BezierAction;
import com.daldetor.internet.levels.Interpolations;
import com.daldetor.internet.util.Assets;
import com.daldetor.internet.util.Localization;

import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

/**
 * A slide in banner that shows the current combo.
 * It animates in and out of the screen and shows
 * a floating "+x" label when the combo grows
 */
public class ComboBanner extends com.badlogic.gdx.scenes.scene2d.Group {
    private com.badlogic.gdx.scenes.scene2d.Group comboGroup;
    private com.badlogic.gdx.scenes.scene2d.ui.Label plusLabel, comboLabel;
    private com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle labelStyle;
    // move in out of screen
    private com.badlogic.gdx.scenes.scene2d.actions.MoveToAction moveAction;

    // fade the plus label out and the combo label in
    private com.badlogic.gdx.scenes.scene2d.actions.AlphaAction fadeOutAction, fadeInAction;

    private com.badlogic.gdx.scenes.scene2d.actions.MoveByAction riseAction;
    // pause before the plus label fades
    private com.badlogic.gdx.scenes.scene2d.actions.DelayAction pauseAction;

    // pause and fade of the plus label
    private SequenceAction riseSequence;

    // combo group slide along a curve
    private BezierAction slideAction;
    private RunnableAction runAction, finishAction;
    private SequenceAction sequenceAction, finishSequence;

    /**
     * Reuses a single alpha action that brings comboLabel back to 1 over 0.2 s once the slide-in
     * ends.
     */
    private Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            if (fadeInAction == null) {
                fadeInAction = new com.badlogic.gdx.scenes.scene2d.actions.AlphaAction();
            } else {
                fadeInAction.reset();
            }
            fadeInAction.setAlpha(1f);
            fadeInAction.setDuration(0.2f);
            comboLabel.addAction(fadeInAction);
        }
    };

    private Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            // put the combo group back into the banner and run the pending callback
            comboGroup.remove();
            centerCombo();
            addActor(comboGroup);
            comboGroup.setRotation(0f);
            setVisible(false);
            // Reset so the next slide takes its starting point from the group's position again.
            firstFrame = true;
            if (pendingCallback != null) {
                pendingCallback.run();
                // Cleared after running so each callback runs only once.
                pendingCallback = null;
            }
        }
    };

    // combo group position in stage coordinates
    private com.badlogic.gdx.math.Vector2 tmpVector;

    // optional runnable to run when the slide finishes
    private Runnable pendingCallback;

    /** Required when initializing slope for bezier */
    private boolean firstFrame = true;

    public ComboBanner(GameScreen screen) {
        // set up banner background
        com.badlogic.gdx.scenes.scene2d.Actor baseBack = new com.badlogic.gdx.scenes.scene2d.ui.Image(Atlas.comboBackground);
        // The banner takes its size from this background, so the background must be sized before
        // setSize below.
        baseBack.setSize(Atlas.comboBackground.getTotalWidth() * 5f, baseBack.getHeight());
        setSize(baseBack.getWidth(), baseBack.getHeight());
        addActor(baseBack);

        labelStyle = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(
        screen.app.assets.get(Assets.uiFontPath,
        com.badlogic.gdx.graphics.g2d.BitmapFont.class),
        com.badlogic.gdx.graphics.Color.WHITE);

        // add side text
        com.badlogic.gdx.scenes.scene2d.ui.Label comboText = new com.badlogic.gdx.scenes.scene2d.ui.Label(Localization.get("combo_side_r"),
        labelStyle);
        comboText.setFontScale(0.6f);
        comboText.setY((getHeight() - comboText.getHeight()) * 0.5f);
        comboText.setX(getWidth() * 0.9f - comboText.getWidth() * comboText.getFontScaleX());
        addActor(comboText);

        comboGroup = new com.badlogic.gdx.scenes.scene2d.Group();
        addActor(comboGroup);

        // placeholder value 20, used to size the combo group
        com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle comboLabelStyle = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(labelStyle);
        comboLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label("20", comboLabelStyle);
        comboGroup.addActor(comboLabel);
        comboGroup.setHeight(comboLabel.getPrefHeight());
        centerCombo();
    }

    private void showCombo(int combo) {
        // show +x value
        if (plusLabel == null) {
            plusLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label(combo + "", labelStyle);
            addActor(plusLabel);
        }
        // reset plus combo position and update text
        plusLabel.setText("+" + combo);
        // Each call restarts the label at twice the banner height with alpha 1, and overwrites the
        // text even when the label was just created.
        plusLabel.setY(getHeight() * 2f);
        plusLabel.setX(comboGroup.getX());
        plusLabel.getColor().a = 1f;

        // rise the plus label, then fade it away
        if (riseAction == null) {
            riseAction = new com.badlogic.gdx.scenes.scene2d.actions.MoveByAction();
        } else {
            riseAction.reset();
        }
        // The label rises three banner heights over 1 s. The pause and fade below (0.7 + 0.3 s)
        // run alongside it, so the fade ends when the rise does.
        riseAction.setAmount(0f, getHeight() * 3f);
        riseAction.setDuration(1f);
        riseAction.setInterpolation(com.badlogic.gdx.math.Interpolation.slowFast);
        plusLabel.addAction(riseAction);

        // set up reusable actions
        if (pauseAction == null) {
            pauseAction = new com.badlogic.gdx.scenes.scene2d.actions.DelayAction();
        } else {
            pauseAction.reset();
        }
        pauseAction.setDuration(0.7f);

        if (fadeOutAction == null) {
            fadeOutAction = new com.badlogic.gdx.scenes.scene2d.actions.AlphaAction();
        } else {
            fadeOutAction.reset();
        }
        fadeOutAction.setAlpha(0f);
        fadeOutAction.setDuration(0.3f);

        if (riseSequence == null) {
            riseSequence = new SequenceAction();
        } else {
            riseSequence.reset();
        }
        riseSequence.addAction(pauseAction);
        riseSequence.addAction(fadeOutAction);

        plusLabel.addAction(riseSequence);
    }

    private void centerCombo() {
        // Centre vertically. Horizontally the group sits at 18% of the width, for example x = 90
        // for a width of 500.
        comboGroup.setY((getHeight() - comboGroup.getHeight()) * 0.5f);
        comboGroup.setX((getWidth()) * 0.18f);
    }

    private void showBanner() {
        setVisible(true);
        // hide current combo
        comboLabel.getColor().a = 0f;

        // move the banner into the screen
        if (moveAction == null) {
            moveAction = new com.badlogic.gdx.scenes.scene2d.actions.MoveToAction();
        } else {
            moveAction.reset();
        }
        // stop slightly past the left side of the screen
        moveAction.setPosition(-getWidth() * 0.1f, getY());
        // The target above stops 10% of the width past x = 0, for example -50 for a width of 500,
        // leaving 450 in view.
        moveAction.setDuration(0.4f);
        moveAction.setInterpolation(Interpolations.backOut);

        // show current combo after sliding
        if (runAction == null) {
            runAction = new RunnableAction();
        } else {
            runAction.reset();
        }
        // Runs only after moveAction completes, so the combo label stays hidden during the slide.
        runAction.setRunnable(showRunnable);

        if (sequenceAction == null) {
            sequenceAction = new SequenceAction();
        } else {
            sequenceAction.reset();
        }
        sequenceAction.addAction(moveAction);
        sequenceAction.addAction(runAction);
        addAction(sequenceAction);
    }

    public void slideIn(Runnable finished) {
        pendingCallback = finished;
        // If the banner's centre is already left of x = 0 there is nothing to slide. For example,
        // with x = -250 and width 400, -250 + 200 = -50. The callback runs at once.
        if (getX() + getWidth() * 0.5f < 0) {
            if (pendingCallback != null) {
                pendingCallback.run();
                pendingCallback = null;
            }
            return;
        }
        // move the combo group onto the stage root
        if (tmpVector == null) {
            tmpVector = new com.badlogic.gdx.math.Vector2();
        }
        // Taken again on every call, so the slide starts from where the group is now.
        comboGroup.localToActorCoordinates(getParent(), tmpVector.setZero());
        // Taken out of the banner so that hideBanner() below does not move the group along with
        // it.
        comboGroup.remove();
        comboGroup.setPosition(tmpVector.x, tmpVector.y);
        getParent().addActor(comboGroup);

        if (slideAction == null) {
            slideAction = new BezierAction() {
                float prevX, prevY;

                @Override
                protected void update(float percent) {
                    super.update(percent);
                    // start from the actor's position on the first frame
                    if (firstFrame) {
                        prevY = target.getY();
                        prevX = target.getX();
                    }
                    // rotate the group along the direction of motion
                    float angle = com.badlogic.gdx.math.MathUtils.atan2(
                    y - prevY, x - prevX);

                    // fixed angle when the computed angle is zero
                    float usedAngle = (angle == 0f) ? 1.4789445f : angle;
                    target.setRotation(usedAngle *
                    com.badlogic.gdx.math.MathUtils.radiansToDegrees - 90f);
                    prevY = y;
                    prevX = x;

                    firstFrame = false;
                }
            };
        } else {
            slideAction.reset();
        }
        slideAction.setStartPoint(tmpVector.x, tmpVector.y);
        // curve ends below the screen
        slideAction.setFirstControl(
        getStage().getWidth() * 0.05f,
        getStage().getHeight() * 0.5f);
        slideAction.setSecondControl(
        getStage().getWidth() * 0.8f, getY() + getWidth());
        // The end y is the banner's negated y minus its height, which puts it below y = 0.
        slideAction.setEndPoint(getStage().getWidth() * 0.7f, -getY() - getHeight());
        slideAction.setDuration(0.6f);
        slideAction.setInterpolation(com.badlogic.gdx.math.Interpolation.slowFast);

        // add actions
        if (finishAction == null) {
            finishAction = new RunnableAction();
        } else {
            finishAction.reset();
        }
        finishAction.setRunnable(finishRunnable);

        if (finishSequence == null) {
            finishSequence = new SequenceAction();
        } else {
            finishSequence.reset();
        }
        finishSequence.addAction(slideAction);
        finishSequence.addAction(finishAction);
        // finishRunnable runs only after the slide completes, putting the group back inside the
        // banner.
        comboGroup.addAction(finishSequence);

        // The banner slides out at the same time as the group follows its curve.
        hideBanner();
    }

    public void onCombo(int combo) {
        comboLabel.setText(combo);
        // This tests the right edge (x + width <= 0), which is stricter than the centre test in
        // slideIn.
        if (getX() + getWidth() <= 0f) {
            // banner offscreen -> slide it in
            showBanner();
        } else {
            // show floating "+x" label
            showCombo(combo);
        }
    }

    public void onMiss(int combo) {
        comboLabel.setText(combo);

        showBanner();
    }

    /**
     * Uses the same moveAction and sequenceAction instances as showBanner(), so each call resets and
     * reconfigures them.
     */
    public void hideBanner() {
        // simple horizontal slide out of screen
        if (moveAction == null) {
            moveAction = new com.badlogic.gdx.scenes.scene2d.actions.MoveToAction();
        } else {
            moveAction.reset();
        }
        // back in to left side out of screen
        moveAction.setPosition(-getWidth(), getY());
        moveAction.setDuration(0.3f);
        moveAction.setInterpolation(Interpolations.backIn);

        if (sequenceAction == null) {
            sequenceAction = new SequenceAction();
        } else {
            sequenceAction.reset();
        }
        sequenceAction.addAction(moveAction);
        addAction(sequenceAction);
    }
}
