package com.daldetor.internet.cell;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

import com.daldetor.internet.graphics.Textures;
import com.daldetor.internet.shader.LineEffect;
import com.daldetor.internet.levels.OrbitAction;
import com.daldetor.internet.levels.SpiralAction;
import com.daldetor.internet.theme.ThemePalette;

import d.a.a.y.a.j.j_2;
import d.a.a.y.a.j.m;
import d.a.a.y.a.j.n;
import d.a.a.y.a.j.o;
import d.a.a.y.a.j.p;
import d.a.a.y.a.j.q;
import d.a.a.y.a.k.h_2;
import d.a.a.y.a.l.l;

/**
 * A pooled tile showing one letter, with a selection pulse and a win animation. Animation actions
 * are created on first use and reset for reuse afterwards.
 */
public class LetterTile extends d.a.a.y.a.e_2 implements Pool.Poolable {

    /**
     * Shared by every tile. The constructor and setSelected pass them to the label, so assign them
     * before any tile is built.
     */
    public static h_2.a normalStyle;
    public static h_2.a highlightStyle;

    //Actions that make up the pulse animation.
    private j_2 pulseGroup;
    private p pulseScale;
    private d.a.a.y.a.j.b_2 shrinkScale;
    private m quickSpinAction;
    private n spinAction;
    private OrbitAction flipAction;
    private SpiralAction flipBackAction;
    private o callbackAction;
    private q sequenceAction;

    //Label showing the letter.
    public h_2 answerLabel;
    //Background image, visible while the tile is selected.
    private d.a.a.y.a.k.e_2 letterLabel;
    //Image pulsed when the tile is selected.
    private d.a.a.y.a.k.e_2 highlightLabel;
    //Actor highlighting the tile; hidden when the selection is cleared.
    public LineEffect highlightActor;
    private d.a.a.y.a.l.f_2 letterStyle;


    private LetterWheel state;

    private char letter;
    public int index;
    public boolean selected;

    //Delay passed to the win animation.
    public float winDelay;
    //Angle of the tile on the wheel, in radians.
    public float rotation;

    public LetterTile() {
        if (letterStyle == null) letterStyle = new l(Textures.blankTexture);
        highlightLabel = new d.a.a.y.a.k.e_2(new l(Textures.blankTexture));
        highlightLabel.L0(1);
        g1(highlightLabel);
        letterLabel = new d.a.a.y.a.k.e_2(letterStyle);
        W0(letterLabel.l0(), letterLabel.b0());
        L0(1);
        g1(letterLabel);
        // The letter is still the default char here; setCell sets the real text.
        final h_2 label = createLetterLabel(letter, normalStyle);
        answerLabel = label;
        g1(label);
    }

    /**
     * Keeps the current colour's first three components and sets only the last to 1f before the
     * pulse starts.
     */
    private void startPulse() {
        initPulse();
        highlightLabel.Z0(true);
        highlightLabel.S0(1f);
        d.a.a.v.b_2 hlColour = highlightLabel.n();
        highlightLabel.I(hlColour.J, hlColour.K, hlColour.L, 1f);
        highlightLabel.N(pulseGroup);
    }

    /**
     * The layout comes from the pool and must be freed before returning. Each offset is half the
     * leftover space, e.g. 100 and 60 give 20.
     */
    private void centerLabel() {
        GlyphLayout bounds = Pools.obtain(GlyphLayout.class);
        bounds.setText(answerLabel.k1().a, answerLabel.l1());
        float offsetX = (b0() - answerLabel.b0()) * 0.5f;
        float offsetY = (l0() - bounds.width * answerLabel.i1()) * 0.5f;
        answerLabel.c1(offsetX);
        answerLabel.b1(offsetY);
        Pools.free(bounds);
    }

    private static h_2 createLetterLabel(char letter, h_2.a style) {
        h_2 retVal = new h_2(String.valueOf(letter), style);
        retVal.L0(12);
        return retVal;
    }

    /**
     * Built once, then reset and refilled on later calls, so no actions are allocated per pulse.
     * Both steps last 0.3 seconds and are added pulse first.
     */
    private void initPulse() {

        if (pulseGroup == null) {
            pulseGroup = new j_2();
            pulseScale = new p();
            shrinkScale = new d.a.a.y.a.j.b_2();
        } else {
            pulseGroup.reset();
            pulseScale.reset();
            shrinkScale.reset();
        }

        pulseScale.m(1.3f);
        pulseScale.j(0.3f);

        shrinkScale.m(0f);
        shrinkScale.j(0.3f);

        pulseGroup.h(pulseScale);
        pulseGroup.h(shrinkScale);
    }

    public char getLetter() {
        return letter;
    }

    /**
     * Runs whenever the tile is reused. It also hides the pulse image and clears any selection.
     */
    public void setCell(char c, int i, LetterWheel state) {
        index = i;
        this.state = state;
        letter = c;
        highlightLabel.Z0(false);
        answerLabel.s1(c + "");
        setSelected(false);
    }

    public void clearSelection() {
        selected = false;
        if (highlightActor != null) highlightActor.Z0(false);
    }

    /**
     * Centring depends on the label's size, so it must run after the font scale changes.
     */
    public void resize(float letterSize, int size) {
        S0(letterSize);
        if (answerLabel != null) {
            answerLabel.p1(b0() * h0() * ThemePalette.fontScaleForTier(size) / answerLabel.b0());
            centerLabel();
        }
    }

    /**
     * Deselecting also hides highlightActor through clearSelection.
     */
    public void setSelected(boolean selection) {
        letterLabel.Z0(selection);
        if (selection) {
            answerLabel.r1(highlightStyle);
            startPulse();
        } else {
            clearSelection();
            answerLabel.r1(normalStyle);
        }
    }

    /**
     * Runs flip, quick spin, flip back and spin, then the callback if one is given. The steps
     * total 0.25 + 0.075 + 0.25 + 0.17 = 0.745 seconds. The delay is only stored here.
     */
    public void playWinAnimation(float delay, Runnable callback) {
        if (flipAction == null) {
            flipAction = new OrbitAction();
        } else {
            flipAction.reset();
        }
        flipAction.init(this, state);
        flipAction.j(0.25f);
        flipAction.k(Interpolation.sineOut);

        if (flipBackAction == null) {
            flipBackAction = new SpiralAction();
        } else {
            flipBackAction.reset();
        }
        flipBackAction.init(this, state);
        flipBackAction.j(0.25f);
        flipBackAction.k(Interpolation.sineIn);

        winDelay = delay;

        if (quickSpinAction == null) {
            quickSpinAction = new m();
        } else {
            quickSpinAction.reset();
        }
        quickSpinAction.n(-360f);
        quickSpinAction.j(0.075f);

        if (spinAction == null) {
            spinAction = new n();
        } else {
            spinAction.reset();
        }
        spinAction.m(-360f);
        spinAction.j(0.17f);
        spinAction.k(Interpolation.sineOut);

        if (sequenceAction == null) {
            sequenceAction = new q();
        } else {
            sequenceAction.reset();
        }
        sequenceAction.h(flipAction);
        sequenceAction.h(quickSpinAction);
        sequenceAction.h(flipBackAction);
        sequenceAction.h(spinAction);

        // A null callback adds no step, so the sequence ends after the spin.
        if (callback != null) {
            if (callbackAction == null) {
                callbackAction = new o();
            } else {
                callbackAction.reset();
            }
            callbackAction.i(callback);
            sequenceAction.h(callbackAction);
        }

        N(sequenceAction);
    }

    @Override
    public boolean equals(Object o) {
        LetterTile t = (LetterTile) o;
        return t.index == index;
    }

    /**
     * Only the two images take the tint; the letter label keeps its colour.
     */
    @Override
    public void p(d.a.a.v.b_2 tint) {
        letterLabel.p(tint);
        highlightLabel.p(tint);
    }

    @Override
    public void reset() {
        selected = false;
        //The orbit angle is shared by all tiles.
        OrbitAction.angleSpan = 0.0f;
    }

    @Override
    public String toString() {
        return letter + "";
    }
}
