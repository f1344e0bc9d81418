/*
 * Animates one coin-like image flying from its spawn point to the score icon of the ScorePanel
 * that owns it, drawing a trail of shrinking particles behind it. ScorePanel.flyCoins takes
 * instances from Pools.stagePool, positions them, adds them to itself and calls start, which
 * queues a delayed shrink and a delayed bezier flight ending in onFinished. onFinished pulses the
 * score icon, detaches the effect and returns it to the pool; dismiss does the same release early.
 * draw adds the particles, and elapsed and tiles are cleared by reset so a reused instance starts
 * with no trail.
 */
package com.daldetor.internet.game.ui;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.daldetor.internet.cell.Tile;
import com.daldetor.internet.graphics.Textures;
import com.daldetor.internet.levels.RotatingBezierAction;
import com.daldetor.internet.pool.Pools;
import com.daldetor.internet.theme.ThemeHelper;
import com.daldetor.internet.theme.ThemePalette;


public class BonusEffect extends Image implements Pool.Poolable {

	private RunnableAction callbackAction;
	private SequenceAction introSequence;
	private com.badlogic.gdx.scenes.scene2d.actions.DelayAction startDelay;
	private com.badlogic.gdx.scenes.scene2d.actions.DelayAction shrinkDelay;
	private RotatingBezierAction moveAction;
	private SequenceAction shrinkSequence;
	private ScaleToAction scaleAction;
	private ScorePanel scorePanel;
	private boolean hasBonus;
	private int bonusIndex;
	private float spawnDelay;
	/**
	 * Runs as the last step of introSequence, right after the flight. Only the effect started with
	 * hasBonus set hands pulseScore a count-up task; the rest pass null and only pulse the icon.
	 */
	private Runnable onFinished = new Runnable() {

		@Override
		public void run() {
			scorePanel.pulseScore(hasBonus ? scorePanel.createCountUpTask(bonusIndex) : null);
			// The longer shrink sequence is still running here; it goes with the effect.
			clearActions();
			remove();
			reset();
			Pools.stagePool.free(BonusEffect.this);
			if (!ThemeHelper.muted) {
				scorePanel.screen.app.assets.get("afx/bon_wrd.mp3", com.badlogic.gdx.audio.Sound.class).play(1f);
			}
		}
	};
	/**
	 * Seconds summed in draw, so it advances only while the effect is drawn; once past spawnDelay,
	 * which is also when the flight starts, particles begin to appear.
	 */
	private float elapsed;

	/**
	 * Particle sprites, capped at 10: draw adds one per frame until the cap and reset empties the
	 * list.
	 */
	private com.badlogic.gdx.utils.Array<Tile> tiles = new com.badlogic.gdx.utils.Array<Tile>();

	public BonusEffect() {
		super(Textures.bonusEffect);
		setOrigin(Align.center);
	}

	@Override
	public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		elapsed += Gdx.graphics.getDeltaTime();
		com.badlogic.gdx.graphics.Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		if (elapsed > spawnDelay && tiles.size < 10) {
			Tile particle = new Tile(Textures.bonusParticle);
			particle.setColor(ThemePalette.menuColor);
			tiles.add(particle);
		}
		for (int i = 0; i < tiles.size; i++) {
			Sprite particle = tiles.get(i);
			com.badlogic.gdx.graphics.Color c = particle.getColor();
			particle.setColor(c.r, c.g, c.b, color.a * .8f);
			// Worked example at rotation 0 with a 100x40 effect at (200, 300) and a 10x10
			// particle: x = 200 - 50 + 45 + jitter = 195 ± 10 and y = 300 + 15 ± 4, so the trail
			// is centred on the effect's left-edge midpoint.
			float centerY = getHeight() * .5f - particle.getHeight() * .5f;
			float centerX = getWidth() * .5f - particle.getWidth() * .5f + MathUtils.random(-getWidth() * .1f, getWidth() * .1f);
			float offsetY = MathUtils.random(-getHeight() * .1f, getHeight() * .1f);
			// particles are placed around the effect's rotated center
			float y = getY() - MathUtils.sin(getRotation() * MathUtils.degreesToRadians) * getHeight() * .5f + (centerY + offsetY);
			float x = getX() - MathUtils.cos(getRotation() * MathUtils.degreesToRadians) * getWidth() * .5f + centerX;
			// Offsets are re-rolled every frame, but a particle only moves to them when particle.getScaleX() is
			// exactly 1f. That happens on creation, and again after it steps down by .1f per frame
			// and wraps back to 1f.
			if (particle.getScaleX() == 1f) {
				particle.setPosition(x, y);
			}
			particle.draw(batch);
			particle.setScale(particle.getScaleX() - .1f);
			if (particle.getScaleX() <= 0) {
				particle.setScale(1f);
			}
		}
		// Puts the batch back to full alpha so that actors drawn after this one are not faded.
		batch.setColor(color.r, color.g, color.b, 1f);
	}

	@Override
	public void reset() {
		setScale(.7f);
		elapsed = 0f;
		tiles.clear();
	}

	/**
	 * Call after setPosition: the current position becomes the curve's start and scoreIcon's
	 * position its end. Both are read in ScorePanel's local space, since flyCoins adds the effect
	 * to that panel. Each action is built on the first start and reset on later ones so that
	 * pooled effects reuse them.
	 */
	public void start(ScorePanel scoreHolder, float spawnDelay, boolean hasBonus, int bonusIndex) {
		this.hasBonus = hasBonus;
		this.bonusIndex = bonusIndex;
		this.scorePanel = scoreHolder;
		this.spawnDelay = spawnDelay;
		if (this.startDelay == null) {
			this.startDelay = new com.badlogic.gdx.scenes.scene2d.actions.DelayAction();
		} else {
			this.startDelay.reset();
		}
		this.startDelay.setDuration(spawnDelay);
		if (this.shrinkDelay == null) {
			this.shrinkDelay = new com.badlogic.gdx.scenes.scene2d.actions.DelayAction();
		} else {
			this.shrinkDelay.reset();
		}
		// shrinkDelay starts from startDelay's value plus .4f. For example, a spawnDelay of .2f gives .6f.
		this.shrinkDelay.setDuration(this.startDelay.getDuration() + .4f);
		if (this.scaleAction == null) {
			this.scaleAction = new ScaleToAction();
		} else {
			this.scaleAction.reset();
		}
		this.scaleAction.setScale(.5f);
		this.scaleAction.setDuration(.1f);
		if (this.shrinkSequence == null) {
			this.shrinkSequence = new SequenceAction();
		} else {
			this.shrinkSequence.reset();
		}
		// Timeline from the start call: the flight runs from spawnDelay to spawnDelay + .3f and
		// onFinished then fires, while this shrink only begins at spawnDelay + .4f.
		this.shrinkSequence.addAction(this.shrinkDelay);
		this.shrinkSequence.addAction(this.scaleAction);
		addAction(this.shrinkSequence);
		// moveAction
		Image score = scoreHolder.scoreIcon;
		if (this.moveAction == null) {
			this.moveAction = new RotatingBezierAction();
		} else {
			this.moveAction.reset();
		}
		// Example with start (0, 0) and icon at (100, 200): first control (50, 0), second (100,
		// 100), end (100, 200), so the path first heads sideways, then curves up into the icon.
		this.moveAction.setStartPoint(getX(), getY());
		this.moveAction.setSecondControl(score.getX(), getY() + (score.getY() - getY()) * .5f);
		this.moveAction.setFirstControl(getX() + (score.getX() - getX()) * .5f, getY());
		this.moveAction.setEndPoint(score.getX(), score.getY());
		this.moveAction.setInterpolation(com.badlogic.gdx.math.Interpolation.slowFast);
		this.moveAction.setDuration(.3f);
		if (this.callbackAction == null) {
			this.callbackAction = new RunnableAction();
		}
		this.callbackAction.reset();
		this.callbackAction.setRunnable(this.onFinished);
		if (this.introSequence == null) {
			this.introSequence = new SequenceAction();
		}
		// reset empties the sequence, so the three actions are added fresh each start; their order
		// makes onFinished wait for the delay and the full flight.
		this.introSequence.reset();
		this.introSequence.addAction(this.startDelay);
		this.introSequence.addAction(this.moveAction);
		this.introSequence.addAction(this.callbackAction);
		this.addAction(this.introSequence);
	}

	public void dismiss() {
		// Only acts while getParent() is non-null. It runs the same release steps as onFinished, without
		// the score pulse or sound.
		if (getParent() != null) {
			clearActions();
			remove();
			reset();
			Pools.stagePool.free(this);
		}
	}
}
