/*
 * Draws a bubble texture that keeps popping up at a random spot inside a rectangle, growing and
 * shrinking, then moving elsewhere. All timing and placement happen inside draw using the frame
 * delta, so a bubble only progresses while it is being drawn.
 */
package com.daldetor.internet.scene;

import com.daldetor.internet.graphics.Textures;
import com.daldetor.internet.effects.MathUtil;
import com.badlogic.gdx.utils.Align;

public class FloatingBubble extends com.badlogic.gdx.scenes.scene2d.Actor {
    public boolean active = true;

    // area in which the bubble appears
    private float baseX, rangeX;
    private float baseY, rangeY;

    // amount of time before the bubble begins scaling
    private float delay;
    private float elapsed;
    private float fadeTime;

    public FloatingBubble(float pos_x, float pos_y, float range_x, float range_y) {
        rangeX = range_x;
        baseX = pos_x;

        baseY = pos_y;
        rangeY = range_y;

        setSize(Textures.bubble.getRegionWidth(),
                Textures.bubble.getRegionHeight());
        setOrigin(Align.center);
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // An inactive bubble keeps its current timers and draws nothing.
        if (!active) return;
        // elapsed is zero only at the start of a cycle, so a new wait of 0 to 1.2 seconds and a
        // new spot are chosen then; subtracting half the size centres the bubble on that point.
        if (elapsed == 0f) {
            delay = com.badlogic.gdx.math.MathUtils.random() * 1.2f;
            setY(baseY + rangeY * com.badlogic.gdx.math.MathUtils.random() - (getHeight() * 0.5f));
            setX(baseX + rangeX * com.badlogic.gdx.math.MathUtils.random() - (getWidth() * 0.5f));
        }

        // grow and shrink once the delay is done
        if (elapsed >= delay) {
            fadeTime += com.badlogic.gdx.Gdx.graphics.getDeltaTime();
            // The first 0.2 seconds map onto scale 0 to 1 and the rest, up to one second, back
            // from 1 to 0; fadeTime 0.6 sits halfway through that second range.
            if (fadeTime < 0.2f) {
                setScale(MathUtil.map(fadeTime, 0f, 0.2f, 0f, 1f));
            } else {
                setScale(MathUtil.map(fadeTime, 0.2f, 1f, 1f, 0f));
            }
            if (fadeTime >= 1f) {
                // Zeroing both timers makes the next frame start a new cycle at a new spot.
                fadeTime = 0f;
                elapsed = 0f;
            }
        } else {
            elapsed += com.badlogic.gdx.Gdx.graphics.getDeltaTime();
        }

        com.badlogic.gdx.graphics.Color saved = getColor();
        batch.setColor(saved.r, saved.g,
                saved.b, saved.a * parentAlpha);

        batch.draw(Textures.bubble,
                getX(), getY(), getOriginX(), getOriginY(),
                getWidth(), getHeight(), getScaleX(), getScaleY(),
                getRotation());

        // The batch goes back to the actor's RGB with full alpha, not to the colour it held
        // before.
        batch.setColor(saved.r, saved.g, saved.b, 1f);
    }
}
