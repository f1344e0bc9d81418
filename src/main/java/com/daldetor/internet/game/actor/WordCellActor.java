/*
 * A pooled letter tile, a background image with a label, that flies across the screen and then
 * frees itself to Pools.actorPool. animateIn sends it along a Bezier curve to a given point while
 * scaling, sized from the bonus word button, and hideRunnable then removes and frees it.
 * animateHint moves it onto the board cell in cell, scaling it to that cell's size, and
 * showRunnable reveals the letter there and passes onFinish to the cell's reveal. Each instance
 * creates its delay, move, curve, runnable and sequence actions once and resets them on later
 * flights. cell must be set before animateHint, which reads its height and bounds.
 */
package com.daldetor.internet.game.actor;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pools;

public class WordCellActor extends com.badlogic.gdx.scenes.scene2d.Group implements Pool.Poolable{
	/**
	 * Created once per instance and reset on reuse, so a pooled tile builds no new actions per
	 * flight.
	 */
	private com.daldetor.internet.levels.BezierAction slideAction;
	private com.badlogic.gdx.scenes.scene2d.actions.DelayAction delayAction;
	private com.badlogic.gdx.scenes.scene2d.actions.MoveToAction moveAction;
	private com.badlogic.gdx.scenes.scene2d.actions.RunnableAction finishAction;
	private com.badlogic.gdx.scenes.scene2d.actions.SequenceAction sequenceAction;
	private Runnable onFinish;
	private com.badlogic.gdx.scenes.scene2d.ui.Image background;
	private com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle labelStyle;
	public com.badlogic.gdx.scenes.scene2d.ui.Label label;
	private boolean hideOnFinish;
	private float startScale;
	private float endScale;
	private com.daldetor.internet.CrosswordController controller;
	public CellRule cell;
	/**
	 * The cell is used before the tile is freed, because Pool.free calls reset(), which nulls
	 * cell.
	 */
	private Runnable showRunnable = new Runnable() {
		@Override
		public void run() {
			remove();
			cell.showLetter();
			cell.refresh();
			controller.triggerCellEffects(cell);
			cell.playReveal(onFinish);
			com.daldetor.internet.pool.Pools.actorPool.free(WordCellActor.this);
		}
	};
	private Runnable hideRunnable = new Runnable() {
		@Override
		public void run() {
			remove();
			com.daldetor.internet.pool.Pools.actorPool.free(WordCellActor.this);

			// The bonus button pulses, and input (turned off while the letters fly) comes back, only
			// for flights started with hideOnFinish set.
			if(hideOnFinish) {
				controller.screen.bonusWordButton.addPulse(null);
				controller.screen.stage.getRoot().setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
			}
		}
	};

	public WordCellActor() {
		super();
		// A copy of the shared highlightCellStyle, so per-tile changes leave the shared style
		// untouched.
		labelStyle = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(CellRule.highlightCellStyle);
		background = new com.badlogic.gdx.scenes.scene2d.ui.Image(com.daldetor.internet.graphics.Atlas.cellBackground);
		addActor(background);
		label = new com.badlogic.gdx.scenes.scene2d.ui.Label("", labelStyle);
		addActor(label);
	}

	public void animateIn(
			com.daldetor.internet.CrosswordController controller,
			final float delay,
			Vector2 initialPosition,
			final float endX, final float endY,
			final float endScale,
			boolean hideOnFinish) {
		this.controller = controller;
		this.hideOnFinish = hideOnFinish;

		// Half of the word panel's getWidth() is used for both sides.
		float wordCellSize = controller.screen.bonusWordButton.getWidth() * 0.5f;
		setSize(wordCellSize, wordCellSize);

		if(delayAction == null) {
			delayAction = new com.badlogic.gdx.scenes.scene2d.actions.DelayAction();
		} else {
			delayAction.reset();
		}
		delayAction.setDuration(delay);

		if(slideAction == null) {
			slideAction = new com.daldetor.internet.levels.BezierAction() {
				@Override
				protected void update(float percent) {
					super.update(percent);

					// The scale runs from 1 to endScale over the flight; the endScale used is the
					// one passed on the call that created this action, as later calls reuse it.
					float scale = com.daldetor.internet.effects.MathUtil.map(percent,
							0, 1,
							1, endScale);
					setScale(scale);
				}
			};
		} else {
			slideAction.reset();
		}
		// Curved flight from the start position to the target
		slideAction.setStartPoint(initialPosition.x, initialPosition.y);
		// Example: start (100, 200) and end (300, 400) give controls (200, 300) and (300, 600), so
		// with positive y values the path arches above both ends.
		slideAction.setFirstControl(endX + (initialPosition.x - endX) * 0.5f, initialPosition.y * 1.5f);
		slideAction.setSecondControl(endX, endY * 1.5f);
		slideAction.setEndPoint(endX, endY);
		slideAction.setDuration(0.35f);
		slideAction.setInterpolation(com.daldetor.internet.levels.Interpolations.cubicInOut);

		if(finishAction == null) {
			finishAction = new com.badlogic.gdx.scenes.scene2d.actions.RunnableAction();
		} else {
			finishAction.reset();
		}
		finishAction.setRunnable(hideRunnable);

		if(sequenceAction == null) {
			sequenceAction = new com.badlogic.gdx.scenes.scene2d.actions.SequenceAction();
		} else {
			sequenceAction.reset();
		}
		// Steps run in this order: delayAction, then the 0.35 s curve, then hideRunnable.
		sequenceAction.addAction(delayAction);
		sequenceAction.addAction(slideAction);
		sequenceAction.addAction(finishAction);

		addAction(sequenceAction);
	}

	public void animateHint(
			com.daldetor.internet.CrosswordController controller,
			final float delay,
			final float spacing,
			Runnable onFinish) {
		this.controller = controller;
		this.onFinish = onFinish;

		if(delayAction == null) {
			delayAction = new com.badlogic.gdx.scenes.scene2d.actions.DelayAction();
		} else {
			delayAction.reset();
		}
		delayAction.setDuration(delay);

		// The override below reads startScale and endScale, which every call sets again.
		startScale = getScaleX();
		// Example: cell height 80, contentScale 0.9 and tile height 60 give endScale 1.2, so the
		// tile ends the size of the cell's content.
		endScale = cell.getHeight() * CellRule.contentScale / getHeight();
		if(moveAction == null) {
			moveAction = new com.badlogic.gdx.scenes.scene2d.actions.MoveToAction() {
				@Override
				protected void update(float percent) {
					super.update(percent);

					float scale = com.daldetor.internet.effects.MathUtil.map(percent,
							0, 1,
							startScale, endScale);
					setScale(scale);

				}
			};
		} else {
			moveAction.reset();
		}
		// The target is the cell's bounds point shifted by spacing on both axes.
		Vector2 pos = cell.getBounds();

		final float endY = (pos.y += spacing);
		final float endX = (pos.x += spacing);

		moveAction.setPosition(endX, endY);
		moveAction.setInterpolation(com.daldetor.internet.levels.Interpolations.cubicInOut);
		moveAction.setDuration(0.25f);

		if(finishAction == null) {
			finishAction = new com.badlogic.gdx.scenes.scene2d.actions.RunnableAction();
		} else {
			finishAction.reset();
		}
		finishAction.setRunnable(showRunnable);

		if(sequenceAction == null) {
			sequenceAction = new com.badlogic.gdx.scenes.scene2d.actions.SequenceAction();
		} else {
			sequenceAction.reset();
		}
		// Steps run as delayAction, a 0.25 s move with scaling, then showRunnable.
		sequenceAction.addAction(delayAction);
		sequenceAction.addAction(moveAction);
		sequenceAction.addAction(finishAction);

		addAction(sequenceAction);
	}

	public void setWord(CharSequence word,
						com.badlogic.gdx.graphics.Color color,
						float targetHeight,
						com.daldetor.internet.util.Assets assets) {
		label.setText(word);
		background.setColor(color);
		// Taken before setFontScale changes the font scale, so the final setScale ratio uses this earlier value.
		float labelHeight = label.getPrefHeight();

		if(cell != null) {
			com.badlogic.gdx.graphics.g2d.GlyphLayout layout = Pools.obtain(com.badlogic.gdx.graphics.g2d.GlyphLayout.class);
			com.badlogic.gdx.graphics.g2d.BitmapFont font = assets.get(com.daldetor.internet.util.Assets.boardFontPath,
					com.badlogic.gdx.graphics.g2d.BitmapFont.class);
			layout.setText(font, word);

			// Example: cell.getHeight() 100, contentScale 0.9 and layout.height 50 give a font scale of
			// 0.972.
			float fontScale = (cell.getHeight() * CellRule.contentScale * 0.54f) / layout.height;
			label.setFontScale(fontScale);
		}

		// Side of the square: cell width × contentScale with a cell, the label's pref height
		// without one.
		float wordCellSize = cell != null ? cell.getWidth() * CellRule.contentScale : label.getPrefHeight();
		setSize(wordCellSize, wordCellSize);
		background.setSize(getWidth(), getHeight());
		background.setOrigin(Align.center);

		// The label is centered horizontally and raised by half its pref height.
		label.setY(label.getPrefHeight() * 0.5f);
		label.setX((getWidth() - label.getPrefWidth()) * 0.5f);

		// Example: targetHeight 40 and an earlier label height 80 give a tile scale of 0.5.
		setScale(targetHeight / labelHeight);
	}

	@Override
	public void reset() {
		// Called by Pool.free; controller, onFinish and hideOnFinish keep their values until an
		// animate call replaces them.
		cell = null;
		setScale(1f);
	}
}
