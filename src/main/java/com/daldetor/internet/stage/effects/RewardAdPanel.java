/*
 * Dims the whole stage, shows a reward icon and count label that slide upward and fade, then
 * detaches itself. The constructor lays the actors out once, and playIntro starts the timeline.
 * The content fade's end chains into startRunnable, which fades the backdrop and then calls
 * finishRunnable. Action objects live in fields and are reset on later playIntro calls rather than
 * recreated.
 */
package com.daldetor.internet.stage.effects;

import com.daldetor.internet.graphics.Textures;
import com.daldetor.internet.util.Assets;
import com.daldetor.internet.util.Localization;
import com.daldetor.internet.game.GameScreen;
import com.daldetor.internet.style.Colors;

import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public class RewardAdPanel extends com.badlogic.gdx.scenes.scene2d.Group {
    private com.badlogic.gdx.scenes.scene2d.Group contentGroup;
    private com.badlogic.gdx.scenes.scene2d.ui.Image backdrop;
    private SequenceAction pulseSequence;
    private DelayAction pauseAction;
    private MoveToAction slideInAction;
    private AlphaAction fadeAction, contentFadeAction;
    private SequenceAction chainAction;
    private RunnableAction doneAction, finishAction;

    /**
     * Runs once the content has faded, taking backdrop from the 0.5 alpha playIntro set down to 0
     * over 0.2.
     */
    private Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
            if (fadeAction == null) fadeAction = new AlphaAction();
            else fadeAction.reset();

            fadeAction.setAlpha(0);
            fadeAction.setDuration(0.2f);

            if (doneAction == null) doneAction = new RunnableAction();
            else doneAction.reset();

            doneAction.setRunnable(finishRunnable);

            if (chainAction == null) chainAction = new SequenceAction();
            else chainAction.reset();
            // fadeAction is added before doneAction, so finishRunnable and its remove() run only after
            // the 0.2f action.
            chainAction.addAction(fadeAction);
            chainAction.addAction(doneAction);

            backdrop.addAction(chainAction);
        }
    };

    private Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            // Resolves to the enclosing RewardAdPanel's remove(), since Runnable has no such
            // method, so the whole panel, backdrop included, leaves its parent.
            remove();
        }
    };

    public RewardAdPanel(GameScreen screen) {
        contentGroup = new com.badlogic.gdx.scenes.scene2d.Group();

        setSize(screen.stage.getWidth(), screen.stage.getHeight());

        backdrop = new com.badlogic.gdx.scenes.scene2d.ui.Image(Textures.backdrop);
        backdrop.setSize(getWidth(), getHeight());
        // Black at full alpha here; playIntro lowers it to 0.5 before each run.
        backdrop.setColor(0, 0, 0, 1);
        addActor(backdrop);
        addActor(contentGroup);

        com.badlogic.gdx.scenes.scene2d.ui.Image rewardIcon = new com.badlogic.gdx.scenes.scene2d.ui.Image(Textures.rewardIcon);
        rewardIcon.setScale(0.7f);

        contentGroup.addActor(rewardIcon);

        Label.LabelStyle style = new Label.LabelStyle(screen.app.assets.get(Assets.uiFontPath, com.badlogic.gdx.graphics.g2d.BitmapFont.class),
                Colors.rewardText);
        Label countLabel = new Label(Localization.format("rewarded_ad_count", 10), style);
        countLabel.setAlignment(Align.left);
        countLabel.setOrigin(Align.bottomLeft);
        contentGroup.addActor(countLabel);

        // Width adds the icon's unscaled width to the label's, while height takes the icon's
        // scaled height.
        contentGroup.setWidth(rewardIcon.getWidth() + countLabel.getWidth());
        contentGroup.setHeight(rewardIcon.getHeight() * rewardIcon.getScaleY());

        // Places the label 1.3 scaled icon widths past the icon's x; for an icon 100 wide at x 0
        // that is 100 * 1.3 * 0.7 = 91.
        countLabel.setX(rewardIcon.getX() + rewardIcon.getWidth() * 1.3f * rewardIcon.getScaleX());
        // Vertical placement depends on contentGroup.getHeight(), which setHeight sets just above. Keep this
        // after that call.
        countLabel.setY((contentGroup.getHeight() - countLabel.getPrefHeight()) * 0.57f);
    }

    public void playIntro() {
        // Starts at 60% of getHeight() and moves to 75% over 0.8. For example, with getHeight() = 1000 it goes
        // from 600 to 750.
        contentGroup.setY(getHeight() * 0.6f);
        contentGroup.setX((getWidth() - contentGroup.getWidth()) * 0.5f);
    
        if (slideInAction == null) slideInAction = new MoveToAction();
        else slideInAction.reset();

        // Keeps the x just set, so the move is purely vertical.
        slideInAction.setPosition(contentGroup.getX(), getHeight() * 0.75f);
        slideInAction.setInterpolation(com.badlogic.gdx.math.Interpolation.sineIn);
        slideInAction.setDuration(.8f);

        if (pauseAction == null) pauseAction = new DelayAction();
        else pauseAction.reset();

        // 0.56 plus the 0.24 fade totals 0.8, so the content finishes fading as the 0.8 slide
        // ends.
        pauseAction.setDuration(0.56f);

        if (contentFadeAction == null) contentFadeAction = new AlphaAction();
        else contentFadeAction.reset();

        contentFadeAction.setAlpha(0);
        contentFadeAction.setDuration(0.24000001f);

        if (finishAction == null) finishAction = new RunnableAction();
        else finishAction.reset();

        // Chains into startRunnable, so the backdrop fade begins only after the content is gone.
        finishAction.setRunnable(startRunnable);

        if (pulseSequence == null) pulseSequence = new SequenceAction();
        else pulseSequence.reset();

        pulseSequence.addAction(pauseAction);
        pulseSequence.addAction(contentFadeAction);
        pulseSequence.addAction(finishAction);

        // Both alphas are restored here so a later playIntro starts visible even after an earlier
        // run faded them to 0.
        backdrop.getColor().a = 0.5f;
        contentGroup.getColor().a = 1;


        // Both actions sit on contentGroup together, so the slide and the pause-then-fade run at
        // the same time, not one after the other.
        contentGroup.addAction(slideInAction);
        contentGroup.addAction(pulseSequence);
    }
}
