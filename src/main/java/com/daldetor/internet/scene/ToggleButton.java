/*
 * An on/off switch built from a background, two state images and a knob button, all children named
 * "toggle". The state is held only in the on image's alpha: 1 means on. Clicking the knob
 * cross-fades the two images and slides the knob over 0.25 seconds, blocking touch on the whole
 * stage meanwhile, and then calls the single stored listener. setOn places everything at once
 * without calling the listener.
 */
package com.daldetor.internet.scene;

import com.daldetor.internet.graphics.Textures;
import com.daldetor.internet.levels.Interpolations;

import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

public class ToggleButton extends com.badlogic.gdx.scenes.scene2d.Group {
    private com.badlogic.gdx.scenes.scene2d.EventListener listener;
    private com.badlogic.gdx.scenes.scene2d.ui.Image onImage, offImage;
    private com.badlogic.gdx.scenes.scene2d.ui.ImageButton toggleImage;

    public ToggleButton() {
        setName("toggle");

        // background
        com.badlogic.gdx.scenes.scene2d.Actor back = new com.badlogic.gdx.scenes.scene2d.ui.Image(Textures.toggleBackground);
        back.setName("toggle");
        addActor(back);
        // Only the knob stays touchable, so it is the only child whose clicks start a toggle.
        back.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
        setSize(back.getWidth(), back.getHeight());

        // on image
        onImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(Textures.toggleOn);
        onImage.setName("toggle");
        onImage.setY((getHeight() - onImage.getHeight()) * 0.5f);
        onImage.setX((getWidth() - onImage.getWidth()) * 0.5f);
        onImage.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
        addActor(onImage);

        // off image
        offImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(Textures.toggleOff);
        offImage.setName("toggle");
        offImage.setY((getHeight() - offImage.getHeight()) * 0.5f);
        offImage.setX((getWidth() - offImage.getWidth()) * 0.5f);
        offImage.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
        // The off state is tinted red; the on image keeps its own colours.
        offImage.setColor(com.badlogic.gdx.graphics.Color.RED);
        addActor(offImage);

        // toggle image
        toggleImage = new com.badlogic.gdx.scenes.scene2d.ui.ImageButton(
                new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(Textures.toggleKnob),
                new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(Textures.toggleKnobDown));
        toggleImage.setName("toggle");
        // 0.45 rather than 0.5 puts the knob slightly below the vertical centre.
        toggleImage.setY((getHeight() - toggleImage.getHeight()) * 0.45f);
        addActor(toggleImage);

        // Runs after setSize and after the children are added, so the knob positions use the final
        // width.
        setOn(true);
        // This listener is attached to the knob directly, so it is not affected by the overridden
        // addListener below.
        toggleImage.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
            @Override
            public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
                onToggled();
            }
        });
    }

    /**
     * Animates the switch to the other state and notifies the listener
     */
    private void onToggled() {
        // disable touch input temporarily
        getStage().getRoot().setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
        // button is on
        com.badlogic.gdx.scenes.scene2d.actions.MoveToAction moveAction;
        if (onImage.getColor().a == 1f) {
            onImage.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut(0.25f));
            offImage.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.25f));
            // The knob rests at 5% of the width when on and at 95% minus its own width when off; a
            // width of 200 and a knob 60 wide give x = 10 and x = 130.
            moveAction = com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo((getWidth() * 0.95f -
                    toggleImage.getWidth()),
                    toggleImage.getY(),
                    0.25f, Interpolations.cubicInOut);
        } else {
            offImage.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut(0.25f));
            onImage.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.25f));
            moveAction = com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo(getWidth() * 0.05f,
                    toggleImage.getY(),
                    0.25f, Interpolations.cubicInOut);
        }
        RunnableAction notifyAction = new RunnableAction();
        notifyAction.setRunnable(new Runnable() {
            @Override
            public void run() {
                // The listener is cast to ChangeListener, so any other type passed to addListener throws
                // ClassCastException here.
                if (listener != null) {
                    ((com.badlogic.gdx.scenes.scene2d.utils.ChangeListener) listener).changed(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent(), ToggleButton.this);
                }
                // enable touch input
                getStage().getRoot().setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
            }
        });
        // The listener runs and touch returns only after the knob has finished moving.
        toggleImage.addAction(new SequenceAction(moveAction, notifyAction));
    }

    public boolean isOn() {
        // Exact comparison works because a finished fade-in leaves alpha at exactly 1; during an
        // animation this reports off.
        return onImage.getColor().a == 1f;
    }

    /**
     * Places the toggle in a certain state
     *
     * @param isOn the desired state.
     */
    public void setOn(boolean isOn) {
        if (!isOn) {
            // knob on the right, off image shown
            toggleImage.setX((getWidth() * 0.95f -
                    toggleImage.getWidth()));
            onImage.getColor().a = 0f;
            offImage.getColor().a = 1f;
        } else {
            toggleImage.setX(getWidth() * 0.05f);
            offImage.getColor().a = 0f;
            onImage.getColor().a = 1f;
        }
    }

    @Override
    public boolean addListener(com.badlogic.gdx.scenes.scene2d.EventListener listener) {
        this.listener = listener;
        return true;
    }
}
