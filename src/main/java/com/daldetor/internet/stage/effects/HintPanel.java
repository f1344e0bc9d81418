package com.daldetor.internet.stage.effects;

import com.badlogic.gdx.graphics.g2d.e_2;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.m;
import com.badlogic.gdx.utils.c0;
import com.daldetor.internet.graphics.Textures;
import com.daldetor.internet.style.Colors;

import d.a.a.y.a.j.n;
import d.a.a.y.a.j.o;
import d.a.a.y.a.j.q;
import d.a.a.y.a.k.h_2;
import d.a.a.y.a.l.l;

/**
 * The number badge, text label, skip marker and image are all built lazily. Most methods check for
 * null before using them.
 */
public class HintPanel extends d.a.a.y.a.k.f_2 {
    private int hintIndex;
    private d.a.a.y.a.e_2 numberGroup;

    private m.b_2 hintRegion;

    private d.a.a.y.a.j.d_2 pauseDelay;
    private n fadeOut;
    private d.a.a.y.a.j.m wobbleRight, wobbleDown, wobbleLeft;
    private com.badlogic.gdx.graphics.g2d.c_2 atlas;

    private h_2 hintLabel;
    private d.a.a.y.a.k.e_2 hintImage;
    private float maxLabelSize;
    private d.a.a.y.a.k.e_2 skipButton;

    private void updateHintScale() {
        e_2 glyph = c0.e(e_2.class);
        glyph.c(hintLabel.k1().a, hintLabel.l1());

        if (glyph.c >= maxLabelSize) {
            hintLabel.p1(maxLabelSize / glyph.c);
        }
        else hintLabel.p1(0.6f);

        c0.a(glyph);
    }

    private void setRegions(m.b_2 background, com.badlogic.gdx.graphics.g2d.c_2 atlas) {
        this.hintRegion = background;
        this.atlas = atlas;
        // The cap is 30% of hintLabelBackground's c(), whichever region the panel was given.
        this.maxLabelSize = Textures.hintLabelBackground.c() * 0.3f;
    }

    /**
     * Built only once, on the first showHint(0).
     */
    private void buildNumberLabel() {
        numberGroup = new d.a.a.y.a.e_2();
        numberGroup.Z0(false);

        d.a.a.y.a.b_2 background = new d.a.a.y.a.k.e_2(hintRegion);
        numberGroup.g1(background);
        numberGroup.W0(background.l0(), background.b0());

        float numberSize = hintRegion.b() * 0.5f;

        h_2.a style = new h_2.a(atlas, Colors.hintNumber);

        h_2 numberLabel = new h_2("1".toLowerCase(), style);
        numberLabel.n1(1);

        numberLabel.b1(numberGroup.l0() * .56f);

        numberGroup.g1(numberLabel);

        numberGroup.c1(-numberGroup.b0() * 0.5f);
        numberGroup.b1((l0() - numberGroup.l0()) * 0.5f);

        g1(numberGroup);

        // hintIndex is applied only here. Calling setPrice after the badge exists does not
        // change its text.
        numberLabel.t1(hintIndex);
        e_2 glyph = c0.e(e_2.class);
        glyph.c(numberLabel.k1().a, numberLabel.l1());

        // If the text measures at least half of hintRegion's b(), it is scaled down to fit.
        // Smaller text keeps its scale.
        if (glyph.d_4 >= numberSize) {
            numberLabel.p1(numberSize / glyph.d_4);
        }
        // The vertical offset depends on the scale set just above, so this must come after it.
        numberLabel.c1(-glyph.d_4 * (1 - numberLabel.j1()) + numberGroup.b0() * 0.1f);

        c0.a(glyph);
    }

    private void buildHintLabel() {
        h_2.a style = new h_2.a(atlas, Colors.hintLabel);
        k sprite = new k(Textures.hintLabelBackground);
        sprite.F(Colors.hintLabelBackground);
        style.c = new d.a.a.y.a.l.k(sprite);

        hintLabel = new h_2("3", style);
        hintLabel.p1(0.6f);

        hintLabel.o1(1, 1);
        hintLabel.c1(-b0() * 0.05f);
        hintLabel.b1(l0() * 0.65f);

        // The label starts with its fourth color component at 0 and Z0(false). showHint then runs
        // a 0.2f action on it.
        hintLabel.n().M = 0;
        hintLabel.Z0(false);

        g1(hintLabel);
    }

    private void buildHintImage(m.b_2 image) {
        hintImage = new d.a.a.y.a.k.e_2(image);
        hintImage.L0(1);

        hintImage.c1((b0() - hintImage.b0()) * 0.5f);
        hintImage.b1((l0() - hintImage.l0()) * 0.5f);
        g1(hintImage);
    }

    /**
     * setRegions always receives Textures.hintNumberBackground here, not the background argument.
     */
    public HintPanel(com.badlogic.gdx.graphics.g2d.n background,
                     com.badlogic.gdx.graphics.g2d.n hint,
                     com.badlogic.gdx.graphics.g2d.c_2 atlas) {
        super(new l(background), new l(hint));
        setRegions(Textures.hintNumberBackground, atlas);
    }

    public HintPanel(d.a.a.y.a.k.f_2.a style, com.badlogic.gdx.graphics.g2d.c_2 atlas, m.b_2 bkg) {
        super(style);
        setRegions(bkg, atlas);
    }

    public HintPanel(final m.b_2 bkg,
                     final m.b_2 hint,
                     final m.b_2 image,
                     com.badlogic.gdx.graphics.g2d.c_2 atlas) {
        // Only this constructor builds hintImage. startPulse and stopPulse dereference it, so
        // they need a panel made this way.
        this(bkg, hint, atlas);
        buildHintImage(image);
    }

    /**
     * Hides the label and the number badge. The marker is created once and stays until
     * playUnlock runs. Its x depends on hideGraphics.
     */
    public void setLocked(boolean hideGraphics) {
        if (hintLabel != null)
            hintLabel.Z0(false);
        if (numberGroup != null)
            numberGroup.Z0(false);

        if (skipButton == null) {
            skipButton = new d.a.a.y.a.k.e_2(Textures.hintMarker);

            if (hideGraphics == true)
                skipButton.b1(-skipButton.l0() * 0.1f);
            else {
                skipButton.b1(l0() - skipButton.l0());
            }

            skipButton.c1(-b0() * 0.05f);

            g1(skipButton);
        }
    }

    public void setPrice(int i) {
        hintIndex = i;
    }

    public void startPulse() {
        // Clears pending actions first, because the reused instances below are re-armed with
        // reset() and must not still be attached.
        hintImage.Z().clear();

        if (wobbleLeft == null) {
            wobbleLeft = new d.a.a.y.a.j.m();

        }
        else {
            wobbleLeft.reset();
        }

        wobbleLeft.n(-20);
        wobbleLeft.j(0.1f);

        if (wobbleRight == null) {
            wobbleRight = new d.a.a.y.a.j.m();
        }
        else {
            wobbleRight.reset();
        }
        wobbleRight.n(40);
        wobbleRight.j(0.2f);

        if (wobbleDown == null) {
            wobbleDown = new d.a.a.y.a.j.m();
        }
        else {
            wobbleDown.reset();
        }
        wobbleDown.n(-40);
        wobbleDown.j(0.2f);

        if (fadeOut == null) {
            fadeOut = new n();
        } else {
            fadeOut.reset();
        }

        fadeOut.m(0);
        fadeOut.j(0.1f);

        if (pauseDelay == null) {
            pauseDelay = new d.a.a.y.a.j.d_2();
        }
        else {
            pauseDelay.reset();
        }

        pauseDelay.k(5);

        // The steps run in the order listed. The 5 is passed to pauseDelay after the other four.
        hintImage.N(d.a.a.y.a.j.a.j(
                new q(
                        wobbleLeft,
                        wobbleRight,
                        wobbleDown,
                        fadeOut,
                        pauseDelay
                )
        ));
    }

    public void stopPulse() {
        // R0(0) is applied after clearing, so the image does not stay at a mid-wobble value.
        hintImage.Z().clear();
        hintImage.R0(0);
    }

    public void playUnlock() {
        if (skipButton != null) skipButton.C0();
        // Nulling the field lets the next setLocked create a new marker. It also re-enables
        // showHint.
        skipButton = null;

        // Only a label that was showing a hint comes back; one faded out by showHint(0) stays
        // hidden, so the next hint fades it in.
        if (hintLabel != null && hintLabel.n().M > 0) hintLabel.Z0(true);
    }

    public void showHint(final int i) {
        // While the skip marker exists, hint changes are ignored.
        if (skipButton != null) return;

        if (i == 0) {
            // hide hint label
            if (hintLabel != null && hintLabel.t0()) {
                // After the 0.2f action, the label is hidden and its text is set to 0.
                o command = new o();
                command.i(new Runnable() {
                    @Override
                    public void run() {
                        hintLabel.Z0(false);
                        hintLabel.t1(0);
                        updateHintScale();
                    }
                });

                hintLabel.N(new q(
                                d.a.a.y.a.j.a.i(0.2f),
                                command
                        )
                );
                // set actor to have no visibility
            }

            if (numberGroup == null) buildNumberLabel();

            numberGroup.Z0(true);
            numberGroup.N(d.a.a.y.a.j.a.h(0.2f));

        }
        else {
            if (hintLabel == null) {
                buildHintLabel();
            }
            // show actor
            o command = null;

            // If the label is already showing, with no fade running, only its text and scale
            // change and no action is queued.
            if (hintLabel.t0() && hintLabel.Z().isEmpty()) {
                hintLabel.t1(i);
                updateHintScale();
            }
            else {
                // A fade still running is dropped, and with it the hide that showHint(0) queued.
                hintLabel.R();
                // The badge is hidden only after the label's 0.2f action finishes.
                command = new o();
                command.i(new Runnable() {
                    @Override
                    public void run() {
                        if (numberGroup != null)
                            numberGroup.Z0(false);
                    }
                });

                hintLabel.Z0(true);
                hintLabel.t1(i);
                updateHintScale();

                hintLabel.N(new q(
                        d.a.a.y.a.j.a.h(0.2f),
                        command
                ));
            }

            if (numberGroup != null && numberGroup.t0()) {
                numberGroup.N(d.a.a.y.a.j.a.i(0.2f));
            }
        }
    }

}
