package com.daldetor.internet.game.actor;

import com.badlogic.gdx.math.l;
import com.daldetor.internet.levels.BezierAction;
import com.daldetor.internet.levels.Interpolations;
import com.daldetor.internet.levels.RotatingBezierAction;
import com.daldetor.internet.graphics.Textures;
import com.daldetor.internet.game.GameScreen2;
import com.daldetor.internet.grid.GameState;

import d.a.a.y.a.j.a;
import d.a.a.y.a.j.o;
import d.a.a.y.a.j.p;
import d.a.a.y.a.j.q;

/**
 * Once started, the timer runs for 18 seconds. The callbacks chain as intro then onArrived, and
 * timeout then shake, move and onDismissed.
 */
public class BoardIntro extends d.a.a.y.a.e_2 {
    private GameScreen2 data;
    public CellRule level;
    private d.a.a.y.a.k.e_2 title;
    private o pulse;
    private Listener listener;
    private boolean running;
    private float elapsed;

    private Runnable onIntroRun = new Runnable() {
        @Override public void run() {
            listener.onArrived();
            title.N(a.i(0.3f));
        }
    };

    private Runnable onShakeRun = new Runnable() {
        @Override public void run() {
            o seq = new o();
            seq.i(onMoveRun);
            q group = new q(
                a.r(10.0f, 0.05f),
                seq
            );
            BoardIntro.this.N(group);
        }
    };

    private Runnable onMoveRun = new Runnable() {
        @Override public void run() {
            float endY = BoardIntro.this.data.stage.b0() - BoardIntro.this.b0();
            float endX = BoardIntro.this.data.stage.d0();
            float dy = endY - BoardIntro.this.o0();
            float dx = endX - BoardIntro.this.m0();
            float dist = (float) Math.sqrt(dx * dx + dy * dy);
            // Duration grows with distance at 7e-4 s per unit, so 1000 units take 0.7 s.
            float duration = dist * 7.0E-4f;

            RotatingBezierAction bezier = new RotatingBezierAction();
            bezier.setStartPoint(BoardIntro.this.m0(), BoardIntro.this.o0());
            bezier.setSecondControl(endX, BoardIntro.this.o0() + (endY - BoardIntro.this.o0()) * 0.5f);
            bezier.setFirstControl(BoardIntro.this.m0() + (endX - BoardIntro.this.m0()) * 0.5f, BoardIntro.this.o0());
            // The end point sits at 1.3 times endX, beyond the endX used for the distance and the
            // controls.
            bezier.setEndPoint(BoardIntro.this.data.stage.d0() * 1.3f, endY);
            bezier.j(duration);
            com.badlogic.gdx.math.Interpolation linTempleWrapper = Interpolations.cubicIn;
            bezier.k(linTempleWrapper);

            o seq = new o();
            seq.i(onDismissRun);
            q group = new q(bezier, seq);
            BoardIntro.this.N(group);
            BoardIntro.this.N(a.x(1.0f, 1.0f, duration, linTempleWrapper));
        }
    };

    private Runnable onDismissRun = new Runnable() {
        @Override public void run() {
            listener.onDismissed();
        }
    };

    public BoardIntro(GameScreen2 data) {
        this.data = data;
        d.a.a.y.a.b_2 bg = new d.a.a.y.a.k.e_2(Textures.introBackground);
        this.g1(bg);
        this.W0(bg.l0(), bg.b0());
        this.L0(1); // Align.center

        this.title = new d.a.a.y.a.k.e_2(Textures.introTitle);
        this.title.c1(-this.title.b0());
        this.title.b1((this.l0() - this.title.l0()) * 0.5f);
        this.title.N0(this.title.b0());
        this.title.M0(this.title.l0() * 0.5f);
        this.g1(this.title);
    }

    private void playIntro() {
        float yStart = this.data.stage.b0();
        this.c1(yStart);
        this.b1(0.0f);

        // This scale makes its l0() match the level's, e.g. 150 over 300 gives 0.5.
        float scale = level.l0() / this.l0();
        this.T0(scale, scale);

        this.data.stage.N(this);

        l target = level.getBounds();
        // Shifting by half the size difference lines up the centres, e.g. 200 and 100 add 50.
        target.f += (level.b0() - this.b0()) * 0.5f;
        target.e += (level.l0() - this.l0()) * 0.5f;

        BezierAction bezier = new BezierAction();
        bezier.setStartPoint(0, yStart);
        bezier.setSecondControl((target.e - 0) * 0.5f + 0, target.f);
        bezier.setFirstControl(0, target.f + (yStart - target.f) * 0.5f);
        bezier.j(1.5f);
        bezier.setEndPoint(target.e, target.f);
        bezier.k(com.badlogic.gdx.math.e_2.z);

        // The sequence is reused across intros, so it is reset before onIntroRun is added again.
        if (pulse == null) {
            pulse = new o();
        } else {
            pulse.reset();
        }
        pulse.i(onIntroRun);
        this.N(a.y(bezier, pulse));
    }

    private void playShake() {
        this.title.N(a.h(0.2f));
        float targetX = -this.l0() * 0.3f;
        float targetY = this.b0() * 0.2f;
        com.badlogic.gdx.math.Interpolation linTempleWrapper = Interpolations.cubicOut;
        d.a.a.y.a.j.h_2 leftAction = a.l(targetX, targetY, 0.2f, linTempleWrapper);
        o seq = new o();
        seq.i(onShakeRun);
        q group = new q(leftAction, seq);
        this.N(group);
        this.N(a.s(-10.0f, 0.2f, linTempleWrapper));
    }

    /**
     * level and listener must be set before playIntro. The runnables and the timeout path use
     * both, so call this before startTimer.
     */
    public void attach(CellRule level, Listener listener) {
        this.listener = listener;
        this.level = level;
        this.playIntro();
    }

    public void playOutro() {
        p fade = a.x(0.0f, 0.0f, 0.5f, com.badlogic.gdx.math.e_2.y);
        o seq = new o();
        seq.i(onDismissRun);
        q group = new q(fade, seq);
        this.N(group);
    }

    public void startTimer() {
        this.running = true;
    }

    public void stopTimer() {
        this.running = false;
    }

    @Override
    public void V(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        super.V(batch, parentAlpha);
        // elapsed is never reset in this class, so stopping and restarting resumes the earlier
        // total.
        if (this.running) {
            this.elapsed += d.a.a.g_2.b.e();
            if (this.elapsed >= 18.0f) {
                this.level.data.setState(0);
                GameState.setUfoConsumed();
                // running is cleared before the shake and listener run, so the timeout fires only
                // once per startTimer.
                this.running = false;
                this.playShake();
                this.listener.onTimeout(this.level);
            }
        }
    }

    public interface Listener {
        void onDismissed();
        void onArrived();
        void onTimeout(CellRule level);
    }
}
