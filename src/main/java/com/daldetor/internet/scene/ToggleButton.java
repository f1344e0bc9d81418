package com.daldetor.internet.scene;

import com.daldetor.internet.graphics.Textures;
import com.daldetor.internet.levels.Interpolations;

import d.a.a.y.a.j.o;
import d.a.a.y.a.j.q;

public class ToggleButton extends d.a.a.y.a.e_2 {
    private d.a.a.y.a.d_2 listener;
    private d.a.a.y.a.k.e_2 onImage, offImage;
    private d.a.a.y.a.k.f_2 toggleImage;

    public ToggleButton() {
        J0("toggle".toLowerCase());

        // background
        d.a.a.y.a.b_2 back = new d.a.a.y.a.k.e_2(Textures.toggleBackground);
        back.J0("toggle".toLowerCase());
        g1(back);
        back.Y0(d.a.a.y.a.i_2.disabled);
        W0(back.l0(), back.b0());

        // on image
        onImage = new d.a.a.y.a.k.e_2(Textures.toggleOn);
        onImage.J0("toggle".toLowerCase());
        onImage.c1((b0() - onImage.b0()) * 0.5f);
        onImage.b1((l0() - onImage.l0()) * 0.5f);
        onImage.Y0(d.a.a.y.a.i_2.disabled);
        g1(onImage);

        // off image
        offImage = new d.a.a.y.a.k.e_2(Textures.toggleOff);
        offImage.J0("toggle".toLowerCase());
        offImage.c1((b0() - offImage.b0()) * 0.5f);
        offImage.b1((l0() - offImage.l0()) * 0.5f);
        offImage.Y0(d.a.a.y.a.i_2.disabled);
        offImage.p(d.a.a.v.b_2.A);
        g1(offImage);

        // toggle image
        toggleImage = new d.a.a.y.a.k.f_2(
                new d.a.a.y.a.l.l(Textures.toggleKnob),
                new d.a.a.y.a.l.l(Textures.toggleKnobDown));
        toggleImage.J0("toggle".toLowerCase());
        toggleImage.c1((b0() - toggleImage.b0()) * 0.45f);
        g1(toggleImage);

        // Runs after W0 and after the children are added, so the knob positions use the final
        // width.
        setOn(true);
        toggleImage.P(new d.a.a.y.a.l.c_2() {
            @Override
            public void b(d.a.a.y.a.l.c_2.a event, d.a.a.y.a.b_2 actor) {
                onToggled();
            }
        });
    }

    /**
     * Animates the switch to the other state and notifies the listener
     */
    private void onToggled() {
        // disable touch input temporarily
        j0().c0().Y0(d.a.a.y.a.i_2.disabled);
        // button is on
        d.a.a.y.a.j.i_2 moveAction;
        // The state is read from onImage alpha being exactly 1. While a fade runs the alpha lies
        // between 0 and 1, so this check depends on input staying off until the move ends.
        if (onImage.n().M == 1f) {
            onImage.N(d.a.a.y.a.j.a.i(0.25f));
            offImage.N(d.a.a.y.a.j.a.h(0.25f));
            // The knob's right edge ends at 95% of the width. For width 200 and knob 60 that gives
            // x = 130, and the opposite end is x = 10.
            moveAction = d.a.a.y.a.j.a.o((l0() * 0.95f -
                    toggleImage.l0()),
                    toggleImage.o0(),
                    0.25f, Interpolations.cubicInOut);
        } else {
            offImage.N(d.a.a.y.a.j.a.i(0.25f));
            onImage.N(d.a.a.y.a.j.a.h(0.25f));
            moveAction = d.a.a.y.a.j.a.o(l0() * 0.05f,
                    toggleImage.o0(),
                    0.25f, Interpolations.cubicInOut);
        }
        o notifyAction = new o();
        notifyAction.i(new Runnable() {
            @Override
            public void run() {
                // The listener is cast to c_2, so any other type passed to P throws
                // ClassCastException here.
                if (listener != null) {
                    ((d.a.a.y.a.l.c_2) listener).b(new d.a.a.y.a.l.c_2.a(), ToggleButton.this);
                }
                // enable touch input
                j0().c0().Y0(d.a.a.y.a.i_2.enabled);
            }
        });
        // notifyAction runs after the move, so the listener and the input unlock both happen once
        // the knob has arrived.
        toggleImage.N(new q(moveAction, notifyAction));
    }

    public boolean isOn() {
        return onImage.n().M == 1f;
    }

    /**
     * Places the toggle in a certain state
     *
     * @param isOn the desired state.
     */
    public void setOn(boolean isOn) {
        // Places the knob and images instantly, with no animation and no listener call.
        if (!isOn) {
            // knob on the right, off image shown
            toggleImage.b1((l0() * 0.95f -
                    toggleImage.l0()));
            onImage.n().M = 0f;
            offImage.n().M = 1f;
        } else {
            toggleImage.b1(l0() * 0.05f);
            offImage.n().M = 0f;
            onImage.n().M = 1f;
        }
    }

    @Override
    public boolean P(d.a.a.y.a.d_2 listener) {
        this.listener = listener;
        return true;
    }
}
