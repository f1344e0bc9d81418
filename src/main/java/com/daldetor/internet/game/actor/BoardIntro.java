/*
 * Animates a group with a background and a title that drops from the top of the stage onto a cell,
 * waits on a timer, then shakes and flies off the stage, reporting each step through a Listener.
 * attach stores the cell and listener and starts the drop, whose end calls onArrived and fades the
 * title out. startTimer lets draw count frame time, and after 18 seconds the cell state is
 * cleared, the shake starts and onTimeout fires. The shake chains onShakeRun, onMoveRun and
 * onDismissRun through RunnableActions, so each step starts only when the one before it ends;
 * playOutro is a shorter shrink path that also ends in onDismissed.
 */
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


public class BoardIntro extends com.badlogic.gdx.scenes.scene2d.Group {
    private GameScreen2 screen;
    public CellRule cell;
    private com.badlogic.gdx.scenes.scene2d.ui.Image title;
    private RunnableAction arrivedAction;
    private Listener listener;
    private boolean running;
    /**
     * Seconds counted while running is set; only draw adds to it, and nothing here sets it back to
     * zero.
     */
    private float elapsed;

    /**
     * Runs when the drop-in curve ends, so listener must already have been set by attach.
     */
    private Runnable onIntroRun = new Runnable() {
        @Override public void run() {
            listener.onArrived();
            title.addAction(Actions.fadeOut(0.3f));
        }
    };

    private Runnable onShakeRun = new Runnable() {
        @Override public void run() {
            // Undoes the -10 degree tilt from playShake in 0.05 s, then starts the fly-off.
            RunnableAction next = new RunnableAction();
            next.setRunnable(onMoveRun);
            SequenceAction sequence = new SequenceAction(
                Actions.rotateBy(10.0f, 0.05f),
                next
            );
            BoardIntro.this.addAction(sequence);
        }
    };

    private Runnable onMoveRun = new Runnable() {
        @Override public void run() {
            float endY = BoardIntro.this.screen.stage.getHeight() - BoardIntro.this.getHeight();
            float endX = BoardIntro.this.screen.stage.getWidth();
            float dy = endY - BoardIntro.this.getY();
            float dx = endX - BoardIntro.this.getX();
            float dist = (float) Math.sqrt(dx * dx + dy * dy);
            // Duration grows with straight-line distance at 0.0007 s per unit: dx 600 and dy 800
            // give dist 1000 and 0.7 s.
            float duration = dist * 7.0E-4f;

            RotatingBezierAction bezier = new RotatingBezierAction();
            bezier.setStartPoint(BoardIntro.this.getX(), BoardIntro.this.getY());
            // The first control moves right at the start height and the second sits at endX
            // halfway up, so the curve heads right first and then rises.
            bezier.setSecondControl(endX, BoardIntro.this.getY() + (endY - BoardIntro.this.getY()) * 0.5f);
            bezier.setFirstControl(BoardIntro.this.getX() + (endX - BoardIntro.this.getX()) * 0.5f, BoardIntro.this.getY());
            // The curve ends at 1.3 times the stage width, past the right edge, so the group
            // leaves the screen; endX only shapes the controls and the distance.
            bezier.setEndPoint(BoardIntro.this.screen.stage.getWidth() * 1.3f, endY);
            bezier.setDuration(duration);
            com.badlogic.gdx.math.Interpolation interpolation = Interpolations.cubicIn;
            bezier.setInterpolation(interpolation);

            RunnableAction next = new RunnableAction();
            next.setRunnable(onDismissRun);
            SequenceAction sequence = new SequenceAction(bezier, next);
            BoardIntro.this.addAction(sequence);
            // Added as a separate action so the scale back to 1 runs alongside the curve over the
            // same duration, not after it.
            BoardIntro.this.addAction(Actions.scaleTo(1.0f, 1.0f, duration, interpolation));
        }
    };

    /**
     * Shared by the fly-off and playOutro, so both paths end in onDismissed.
     */
    private Runnable onDismissRun = new Runnable() {
        @Override public void run() {
            listener.onDismissed();
        }
    };

    public BoardIntro(GameScreen2 screen) {
        this.screen = screen;
        com.badlogic.gdx.scenes.scene2d.Actor bg = new com.badlogic.gdx.scenes.scene2d.ui.Image(Textures.introBackground);
        this.addActor(bg);
        this.setSize(bg.getWidth(), bg.getHeight());
        // A centred origin makes the scaling and the rotations pivot on the middle of the group.
        this.setOrigin(Align.center);

        this.title = new com.badlogic.gdx.scenes.scene2d.ui.Image(Textures.introTitle);
        // The title starts just below the group's bottom edge, centred, with its origin at its top
        // centre.
        this.title.setY(-this.title.getHeight());
        this.title.setX((this.getWidth() - this.title.getWidth()) * 0.5f);
        this.title.setOriginY(this.title.getHeight());
        this.title.setOriginX(this.title.getWidth() * 0.5f);
        this.addActor(this.title);
    }

    private void playIntro() {
        // Starts with its bottom at the stage's top edge, so it is fully out of view above, at the
        // left side.
        float yStart = this.screen.stage.getHeight();
        this.setY(yStart);
        this.setX(0.0f);

        // This scale makes its getWidth() match the cell's, e.g. 150 over 300 gives 0.5.
        float scale = cell.getWidth() / this.getWidth();
        this.setScale(scale, scale);

        this.screen.stage.addActor(this);

        Vector2 target = cell.getBounds();
        // The offsets use the unscaled getWidth and getHeight, e.g. a cell 150 high and a group
        // 300 high shift y by -75.
        target.y += (cell.getHeight() - this.getHeight()) * 0.5f;
        target.x += (cell.getWidth() - this.getWidth()) * 0.5f;

        BezierAction bezier = new BezierAction();
        bezier.setStartPoint(0, yStart);
        bezier.setSecondControl((target.x - 0) * 0.5f + 0, target.y);
        // The first control lies straight below the start and the second at target height halfway
        // across, so the path falls and then swings right.
        bezier.setFirstControl(0, target.y + (yStart - target.y) * 0.5f);
        bezier.setDuration(1.5f);
        bezier.setEndPoint(target.x, target.y);
        bezier.setInterpolation(com.badlogic.gdx.math.Interpolation.sineOut);

        // The action is reused across intros, so it is reset before onIntroRun is added again.
        if (arrivedAction == null) {
            arrivedAction = new RunnableAction();
        } else {
            arrivedAction.reset();
        }
        arrivedAction.setRunnable(onIntroRun);
        this.addAction(Actions.sequence(bezier, arrivedAction));
    }

    private void playShake() {
        // The title fades back in while the group tilts and slides.
        this.title.addAction(Actions.fadeIn(0.2f));
        // Moves left by 30% of the width and up by 20% of the height while rotating -10 degrees in
        // parallel, both over 0.2 s with cubicOut.
        float targetX = -this.getWidth() * 0.3f;
        float targetY = this.getHeight() * 0.2f;
        com.badlogic.gdx.math.Interpolation interpolation = Interpolations.cubicOut;
        com.badlogic.gdx.scenes.scene2d.actions.MoveByAction leftAction = Actions.moveBy(targetX, targetY, 0.2f, interpolation);
        RunnableAction next = new RunnableAction();
        next.setRunnable(onShakeRun);
        SequenceAction sequence = new SequenceAction(leftAction, next);
        this.addAction(sequence);
        this.addAction(Actions.rotateBy(-10.0f, 0.2f, interpolation));
    }

    /**
     * cell and listener must be set before playIntro. The runnables and the timeout path use
     * both, so call this before startTimer.
     */
    public void attach(CellRule cell, Listener listener) {
        this.listener = listener;
        this.cell = cell;
        // The drop starts at once, so the group is on the stage when attach returns.
        this.playIntro();
    }

    public void playOutro() {
        // Shrinks to nothing around the centre origin in 0.5 s, then reports onDismissed as the
        // fly-off does.
        ScaleToAction shrink = Actions.scaleTo(0.0f, 0.0f, 0.5f, com.badlogic.gdx.math.Interpolation.sineIn);
        RunnableAction next = new RunnableAction();
        next.setRunnable(onDismissRun);
        SequenceAction sequence = new SequenceAction(shrink, next);
        this.addAction(sequence);
    }

    public void startTimer() {
        // Only the flag changes; elapsed keeps any time counted before.
        this.running = true;
    }

    public void stopTimer() {
        this.running = false;
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        // Children draw first and the timer check follows, so time advances only on frames where
        // this group is drawn.
        super.draw(batch, parentAlpha);
        if (this.running) {
            this.elapsed += com.badlogic.gdx.Gdx.graphics.getDeltaTime();
            // The timeout fires once, because running is cleared inside this block before any
            // callback and later frames skip it.
            if (this.elapsed >= 18.0f) {
                // The cell's state and GameState are updated before onTimeout, so the listener
                // sees them already changed.
                this.cell.data.setState(0);
                GameState.setUfoConsumed();
                this.running = false;
                this.playShake();
                this.listener.onTimeout(this.cell);
            }
        }
    }

    /**
     * onArrived follows the drop, onTimeout follows 18 s of running, and onDismissed follows the
     * fly-off or playOutro.
     */
    public interface Listener {
        void onDismissed();
        void onArrived();
        void onTimeout(CellRule cell);
    }
}
