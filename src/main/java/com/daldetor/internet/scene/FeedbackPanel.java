/*
 * Shows a short pop-up message over a tinted icon. Each run starts at half size and alpha 0, grows
 * to 1.05 while fading in, settles to 1, waits, fades out, then hides the panel and removes it
 * from its parent. The constructor splits the localized "feedback" string on commas and shuffles
 * it once, and showNextFeedback walks that list in a loop. showFeedback reuses one set of action
 * objects, resetting each one before it rebuilds the sequence, so a new message replaces one still
 * on screen. The panel must be on a stage when showFeedback runs, and because hideAction removes
 * it, a caller must add it back before the next message.
 */
package com.daldetor.internet.scene;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.Pools;

import com.daldetor.internet.game.GameScreen;
import com.daldetor.internet.graphics.Atlas;
import com.daldetor.internet.theme.ThemePalette;
import com.daldetor.internet.util.Assets;
import com.daldetor.internet.util.Localization;

import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.utils.Align;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FeedbackPanel extends com.badlogic.gdx.scenes.scene2d.Group {
    private int index;
    private List<String> messages;
    private com.badlogic.gdx.scenes.scene2d.ui.Image icon;
    private com.badlogic.gdx.scenes.scene2d.ui.Label label;
    private com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle labelStyle;
    private ScaleToAction scaleUp;
    private ScaleToAction scaleBack;
    private com.badlogic.gdx.scenes.scene2d.actions.AlphaAction fadeIn;
    private com.badlogic.gdx.scenes.scene2d.actions.AlphaAction fadeOut;

    private com.badlogic.gdx.scenes.scene2d.actions.ParallelAction parallel;
    private SequenceAction sequence;
    private com.badlogic.gdx.scenes.scene2d.actions.DelayAction delay;
    /**
     * Last step of every sequence: hides the panel and takes it off its parent, so it stops
     * drawing until it is added again.
     */
    private Runnable hideAction = new Runnable() {
        @Override
        public void run() {
            setVisible(false);
            remove();
        }
    };
    private RunnableAction finishAction;

    public FeedbackPanel(GameScreen game) {
        setVisible(false);
        icon = new com.badlogic.gdx.scenes.scene2d.ui.Image(Atlas.feedbackIcon);
        addActor(icon);
        setSize(icon.getWidth(), icon.getHeight());
        setOrigin(Align.center);
        // Starts invisible and at scale 0; showFeedback sets the scale, alpha and visibility again
        // at the start of every run.
        setScale(0);

        // Arrays.asList gives a fixed-size list backed by the split array, which
        // Collections.shuffle can reorder in place.
        messages = Arrays.asList(Localization.get("feedback").split(","));
        Collections.shuffle(messages);
        labelStyle = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(game.app.assets.get(Assets.uiFontPath, BitmapFont.class), ThemePalette.timerAccent);
        // The label starts with the first shuffled message. index stays 0, so the first
        // showNextFeedback call shows that same text again.
        label = new com.badlogic.gdx.scenes.scene2d.ui.Label(messages.get(0).trim(), labelStyle);
        label.setFontScale(1.2f);
        addActor(label);
        setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
    }

    public void showNextFeedback(com.badlogic.gdx.graphics.Color color) {
        // Shows the entry at index, then advances with wrap-around. With three messages index goes
        // 0, 1, 2, 0.
        showFeedback(color, messages.get(index).trim());
        index++;
        index %= messages.size();
    }

    public void showFeedback(com.badlogic.gdx.graphics.Color color, String message) {
        this.icon.setColor(color);
        label.setText(message);

        GlyphLayout layout = Pools.obtain(GlyphLayout.class);
        layout.setText(labelStyle.font, label.getText());
        // The icon is stretched to the text width plus 10 percent, plus the left and right widths
        // of Atlas.padding, and the panel takes the same width. Example: text 200 wide with
        // padding 20 on each side gives 20 + 20 + 220 = 260.
        this.icon.setWidth(Atlas.padding.getLeftWidth() + Atlas.padding.getRightWidth() + layout.width * 1.1f);
        setWidth(this.icon.getWidth());
        setOrigin(Align.center);
        // Centres the panel on the stage. The setOrigin call just before it keeps scaling about
        // the new centre after the width change.
        setX((getStage().getWidth() - getWidth()) * 0.5f);

        // Both offsets multiply the measured size by the label's font scale, which keeps the
        // 1.2-scaled text centred in the panel.
        label.setY((getHeight() - layout.height * label.getFontScaleY()) * 0.5f);
        label.setX((getWidth() - layout.width * label.getFontScaleX()) * 0.5f);
        // The GlyphLayout is borrowed from the pool only to measure the text, and it goes back
        // once both offsets are set.
        Pools.free(layout);
        // Every run restarts from half size and alpha 0, whatever state an earlier run left
        // behind.
        setScale(0.5f);

        getColor().a = 0;
        // Each action is created on first use and reset on later calls, so repeated messages reuse
        // the same objects.
        if (scaleUp == null) {
            scaleUp = new ScaleToAction();
        } else {
            scaleUp.reset();
        }
        scaleUp.setScale(1.05f);
        scaleUp.setDuration(0.3f);
        scaleUp.setInterpolation(Interpolation.fastSlow);

        if (fadeIn == null) {
            fadeIn = new com.badlogic.gdx.scenes.scene2d.actions.AlphaAction();
        } else {
            fadeIn.reset();
        }
        fadeIn.setDuration(0.3f);
        fadeIn.setAlpha(1);
        fadeIn.setInterpolation(Interpolation.fastSlow);
        if (parallel == null) {
            parallel = new com.badlogic.gdx.scenes.scene2d.actions.ParallelAction();
        } else {
            parallel.reset();
        }
        // The grow to 1.05 and the fade-in run together over 0.3 seconds.
        parallel.addAction(scaleUp);
        parallel.addAction(fadeIn);

        if (scaleBack == null) {
            scaleBack = new ScaleToAction();
        } else {
            scaleBack.reset();
        }
        // Then the panel settles back to scale 1 in 0.1 seconds.
        scaleBack.setDuration(0.1f);
        scaleBack.setScale(1);
        scaleBack.setInterpolation(Interpolation.slowFast);

        if (fadeOut == null) {
            fadeOut = new com.badlogic.gdx.scenes.scene2d.actions.AlphaAction();
        } else {
            fadeOut.reset();
        }
        fadeOut.setDuration(0.3f);
        fadeOut.setAlpha(0);

        if (delay == null) {
            delay = new com.badlogic.gdx.scenes.scene2d.actions.DelayAction();
        } else {
            delay.reset();
        }
        // The message stays fully shown for 0.51 seconds before the 0.3 second fade-out. One whole
        // run lasts about 0.3 + 0.1 + 0.51 + 0.3 = 1.21 seconds.
        delay.setDuration(0.51f);

        if (finishAction == null) {
            finishAction = new RunnableAction();
        } else {
            finishAction.reset();
        }
        finishAction.setRunnable(hideAction);

        if (sequence == null) {
            sequence = new SequenceAction();
        } else {
            // A run still going is taken off first, so the sequence is never on the panel twice.
            getActions().removeValue(sequence, true);
            sequence.reset();
        }

        sequence.addAction(parallel);
        sequence.addAction(scaleBack);
        sequence.addAction(delay);
        sequence.addAction(fadeOut);
        sequence.addAction(finishAction);
        // The panel has to be made visible again, because the constructor and hideAction both
        // leave it hidden.
        setVisible(true);
        addAction(sequence);
    }
}
