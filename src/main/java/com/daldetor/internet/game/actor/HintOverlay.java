package com.daldetor.internet.game.actor;

import com.badlogic.gdx.graphics.g2d.n;
import com.daldetor.internet.scene.BackgroundGroup;
import com.daldetor.internet.scene.MessagePopup;
import com.daldetor.internet.effects.BackHandler;
import com.daldetor.internet.util.Localization;
import com.daldetor.internet.game.GameScreen;

import d.a.a.y.a.j.o;
import d.a.a.y.a.j.q;
import d.a.a.y.a.l.l;

// ---------------------------------------------------------------------------
// HintOverlay — finger-hint overlay with a tappable button.
// ---------------------------------------------------------------------------
public class HintOverlay extends BackgroundGroup implements BackHandler {
    private BoardActor board;
    private GameScreen screenStack;
    private q showSequence;
    private d.a.a.y.a.a fadeInAction;
    private o hintSequence;
    private MessagePopup hintLabel;
    private o hideSequence;
    private q hideAction;
    private d.a.a.y.a.a fadeOutAction;
    private Runnable onHidden;

    private Runnable onShown = new Runnable() {
        @Override public void run() {
            if (HintOverlay.this.j0() != null) HintOverlay.this.j0().c0().Y0(d.a.a.y.a.i_2.enabled);

            // A null result is allowed: placement is skipped, and hide then has no label to
            // remove.
            HintOverlay.this.hintLabel = HintOverlay.this.board.listener.showToast(
                Localization.get("finger_hint_txt".toLowerCase()));
            if (HintOverlay.this.hintLabel != null) {
                // y is the board's o0() minus 1.2 times the label's b0(), e.g. 500 and 50 give
                // 440.
                HintOverlay.this.hintLabel.c1(HintOverlay.this.board.o0()
                    - HintOverlay.this.hintLabel.b0() * 1.2f);
            }
        }
    };

    private Runnable onHideFinished = new Runnable() {
        @Override public void run() {
            HintOverlay.this.j0().c0().Y0(d.a.a.y.a.i_2.enabled);
            HintOverlay.this.C0();
            if (HintOverlay.this.onHidden != null) HintOverlay.this.onHidden.run();
        }
    };

    /**
     * Tapping the arrow or pressing back hides the overlay with no callback.
     */
    public HintOverlay(float width, float height, n icon, d.a.a.y.a.b_2 target,
                       BoardActor board, GameScreen screenStack) {
        super(width, height);
        this.showSequence = new q();
        this.fadeInAction = d.a.a.y.a.j.a.h(0.3f);
        this.hintSequence = new o();
        this.hideSequence = new o();
        this.hideAction = new q();
        this.fadeOutAction = d.a.a.y.a.j.a.i(0.3f);
        this.board = board;
        this.screenStack = screenStack;

        d.a.a.y.a.k.a.c_2 ninePatch = new d.a.a.y.a.k.f_2.a();
        ninePatch.a = new l(icon);

        d.a.a.y.a.k.a arrow = new d.a.a.y.a.k.a(ninePatch);
        arrow.P0(target.m0(), target.o0());
        this.g1(arrow);

        d.a.a.v.b_2 tintColor = this.n();
        tintColor.M = 0;
        this.p(tintColor);

        arrow.P(new d.a.a.y.a.l.c_2() {
            @Override
            public void b(d.a.a.y.a.l.c_2.a event, d.a.a.y.a.b_2 actor) {
                HintOverlay.this.hide(null);
            }
        });
    }

    /**
     * The message is removed before the fade. The callback is stored before the action is added,
     * so onHideFinished can run it. A later hide replaces an earlier callback.
     */
    public void hide(Runnable callback) {
        if (this.hintLabel != null) {
            this.hintLabel.C0();
            this.hintLabel = null;
        }
        this.board.setSelectionMode(false);
        // The same action instances are reset, then refilled and re-added on every hide.
        this.fadeOutAction.reset();
        this.hideSequence.reset();
        this.hideAction.reset();
        this.hideSequence.i(this.onHideFinished);
        this.hideAction.h(this.fadeOutAction);
        this.hideAction.h(this.hideSequence);
        this.onHidden = callback;
        this.N(this.hideAction);
    }

    public void pushTo(GameScreen screen) {
        screen.screenStack.push(this);
    }

    /**
     * The overlay is pushed onto the screen stack before the fade-in starts. The actions are
     * reused here as in hide.
     */
    public void show() {
        this.pushTo(this.screenStack);
        this.fadeInAction.reset();
        this.hintSequence.reset();
        this.showSequence.reset();
        this.hintSequence.i(this.onShown);
        this.showSequence.h(this.fadeInAction);
        this.showSequence.h(this.hintSequence);
        this.N(this.showSequence);
    }

    @Override
    public boolean onBackPressed() {
        this.hide(null);
        return true;
    }
}
