package com.daldetor.internet.ui.wheel;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.daldetor.internet.cell.LetterWheel;
import com.daldetor.internet.graphics.Textures;
import com.daldetor.internet.util.Assets;

/**
 * The combo glow behind the letter wheel, in the wheel's colour: it grows with the combo (full at a
 * combo of 10). The outer glow is drawn through shader (shders/overlya.fsh), the dial glow through
 * shders/sdial.fsh; both programs belong to the asset manager.
 */
public class GlowEffect extends com.badlogic.gdx.scenes.scene2d.Group {
    public ShaderProgram shader;
    private ShaderProgram dialShader;
    private LetterWheel wheel;
    private float strength;
    private float target;

    public GlowEffect(Assets assets) {
        shader = assets.get("shders/overlya.fsh", ShaderProgram.class);
        dialShader = assets.get("shders/sdial.fsh", ShaderProgram.class);
        setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
    }

    /** Follows wheel from now on, drawn right behind it. */
    public void attachTo(LetterWheel wheel) {
        this.wheel = wheel;
        setZIndex(wheel.getZIndex());
    }

    public void start() {
        setVisible(true);
        getColor().a = 0f;
        addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.3f));
    }

    /** The glow grows (or fades) to the strength of combo. */
    public void setCombo(int combo) {
        target = Math.min(combo, 10) / 10f;
    }

    /** The glow takes the strength of combo at once, as restored with a saved level. */
    public void restoreCombo(int combo) {
        setCombo(combo);
        strength = target;
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        strength += (target - strength) * Math.min(1f, com.badlogic.gdx.Gdx.graphics.getDeltaTime() * 4f);
        if (wheel == null || strength < 0.01f) {
            return;
        }
        float size = wheel.getWidth() * wheel.getScaleX() * 1.35f;
        float x = wheel.getX() + (wheel.getWidth() - size) * 0.5f;
        float y = wheel.getY() + (wheel.getHeight() - size) * 0.5f;
        com.badlogic.gdx.graphics.Color color = wheel.getColor() != null ? wheel.getColor() : com.badlogic.gdx.graphics.Color.WHITE;
        ShaderProgram previous = batch.getShader();
        batch.setShader(shader);
        batch.setColor(color.r, color.g, color.b, strength * getColor().a * parentAlpha);
        batch.draw(Textures.glowRegion, x, y, size, size);
        batch.setShader(dialShader);
        batch.draw(Textures.ring, x + size * 0.1f, y + size * 0.1f, size * 0.8f, size * 0.8f);
        batch.setShader(previous);
    }

    public void dispose() {
        remove();
        wheel = null;
    }
}
