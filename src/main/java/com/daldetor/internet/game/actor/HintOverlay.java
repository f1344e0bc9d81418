/*
 * Shows a full-size overlay that holds one button placed at a target actor's position, fading in
 * and out with actions that are built once and reused. show pushes it onto the screen's stack,
 * fades it in, then re-enables stage input and shows a localized hint toast under the board.
 * Tapping the button or pressing back calls hide, which removes the toast, turns off the board's
 * selection mode and fades out, then re-enables input, removes the overlay and runs the optional
 * callback.
 */
package com.daldetor.internet.game.actor;

import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.daldetor.internet.scene.BackgroundGroup;
import com.daldetor.internet.scene.MessagePopup;
import com.daldetor.internet.effects.BackHandler;
import com.daldetor.internet.util.Localization;
import com.daldetor.internet.game.GameScreen;


// ---------------------------------------------------------------------------
// HintOverlay — finger-hint overlay with a tappable button.
// ---------------------------------------------------------------------------
public class HintOverlay extends BackgroundGroup implements BackHandler {
    private BoardActor board;
    private GameScreen screen;
    /**
     * These actions are created once and rebuilt on each show or hide rather than allocated again.
     */
    private SequenceAction showSequence;
    private com.badlogic.gdx.scenes.scene2d.Action fadeInAction;
    private RunnableAction shownAction;
    private MessagePopup hintLabel;
    private RunnableAction hiddenAction;
    private SequenceAction hideAction;
    private com.badlogic.gdx.scenes.scene2d.Action fadeOutAction;
    private Runnable onHidden;

    private Runnable onShown = new Runnable() {
        @Override public void run() {
            // Input is restored only after the fade-in has finished; the null check skips this if
            // the overlay has already left the stage.
            if (HintOverlay.this.getStage() != null) HintOverlay.this.getStage().getRoot().setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);

            HintOverlay.this.hintLabel = HintOverlay.this.board.listener.showToast(
                Localization.get("finger_hint_txt"));
            // showToast may return null, in which case nothing is positioned and hide has no label
            // to remove.
            if (HintOverlay.this.hintLabel != null) {
                // y is the board's getY() minus 1.2 times the label's getHeight(), e.g. 500 and 50 give
                // 440.
                HintOverlay.this.hintLabel.setY(HintOverlay.this.board.getY()
                    - HintOverlay.this.hintLabel.getHeight() * 1.2f);
            }
        }
    };

    /**
     * Runs after the fade-out; onHidden is read here, so the callback passed to the latest hide is
     * the one that runs.
     */
    private Runnable onHideFinished = new Runnable() {
        @Override public void run() {
            HintOverlay.this.getStage().getRoot().setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
            HintOverlay.this.remove();
            if (HintOverlay.this.onHidden != null) HintOverlay.this.onHidden.run();
        }
    };

    public HintOverlay(float width, float height, TextureRegion icon, com.badlogic.gdx.scenes.scene2d.Actor target,
                       BoardActor board, GameScreen screen) {
        super(width, height);
        this.showSequence = new SequenceAction();
        this.fadeInAction = com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.3f);
        this.shownAction = new RunnableAction();
        this.hiddenAction = new RunnableAction();
        this.hideAction = new SequenceAction();
        this.fadeOutAction = com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut(0.3f);
        this.board = board;
        this.screen = screen;

        com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle buttonStyle = new com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle();
        buttonStyle.up = new TextureRegionDrawable(icon);

        com.badlogic.gdx.scenes.scene2d.ui.Button arrow = new com.badlogic.gdx.scenes.scene2d.ui.Button(buttonStyle);
        // Only the position is copied, so the button sits at the target's x and y within this
        // group and does not follow the target if it moves later.
        arrow.setPosition(target.getX(), target.getY());
        this.addActor(arrow);

        com.badlogic.gdx.graphics.Color tintColor = this.getColor();
        // Alpha 0 makes the overlay start invisible, so the fade-in in show rises from 0 to 1.
        tintColor.a = 0;
        this.setColor(tintColor);

        arrow.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
            @Override
            public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
                // A tap closes the overlay without a callback.
                HintOverlay.this.hide(null);
            }
        });
    }

    public void hide(Runnable callback) {
        if (this.hintLabel != null) {
            this.hintLabel.remove();
            this.hintLabel = null;
        }
        this.board.setSelectionMode(false);
        // reset restarts each reused action and empties the sequence's child list, so the two
        // addAction calls give exactly a fade-out followed by onHideFinished.
        this.fadeOutAction.reset();
        this.hiddenAction.reset();
        this.hideAction.reset();
        this.hiddenAction.setRunnable(this.onHideFinished);
        this.hideAction.addAction(this.fadeOutAction);
        this.hideAction.addAction(this.hiddenAction);
        // Stored for onHideFinished to run; null means nothing extra runs.
        this.onHidden = callback;
        this.addAction(this.hideAction);
    }

    public void pushTo(GameScreen screen) {
        screen.screenStack.push(this);
    }

    public void show() {
        // The overlay is pushed onto the screen's stack before the fade-in starts.
        this.pushTo(this.screen);
        this.fadeInAction.reset();
        this.shownAction.reset();
        // The sequence is emptied by reset, so it holds only this fade-in and onShown.
        this.showSequence.reset();
        this.shownAction.setRunnable(this.onShown);
        this.showSequence.addAction(this.fadeInAction);
        this.showSequence.addAction(this.shownAction);
        this.addAction(this.showSequence);
    }

    @Override
    public boolean onBackPressed() {
        this.hide(null);
        // Returning true reports the back press as handled once the hide has started.
        return true;
    }
}
