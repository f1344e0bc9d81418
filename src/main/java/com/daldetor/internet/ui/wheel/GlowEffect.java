package com.daldetor.internet.ui.wheel;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.graphics.glutils.p;
import com.daldetor.internet.cell.LetterWheel;
import com.daldetor.internet.graphics.Textures;
import com.daldetor.internet.util.Assets;

/**
 * The combo glow behind the letter wheel, in the wheel's colour: it grows with the combo (full at a
 * combo of 10). The outer glow is drawn through shader (shders/overlya.fsh), the dial glow through
 * shders/sdial.fsh; both programs belong to the asset manager.
 */
public class GlowEffect extends d.a.a.y.a.e_2 {
    public p shader;
    private p dialShader;
    private LetterWheel wheel;
    private float strength;
    private float target;

    public GlowEffect(Assets assets) {
        shader = assets.get("shders/overlya.fsh", p.class);
        dialShader = assets.get("shders/sdial.fsh", p.class);
        Y0(d.a.a.y.a.i_2.disabled);
    }

    /** Follows wheel from now on, drawn right behind it. */
    public void attachTo(LetterWheel wheel) {
        this.wheel = wheel;
        d1(wheel.q0());
    }

    public void start() {
        Z0(true);
        n().M = 0f;
        N(d.a.a.y.a.j.a.h(0.3f));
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
    public void V(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        strength += (target - strength) * Math.min(1f, d.a.a.g_2.b.e() * 4f);
        if (wheel == null || strength < 0.01f) {
            return;
        }
        float size = wheel.l0() * wheel.h0() * 1.35f;
        float x = wheel.m0() + (wheel.l0() - size) * 0.5f;
        float y = wheel.o0() + (wheel.b0() - size) * 0.5f;
        d.a.a.v.b_2 color = wheel.n() != null ? wheel.n() : d.a.a.v.b_2.a;
        ShaderProgram previous = batch.getShader();
        batch.setShader(shader);
        batch.I(color.J, color.K, color.L, strength * n().M * parentAlpha);
        batch.h(Textures.glowRegion, x, y, size, size);
        batch.setShader(dialShader);
        batch.h(Textures.ring, x + size * 0.1f, y + size * 0.1f, size * 0.8f, size * 0.8f);
        batch.setShader(previous);
    }

    public void dispose() {
        C0();
        wheel = null;
    }
}
