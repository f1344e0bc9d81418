package com.daldetor.internet.game.actor;

import com.badlogic.gdx.math.l;
import com.badlogic.gdx.utils.b0;
import com.badlogic.gdx.utils.c0;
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
public class CellRule extends d.a.a.y.a.e_2 implements b0.a {
	/** Share of the cell taken by a letter flying into it. */
	public static float contentScale = 0.9f;
	public static d.a.a.y.a.k.h_2.a highlightCellStyle;
	public static d.a.a.y.a.k.h_2.a blackCellStyle;

	public Cell data;
	public BoardIntro intro;
	public ResultBannerActor resultBanner;
	public CounterLabel coinsPack;
	public boolean hasMonster;
	public d.a.a.y.a.d_2 touchListener;
	public SparkleEmitter sparkle;

	private BoardActor board;
	private Assets assets;
	private d.a.a.y.a.k.e_2 background;
	private d.a.a.y.a.k.h_2 letter;
	private d.a.a.v.b_2 fillColor;
	private d.a.a.v.b_2 letterColor;
	private d.a.a.v.b_2 tint;
	private d.a.a.y.a.b_2 bonusActor;
	private FrameAnimationActor frame;
	private boolean letterShown;
	private l position = new l();

	public CellRule() {
		background = new d.a.a.y.a.k.e_2(Atlas.cellBackground);
		g1(background);
		L0(1);
		z1(false);
	}

	public void setup(float size, Cell data, d.a.a.v.b_2 fillColor, d.a.a.v.b_2 letterColor, Assets assets,
			BoardActor board) {
		this.data = data;
		this.fillColor = fillColor;
		this.letterColor = letterColor;
		this.assets = assets;
		this.board = board;
		W0(size, size);
		L0(1);
		// The square covers the whole cell, so a tap on the cell always lands on one of its children.
		background.W0(size, size);
		if (letter == null) {
			letter = new d.a.a.y.a.k.h_2(String.valueOf(data.getLetter()), highlightCellStyle);
			g1(letter);
		} else {
			letter.s1(String.valueOf(data.getLetter()));
		}
		// The letter takes 54% of the content height, as a letter flying into it does.
		com.badlogic.gdx.graphics.g2d.e_2 layout = c0.e(com.badlogic.gdx.graphics.g2d.e_2.class);
		layout.c(highlightCellStyle.a, String.valueOf(data.getLetter()));
		letter.p1(size * contentScale * 0.54f / layout.d_4);
		c0.a(layout);
		letterShown = data.getState() == 1 || data.getState() == 2;
		refresh();
	}

	/** Shows the square and letter of the cell's state and builds the item the state puts on it. */
	public void refresh() {
		int state = data.getState();
		letter.Z0(letterShown && (state == 1 || state == 2 || state == 4));
		letter.r1(state == 1 ? highlightCellStyle : blackCellStyle);
		letter.p(letterColor != null ? letterColor : d.a.a.v.b_2.a);
		letter.W0(letter.k(), letter.r());
		letter.P0((l0() - letter.l0()) * 0.5f, (b0() - letter.b0()) * 0.5f);
		background.p(tint != null ? tint : state == 1 && fillColor != null ? fillColor : d.a.a.v.b_2.a);
		if (state == 5 && resultBanner == null) {
			resultBanner = new ResultBannerActor(board.listener);
			resultBanner.cell = this;
			placeItem(resultBanner);
			// the size the bomb is set back to when its moves run out
			resultBanner.setFullScale(resultBanner.h0());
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
	private void placeItem(final d.a.a.y.a.b_2 item) {
		item.S0(Math.min(l0() / Math.max(item.l0(), 1f), b0() / Math.max(item.b0(), 1f)));
		board.g1(item);
		item.N(d.a.a.y.a.j.a.v(new Runnable() {
			@Override
			public void run() {
				item.P0(m0() + (l0() - item.l0() * item.h0()) * 0.5f, o0() + (b0() - item.b0() * item.i0()) * 0.5f);
				item.d1(board.r1().size);
			}
		}));
	}

	/** Tints the square, e.g. while the cell is picked for a finger hint; null gives back its colour. */
	public void setTint(d.a.a.v.b_2 tint) {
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
		letter.K0(letter.l0() * 0.5f, letter.b0() * 0.5f);
		letter.S0(0.3f);
		d.a.a.y.a.j.p grow = d.a.a.y.a.j.a.x(1f, 1f, 0.2f, com.badlogic.gdx.math.Interpolation.swingOut);
		letter.N(onFinish == null ? grow : d.a.a.y.a.j.a.y(grow, d.a.a.y.a.j.a.v(onFinish)));
	}

	public void playCorrect() {
		bounce(0f);
	}

	/** Hops the cell up and back after delay seconds. */
	public void bounce(float delay) {
		N(d.a.a.y.a.j.a.z(d.a.a.y.a.j.a.g(delay), d.a.a.y.a.j.a.x(1.15f, 1.15f, 0.1f, null),
				d.a.a.y.a.j.a.x(1f, 1f, 0.1f, null)));
	}

	public d.a.a.y.a.b_2 getBonusActor() {
		return bonusActor;
	}

	public void clearBonus() {
		if (bonusActor != null) {
			bonusActor.C0();
			bonusActor = null;
		}
	}

	/** The cell's lower left corner in stage coordinates; the same vector is returned on every call. */
	public l getBounds() {
		position.e = 0;
		position.f = 0;
		x0(position);
		return position;
	}

	public void attachFrame(FrameAnimationActor frame) {
		this.frame = frame;
	}

	@Override
	public boolean P(d.a.a.y.a.d_2 listener) {
		touchListener = listener;
		return super.P(listener);
	}

	@Override
	public void reset() {
		// A pooled cell may next serve another board, which adds its own listener.
		if (touchListener != null) {
			D0(touchListener);
			touchListener = null;
		}
		R();
		S0(1f);
		R0(0f);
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

	private static void clearItem(d.a.a.y.a.b_2 item) {
		if (item != null) {
			item.C0();
		}
	}
}
