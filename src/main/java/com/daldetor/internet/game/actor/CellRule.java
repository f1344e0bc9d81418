package com.daldetor.internet.game.actor;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pools;
import com.daldetor.internet.graphics.Atlas;
import com.daldetor.internet.grid.Cell;
import com.daldetor.internet.stage.effects.SparkleEmitter;
import com.daldetor.internet.util.Assets;

/**
 * One square of the board, pooled by LabelPool. It shows the cell's letter once the cell is solved
 * (state 1, on the board colour), revealed by a hint (state 2) or passed by the rocket (state 4; a cell the
 * monster's frame marks stays blank), and carries the item placed on it:
 * the bomb (state 5), the coins pack (6) or the monster (8).
 */
public class CellRule extends com.badlogic.gdx.scenes.scene2d.Group implements Pool.Poolable {
	/** Share of the cell taken by a letter flying into it. */
	public static float contentScale = 0.9f;
	public static com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle highlightCellStyle;
	public static com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle blackCellStyle;

	public Cell data;
	public BoardIntro intro;
	public ResultBannerActor resultBanner;
	public CounterLabel coinsPack;
	public boolean hasMonster;
	public com.badlogic.gdx.scenes.scene2d.EventListener touchListener;
	public SparkleEmitter sparkle;

	private BoardActor board;
	private Assets assets;
	private com.badlogic.gdx.scenes.scene2d.ui.Image background;
	private com.badlogic.gdx.scenes.scene2d.ui.Label letter;
	private com.badlogic.gdx.graphics.Color fillColor;
	private com.badlogic.gdx.graphics.Color letterColor;
	private com.badlogic.gdx.graphics.Color tint;
	private com.badlogic.gdx.scenes.scene2d.Actor bonusActor;
	private FrameAnimationActor frame;
	private boolean letterShown;
	private Vector2 position = new Vector2();

	public CellRule() {
		background = new com.badlogic.gdx.scenes.scene2d.ui.Image(Atlas.cellBackground);
		addActor(background);
		setOrigin(Align.center);
		setTransform(false);
	}

	public void setup(float size, Cell data, com.badlogic.gdx.graphics.Color fillColor, com.badlogic.gdx.graphics.Color letterColor, Assets assets,
			BoardActor board) {
		this.data = data;
		this.fillColor = fillColor;
		this.letterColor = letterColor;
		this.assets = assets;
		this.board = board;
		setSize(size, size);
		setOrigin(Align.center);
		// The square covers the whole cell, so a tap on the cell always lands on one of its children.
		background.setSize(size, size);
		if (letter == null) {
			letter = new com.badlogic.gdx.scenes.scene2d.ui.Label(String.valueOf(data.getLetter()), highlightCellStyle);
			addActor(letter);
		} else {
			letter.setText(String.valueOf(data.getLetter()));
		}
		// The letter takes 54% of the content height, as a letter flying into it does.
		com.badlogic.gdx.graphics.g2d.GlyphLayout layout = Pools.obtain(com.badlogic.gdx.graphics.g2d.GlyphLayout.class);
		layout.setText(highlightCellStyle.font, String.valueOf(data.getLetter()));
		letter.setFontScale(size * contentScale * 0.54f / layout.height);
		Pools.free(layout);
		letterShown = data.getState() == 1 || data.getState() == 2;
		refresh();
	}

	/** Shows the square and letter of the cell's state and builds the item the state puts on it. */
	public void refresh() {
		int state = data.getState();
		letter.setVisible(letterShown && (state == 1 || state == 2 || state == 4));
		letter.setStyle(state == 1 ? highlightCellStyle : blackCellStyle);
		letter.setColor(letterColor != null ? letterColor : com.badlogic.gdx.graphics.Color.WHITE);
		letter.setSize(letter.getPrefWidth(), letter.getPrefHeight());
		letter.setPosition((getWidth() - letter.getWidth()) * 0.5f, (getHeight() - letter.getHeight()) * 0.5f);
		background.setColor(tint != null ? tint : state == 1 && fillColor != null ? fillColor : com.badlogic.gdx.graphics.Color.WHITE);
		if (state == 5 && resultBanner == null) {
			resultBanner = new ResultBannerActor(board.listener);
			resultBanner.cell = this;
			placeItem(resultBanner);
			// the size the bomb is set back to when its moves run out
			resultBanner.setFullScale(resultBanner.getScaleX());
			board.bomb = resultBanner;
		} else if (state == 6 && coinsPack == null) {
			coinsPack = new CounterLabel(assets);
			placeItem(coinsPack);
			board.coinsPack = coinsPack;
		} else if (state == 8 && !hasMonster) {
			BoardState monster = new BoardState();
			monster.cell = this;
			hasMonster = true;
			placeItem(monster);
			board.monster = monster;
		}
	}

	/** The item goes over the cell once the board has placed it (the board may still be building). */
	private void placeItem(final com.badlogic.gdx.scenes.scene2d.Actor item) {
		item.setScale(Math.min(getWidth() / Math.max(item.getWidth(), 1f), getHeight() / Math.max(item.getHeight(), 1f)));
		board.addActor(item);
		item.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new Runnable() {
			@Override
			public void run() {
				item.setPosition(getX() + (getWidth() - item.getWidth() * item.getScaleX()) * 0.5f, getY() + (getHeight() - item.getHeight() * item.getScaleY()) * 0.5f);
				item.setZIndex(board.getChildren().size);
			}
		}));
	}

	/** Tints the square, e.g. while the cell is picked for a finger hint; null gives back its colour. */
	public void setTint(com.badlogic.gdx.graphics.Color tint) {
		this.tint = tint;
		refresh();
	}

	public void showLetter() {
		letterShown = true;
	}

	public void playReveal() {
		playReveal(null);
	}

	/** The letter pops in; then onFinish runs. */
	public void playReveal(Runnable onFinish) {
		showLetter();
		refresh();
		letter.setOrigin(letter.getWidth() * 0.5f, letter.getHeight() * 0.5f);
		letter.setScale(0.3f);
		com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction grow = com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1f, 1f, 0.2f, com.badlogic.gdx.math.Interpolation.swingOut);
		letter.addAction(onFinish == null ? grow : com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(grow, com.badlogic.gdx.scenes.scene2d.actions.Actions.run(onFinish)));
	}

	public void playCorrect() {
		bounce(0f);
	}

	/** Hops the cell up and back after delay seconds. */
	public void bounce(float delay) {
		addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(delay), com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1.15f, 1.15f, 0.1f, null),
				com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1f, 1f, 0.1f, null)));
	}

	public com.badlogic.gdx.scenes.scene2d.Actor getBonusActor() {
		return bonusActor;
	}

	public void clearBonus() {
		if (bonusActor != null) {
			bonusActor.remove();
			bonusActor = null;
		}
	}

	/** The cell's lower left corner in stage coordinates; the same vector is returned on every call. */
	public Vector2 getBounds() {
		position.x = 0;
		position.y = 0;
		localToStageCoordinates(position);
		return position;
	}

	public void attachFrame(FrameAnimationActor frame) {
		this.frame = frame;
	}

	@Override
	public boolean addListener(com.badlogic.gdx.scenes.scene2d.EventListener listener) {
		touchListener = listener;
		return super.addListener(listener);
	}

	@Override
	public void reset() {
		// A pooled cell may next serve another board, which adds its own listener.
		if (touchListener != null) {
			removeListener(touchListener);
			touchListener = null;
		}
		clearActions();
		setScale(1f);
		setRotation(0f);
		intro = null;
		clearItem(resultBanner);
		resultBanner = null;
		clearItem(coinsPack);
		coinsPack = null;
		clearItem(sparkle);
		sparkle = null;
		clearItem(frame);
		frame = null;
		clearBonus();
		hasMonster = false;
		tint = null;
		letterShown = false;
	}

	private static void clearItem(com.badlogic.gdx.scenes.scene2d.Actor item) {
		if (item != null) {
			item.remove();
		}
	}
}
