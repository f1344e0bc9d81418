package com.daldetor.internet.game.actor;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.daldetor.internet.levels.BezierAction;
import com.daldetor.internet.levels.Interpolations;
import com.daldetor.internet.levels.RotatingBezierAction;
import com.daldetor.internet.graphics.Textures;
import com.daldetor.internet.game.GameScreen2;
import com.daldetor.internet.grid.GameState;


/**
 * Once started, the timer runs for 18 seconds. The callbacks chain as intro then onArrived, and
 * timeout then shake, move and onDismissed.
 */
public class BoardIntro extends com.badlogic.gdx.scenes.scene2d.Group {
    private GameScreen2 data;
    public CellRule level;
    private com.badlogic.gdx.scenes.scene2d.ui.Image title;
    private RunnableAction pulse;
    private Listener listener;
    private boolean running;
    private float elapsed;

    private Runnable onIntroRun = new Runnable() {
        @Override public void run() {
            listener.onArrived();
            title.addAction(Actions.fadeOut(0.3f));
        }
    };

    private Runnable onShakeRun = new Runnable() {
        @Override public void run() {
            RunnableAction seq = new RunnableAction();
            seq.setRunnable(onMoveRun);
            SequenceAction group = new SequenceAction(
                Actions.rotateBy(10.0f, 0.05f),
                seq
            );
            BoardIntro.this.addAction(group);
        }
    };

    private Runnable onMoveRun = new Runnable() {
        @Override public void run() {
            float endY = BoardIntro.this.data.stage.getHeight() - BoardIntro.this.getHeight();
            float endX = BoardIntro.this.data.stage.getWidth();
            float dy = endY - BoardIntro.this.getY();
            float dx = endX - BoardIntro.this.getX();
            float dist = (float) Math.sqrt(dx * dx + dy * dy);
            // Duration grows with distance at 7e-4 s per unit, so 1000 units take 0.7 s.
            float duration = dist * 7.0E-4f;

            RotatingBezierAction bezier = new RotatingBezierAction();
            bezier.setStartPoint(BoardIntro.this.getX(), BoardIntro.this.getY());
            bezier.setSecondControl(endX, BoardIntro.this.getY() + (endY - BoardIntro.this.getY()) * 0.5f);
            bezier.setFirstControl(BoardIntro.this.getX() + (endX - BoardIntro.this.getX()) * 0.5f, BoardIntro.this.getY());
            // The end point sits at 1.3 times endX, beyond the endX used for the distance and the
            // controls.
            bezier.setEndPoint(BoardIntro.this.data.stage.getWidth() * 1.3f, endY);
            bezier.setDuration(duration);
            com.badlogic.gdx.math.Interpolation linTempleWrapper = Interpolations.cubicIn;
            bezier.setInterpolation(linTempleWrapper);

            RunnableAction seq = new RunnableAction();
            seq.setRunnable(onDismissRun);
            SequenceAction group = new SequenceAction(bezier, seq);
            BoardIntro.this.addAction(group);
            BoardIntro.this.addAction(Actions.scaleTo(1.0f, 1.0f, duration, linTempleWrapper));
        }
    };

    private Runnable onDismissRun = new Runnable() {
        @Override public void run() {
            listener.onDismissed();
        }
    };

    public BoardIntro(GameScreen2 data) {
        this.data = data;
        com.badlogic.gdx.scenes.scene2d.Actor bg = new com.badlogic.gdx.scenes.scene2d.ui.Image(Textures.introBackground);
        this.addActor(bg);
        this.setSize(bg.getWidth(), bg.getHeight());
        this.setOrigin(Align.center);

        this.title = new com.badlogic.gdx.scenes.scene2d.ui.Image(Textures.introTitle);
        this.title.setY(-this.title.getHeight());
        this.title.setX((this.getWidth() - this.title.getWidth()) * 0.5f);
        this.title.setOriginY(this.title.getHeight());
        this.title.setOriginX(this.title.getWidth() * 0.5f);
        this.addActor(this.title);
    }

    private void playIntro() {
        float yStart = this.data.stage.getHeight();
        this.setY(yStart);
        this.setX(0.0f);

        // This scale makes its l0() match the level's, e.g. 150 over 300 gives 0.5.
        float scale = level.getWidth() / this.getWidth();
        this.setScale(scale, scale);

        this.data.stage.addActor(this);

        Vector2 target = level.getBounds();
        // Shifting by half the size difference lines up the centres, e.g. 200 and 100 add 50.
        target.y += (level.getHeight() - this.getHeight()) * 0.5f;
        target.x += (level.getWidth() - this.getWidth()) * 0.5f;

        BezierAction bezier = new BezierAction();
        bezier.setStartPoint(0, yStart);
        bezier.setSecondControl((target.x - 0) * 0.5f + 0, target.y);
        bezier.setFirstControl(0, target.y + (yStart - target.y) * 0.5f);
        bezier.setDuration(1.5f);
        bezier.setEndPoint(target.x, target.y);
        bezier.setInterpolation(com.badlogic.gdx.math.Interpolation.sineOut);

        // The sequence is reused across intros, so it is reset before onIntroRun is added again.
        if (pulse == null) {
            pulse = new RunnableAction();
        } else {
            pulse.reset();
        }
        pulse.setRunnable(onIntroRun);
        this.addAction(Actions.sequence(bezier, pulse));
    }

    private void playShake() {
        this.title.addAction(Actions.fadeIn(0.2f));
        float targetX = -this.getWidth() * 0.3f;
        float targetY = this.getHeight() * 0.2f;
        com.badlogic.gdx.math.Interpolation linTempleWrapper = Interpolations.cubicOut;
        com.badlogic.gdx.scenes.scene2d.actions.MoveByAction leftAction = Actions.moveBy(targetX, targetY, 0.2f, linTempleWrapper);
        RunnableAction seq = new RunnableAction();
        seq.setRunnable(onShakeRun);
        SequenceAction group = new SequenceAction(leftAction, seq);
        this.addAction(group);
        this.addAction(Actions.rotateBy(-10.0f, 0.2f, linTempleWrapper));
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
        ScaleToAction fade = Actions.scaleTo(0.0f, 0.0f, 0.5f, com.badlogic.gdx.math.Interpolation.sineIn);
        RunnableAction seq = new RunnableAction();
        seq.setRunnable(onDismissRun);
        SequenceAction group = new SequenceAction(fade, seq);
        this.addAction(group);
    }

    public void startTimer() {
        this.running = true;
    }

    public void stopTimer() {
        this.running = false;
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // elapsed is never reset in this class, so stopping and restarting resumes the earlier
        // total.
        if (this.running) {
            this.elapsed += com.badlogic.gdx.Gdx.graphics.getDeltaTime();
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
