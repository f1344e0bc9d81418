/*
 * Shows a short text on a tinted background that fades in, stays for a while, then squashes flat
 * and leaves its parent. setMessage resets alpha and scale, sizes and centres the label, starts a
 * 0.3 second fade-in and then calls animateOut, which queues the wait, squash and removal. The
 * fade-in and that sequence run side by side, so the fade happens during the first part of the two
 * second wait, and the whole showing lasts about 2.5 seconds.
 */
package com.daldetor.internet.scene;

import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.utils.Align;

import com.daldetor.internet.graphics.Atlas;
import com.daldetor.internet.theme.ThemePalette;
import com.daldetor.internet.util.Assets;


public class MessagePopup extends com.badlogic.gdx.scenes.scene2d.Group {
    // message text
    private com.badlogic.gdx.scenes.scene2d.ui.Label messageLabel;
    // wait
    private com.badlogic.gdx.scenes.scene2d.actions.DelayAction delayAction;
    // squash vertically
    private ScaleToAction nudgeAction;

    // fade in
    private com.badlogic.gdx.scenes.scene2d.actions.AlphaAction alphaAction;

    // hide at end of sequence
    private RunnableAction hideAction;

    // sequence animation
    private SequenceAction sequenceAction;

    public MessagePopup(Assets assets, float width) {
        com.badlogic.gdx.scenes.scene2d.Actor back = new com.badlogic.gdx.scenes.scene2d.ui.Image(Atlas.popupBackground);
        back.setColor(ThemePalette.tooltipTint);
        addActor(back);

        com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle textStyle = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(assets.get(Assets.uiFontPath,
                com.badlogic.gdx.graphics.g2d.BitmapFont.class),
                ThemePalette.shadowDark);
        messageLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label(" ", textStyle);
        addActor(messageLabel);
        // The background, and therefore the popup, is three label heights tall and exactly the
        // width passed in.
        back.setHeight(messageLabel.getHeight() * 3f);
        back.setWidth(width);
        setSize(back.getWidth(), back.getHeight());
        // A centred origin makes the vertical squash shrink toward the middle rather than toward
        // the bottom edge.
        setOrigin(Align.center);
        // ignore touch input
        setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
    }

    private void animateOut() {
        // after delay, shrink the height to zero and hide
        if (delayAction == null) {
            delayAction = new com.badlogic.gdx.scenes.scene2d.actions.DelayAction();
        } else {
            delayAction.reset();
        }
        delayAction.setDuration(2f);

        if (nudgeAction != null) {
            nudgeAction.reset();
        } else {
            nudgeAction = new ScaleToAction();
        }
        // keep the width, scale the height to zero
        nudgeAction.setScale(1f, 0f);
        nudgeAction.setDuration(0.5f);

        if (hideAction != null) {
            hideAction.reset();
        } else {
            hideAction = new RunnableAction();
        }
        // A new Runnable is created on each call; removal comes first, then hiding, and setMessage
        // neither re-adds the popup to a parent nor makes it visible again.
        hideAction.setRunnable(new Runnable() {
            @Override
            public void run() {
                remove();
                setVisible(false);
            }
        });

        if (sequenceAction == null) {
            sequenceAction = new SequenceAction();
        } else {
            sequenceAction.reset();
        }
        sequenceAction.addAction(delayAction);
        sequenceAction.addAction(nudgeAction);
        sequenceAction.addAction(hideAction);
        addAction(sequenceAction);
    }

    public void setMessage(String message) {
        getColor().a = 0f;
        setScale(1f);
        messageLabel.setText(message);
        com.badlogic.gdx.graphics.g2d.GlyphLayout layout = Pools.obtain(com.badlogic.gdx.graphics.g2d.GlyphLayout.class);
        layout.setText(messageLabel.getStyle().font, message);
        // The text is measured with the font alone, and shrunk only if it is wider than 90% of the
        // popup; for a width of 400 and text 450 wide, the limit is 360 and the font scale becomes
        // 0.8.
        if (layout.width > getWidth() * 0.9f) {
            messageLabel.setFontScale(getWidth() * 0.9f / layout.width);
        }
        // The measured size is multiplied by the label's font scale so that shrunk text is still
        // centred.
        messageLabel.setY((getHeight() - layout.height * messageLabel.getFontScaleY()) * 0.5f);
        messageLabel.setX((getWidth() - layout.width * messageLabel.getFontScaleX()) * 0.5f);

        // The layout came from a pool and goes back to it here, after both position calculations
        // have used it.
        Pools.free(layout);
        if (alphaAction != null) {
            alphaAction.reset();
        } else {
            alphaAction = new com.badlogic.gdx.scenes.scene2d.actions.AlphaAction();
        }
        alphaAction.setDuration(0.3f);
        alphaAction.setAlpha(1f);
        addAction(alphaAction);

        animateOut();
    }
}
