package com.daldetor.internet.scene;

import com.badlogic.gdx.utils.c0;

import com.daldetor.internet.graphics.Atlas;
import com.daldetor.internet.theme.ThemePalette;
import com.daldetor.internet.util.Assets;

import d.a.a.y.a.j.o;
import d.a.a.y.a.j.p;
import d.a.a.y.a.j.q;

public class MessagePopup extends d.a.a.y.a.e_2 {
    // message text
    private d.a.a.y.a.k.h_2 messageLabel;
    // wait
    private d.a.a.y.a.j.d_2 delayAction;
    // squash vertically
    private p nudgeAction;

    // fade in
    private d.a.a.y.a.j.b_2 alphaAction;

    // hide at end of sequence
    private o hideAction;

    // sequence animation
    private q sequenceAction;

    public MessagePopup(Assets assets, float width) {
        d.a.a.y.a.b_2 back = new d.a.a.y.a.k.e_2(Atlas.popupBackground);
        back.p(ThemePalette.tooltipTint);
        g1(back);

        d.a.a.y.a.k.h_2.a textStyle = new d.a.a.y.a.k.h_2.a(assets.get(Assets.uiFontPath,
                com.badlogic.gdx.graphics.g2d.c_2.class),
                ThemePalette.shadowDark);
        messageLabel = new d.a.a.y.a.k.h_2(" ", textStyle);
        g1(messageLabel);
        // The background height is three times the height of the single-space label.
        back.I0(messageLabel.b0() * 3f);
        back.a1(width);
        W0(back.l0(), back.b0());
        L0(1);
        // ignore touch input
        Y0(d.a.a.y.a.i_2.disabled);
    }

    private void animateOut() {
        // after delay, shrink the height to zero and hide
        if (delayAction == null) {
            delayAction = new d.a.a.y.a.j.d_2();
        } else {
            delayAction.reset();
        }
        delayAction.k(2f);

        if (nudgeAction != null) {
            nudgeAction.reset();
        } else {
            nudgeAction = new p();
        }
        // keep the width, scale the height to zero
        nudgeAction.n(1f, 0f);
        nudgeAction.j(0.5f);

        if (hideAction != null) {
            hideAction.reset();
        } else {
            hideAction = new o();
        }
        hideAction.i(new Runnable() {
            @Override
            public void run() {
                C0();
                Z0(false);
            }
        });

        if (sequenceAction == null) {
            sequenceAction = new q();
        } else {
            sequenceAction.reset();
        }
        sequenceAction.h(delayAction);
        sequenceAction.h(nudgeAction);
        sequenceAction.h(hideAction);
        N(sequenceAction);
    }

    public void setMessage(String message) {
        // Start at alpha 0 and scale 1 so a repeated message undoes the previous squash.
        n().M = 0f;
        S0(1f);
        messageLabel.s1(message);
        com.badlogic.gdx.graphics.g2d.e_2 layout = c0.e(com.badlogic.gdx.graphics.g2d.e_2.class);
        layout.c(messageLabel.k1().a, message);
        // Text wider than 90% of the popup is scaled down to fit. For a width of 400 and text 450
        // wide, the scale is 360 / 450 = 0.8.
        if (layout.c > l0() * 0.9f) {
            messageLabel.p1(l0() * 0.9f / layout.c);
        }
        // Centred using the scaled text size, not the raw layout size.
        messageLabel.c1((b0() - layout.d_4 * messageLabel.j1()) * 0.5f);
        messageLabel.b1((l0() - layout.c * messageLabel.i1()) * 0.5f);

        // The layout goes back to the pool only after its last use above.
        c0.a(layout);
        if (alphaAction != null) {
            alphaAction.reset();
        } else {
            alphaAction = new d.a.a.y.a.j.b_2();
        }
        alphaAction.j(0.3f);
        alphaAction.m(1f);
        // The 0.3 s fade runs inside the 2 s wait, followed by a 0.5 s squash, so the popup hides
        // after 2.5 s.
        N(alphaAction);

        animateOut();
    }
}
