package com.daldetor.internet.game.actor;

import com.badlogic.gdx.math.l;
import com.badlogic.gdx.utils.b0;
import com.badlogic.gdx.utils.c0;

public class WordCellActor extends d.a.a.y.a.e_2 implements b0.a{
	private com.daldetor.internet.levels.BezierAction slideAction;
	private d.a.a.y.a.j.d_2 moveAction;
	private d.a.a.y.a.j.i_2 fadeAction;
	private d.a.a.y.a.j.o delayAction;
	private d.a.a.y.a.j.q sequenceAction;
	private Runnable onFinish;
	private d.a.a.y.a.k.e_2 background;
	private d.a.a.y.a.k.h_2.a labelStyle;
	public d.a.a.y.a.k.h_2 label;
	private boolean hideOnFinish;
	private float startScale;
	private float endScale;
	private com.daldetor.internet.CrosswordController board;
	public CellRule cell;
	private Runnable showRunnable = new Runnable() {
		@Override
		public void run() {
			C0();
			cell.showLetter();
			cell.refresh();
			board.triggerCellEffects(cell);
			cell.playReveal(onFinish);
			// The actor goes back to actorPool only after cell and onFinish have been used.
			// reset() later sets cell to null.
			com.daldetor.internet.pool.Pools.actorPool.b(WordCellActor.this);
		}
	};
	private Runnable hideRunnable = new Runnable() {
		@Override
		public void run() {
			C0();
			com.daldetor.internet.pool.Pools.actorPool.b(WordCellActor.this);

			// The bonus button pulses, and input (turned off while the letters fly) comes back, only
			// for flights started with hideOnFinish set.
			if(hideOnFinish) {
				board.screen.bonusWordButton.addPulse(null);
				board.screen.stage.c0().Y0(d.a.a.y.a.i_2.enabled);
			}
		}
	};

	public WordCellActor() {
		super();
		labelStyle = new d.a.a.y.a.k.h_2.a(CellRule.highlightCellStyle);
		background = new d.a.a.y.a.k.e_2(com.daldetor.internet.graphics.Atlas.cellBackground);
		g1(background);
		label = new d.a.a.y.a.k.h_2("", labelStyle);
		g1(label);
	}

	public void animateIn(
			com.daldetor.internet.CrosswordController board,
			final float duration,
			l initialPosition,
			final float endX, final float endY,
			final float endScale,
			boolean hideOnFinish) {
		this.board = board;
		this.hideOnFinish = hideOnFinish;

		// Half of the word panel's l0() is used for both sides.
		float wordCellSize = board.screen.bonusWordButton.l0() * 0.5f;
		W0(wordCellSize, wordCellSize);

		// Actions are kept across pool reuse: they are built on first use and reset afterwards.
		if(moveAction == null) {
			moveAction = new d.a.a.y.a.j.d_2();
		} else {
			moveAction.reset();
		}
		moveAction.k(duration);

		if(slideAction == null) {
			// This override captures endScale from the call that first builds slideAction. Later
			// calls reuse it, so they keep that first endScale.
			slideAction = new com.daldetor.internet.levels.BezierAction() {
				@Override
				protected void l(float percent) {
					super.l(percent);

					float scale = com.daldetor.internet.effects.MathUtil.map(percent,
							0, 1,
							1, endScale);
					S0(scale);
				}
			};
		} else {
			slideAction.reset();
		}
		// Curved flight from the start position to the target
		slideAction.setStartPoint(initialPosition.e, initialPosition.f);
		// Example: start (100, 200) and end (300, 400) give a first control at (200, 300) and a
		// second at (300, 600).
		slideAction.setFirstControl(endX + (initialPosition.e - endX) * 0.5f, initialPosition.f * 1.5f);
		slideAction.setSecondControl(endX, endY * 1.5f);
		slideAction.setEndPoint(endX, endY);
		slideAction.j(0.35f);
		slideAction.k(com.daldetor.internet.levels.Interpolations.cubicInOut);

		if(delayAction == null) {
			delayAction = new d.a.a.y.a.j.o();
		} else {
			delayAction.reset();
		}
		delayAction.i(hideRunnable);

		if(sequenceAction == null) {
			sequenceAction = new d.a.a.y.a.j.q();
		} else {
			sequenceAction.reset();
		}
		// Steps run in this order: moveAction, then the 0.35 s curve, then hideRunnable.
		sequenceAction.h(moveAction);
		sequenceAction.h(slideAction);
		sequenceAction.h(delayAction);

		N(sequenceAction);
	}

	public void animateHint(
			com.daldetor.internet.CrosswordController board,
			final float duration,
			final float spacing,
			Runnable onFinish) {
		this.board = board;
		this.onFinish = onFinish;

		if(moveAction == null) {
			moveAction = new d.a.a.y.a.j.d_2();
		} else {
			moveAction.reset();
		}
		moveAction.k(duration);

		// The override below reads startScale and endScale, which every call sets again.
		startScale = h0();
		// Sizes the actor to match the target cell's content: cell height times contentScale,
		// divided by own height.
		endScale = cell.b0() * CellRule.contentScale / b0();
		if(fadeAction == null) {
			fadeAction = new d.a.a.y.a.j.i_2() {
				@Override
				protected void l(float percent) {
					super.l(percent);

					float scale = com.daldetor.internet.effects.MathUtil.map(percent,
							0, 1,
							startScale, endScale);
					S0(scale);

				}
			};
		} else {
			fadeAction.reset();
		}
		l pos = cell.getBounds();

		// Both coordinates of the returned position are shifted by spacing before use.
		final float endY = (pos.f += spacing);
		final float endX = (pos.e += spacing);

		fadeAction.m(endX, endY);
		fadeAction.k(com.daldetor.internet.levels.Interpolations.cubicInOut);
		fadeAction.j(0.25f);

		if(delayAction == null) {
			delayAction = new d.a.a.y.a.j.o();
		} else {
			delayAction.reset();
		}
		// After the move and the 0.25 s step, showRunnable reveals the letter in the target cell.
		delayAction.i(showRunnable);

		if(sequenceAction == null) {
			sequenceAction = new d.a.a.y.a.j.q();
		} else {
			sequenceAction.reset();
		}
		sequenceAction.h(moveAction);
		sequenceAction.h(fadeAction);
		sequenceAction.h(delayAction);

		N(sequenceAction);
	}

	public void setWord(CharSequence word,
						d.a.a.v.b_2 color,
						float maxWidth,
						com.daldetor.internet.util.Assets assets) {
		label.s1(word);
		background.p(color);
		// Taken before p1 changes the font scale, so the final S0 ratio uses this earlier value.
		float width = label.r();

		if(cell != null) {
			com.badlogic.gdx.graphics.g2d.e_2 layout = c0.e(com.badlogic.gdx.graphics.g2d.e_2.class);
			com.badlogic.gdx.graphics.g2d.c_2 font = assets.get(com.daldetor.internet.util.Assets.boardFontPath,
					com.badlogic.gdx.graphics.g2d.c_2.class);
			layout.c(font, word);

			// Example: cell.b0() 100, contentScale 0.9 and layout.d_4 50 give a font scale of
			// 0.972.
			float fontScale = (cell.b0() * CellRule.contentScale * 0.54f) / layout.d_4;
			label.p1(fontScale);
		}

		float wordCellSize = cell != null ? cell.l0() * CellRule.contentScale : label.r();
		W0(wordCellSize, wordCellSize);
		background.W0(l0(), b0());
		background.L0(1);

		label.c1(label.r() * 0.5f);
		label.b1((l0() - label.k()) * 0.5f);

		S0(maxWidth / width);
	}

	@Override
	public void reset() {
		cell = null;
		S0(1f);
	}
}
