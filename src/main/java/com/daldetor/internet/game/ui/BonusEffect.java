package com.daldetor.internet.game.ui;

import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.math.f_2;
import com.badlogic.gdx.utils.b0;
import com.daldetor.internet.cell.Tile;
import com.daldetor.internet.graphics.Textures;
import com.daldetor.internet.levels.RotatingBezierAction;
import com.daldetor.internet.pool.Pools;
import com.daldetor.internet.theme.ThemeHelper;
import com.daldetor.internet.theme.ThemePalette;

import d.a.a.g_2;
import d.a.a.y.a.j.o;
import d.a.a.y.a.j.p;
import d.a.a.y.a.j.q;
import d.a.a.y.a.k.e_2;

/**
 * Pooled effect. onFinished and dismiss both reset it and hand it back to Pools.stagePool, so
 * start must set every field again on each reuse.
 */
public class BonusEffect extends e_2 implements b0.a {

	private o callbackAction;
	private q introSequence;
	private d.a.a.y.a.j.d_2 fadeIn;
	private d.a.a.y.a.j.d_2 fadeOut;
	private RotatingBezierAction moveAction;
	private q fadeSequence;
	private p scaleAction;
	private ScorePanel scorePanel;
	private boolean hasBonus;
	private int bonusIndex;
	private float spawnDelay;
	private Runnable onFinished = new Runnable() {

		@Override
		public void run() {
			// Only the effect started with hasBonus true passes a count-up task, so one spawn
			// batch counts the score up once.
			scorePanel.pulseScore(hasBonus ? scorePanel.createCountUpTask(bonusIndex) : null);
			// The longer fade sequence is still running here; it goes with the effect.
			R();
			C0();
			reset();
			Pools.stagePool.b(BonusEffect.this);
			if (!ThemeHelper.enabled) {
				scorePanel.screen.app.assets.get("afx/bon_wrd.mp3", d.a.a.s.b_2.class).q(1f);
			}
		}
	};
	private float elapsed;

	private com.badlogic.gdx.utils.a<Tile> tiles = new com.badlogic.gdx.utils.a<Tile>();

	public BonusEffect() {
		super(Textures.bonusEffect);
		L0(1);
	}

	@Override
	public void V(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
		super.V(batch, parentAlpha);
		elapsed += g_2.b.e();
		d.a.a.v.b_2 color = n();
		batch.I(color.J, color.K, color.L, color.M * parentAlpha);
		// At most 10 particles per run, one added per frame once elapsed passes spawnDelay. reset
		// clears them.
		if (elapsed > spawnDelay && tiles.c < 10) {
			Tile e = new Tile(Textures.bonusParticle);
			e.F(ThemePalette.menuColor);
			tiles.c(e);
		}
		for (int i = 0; i < tiles.c; i++) {
			k e = tiles.get(i);
			d.a.a.v.b_2 c = e.p();
			e.E(c.J, c.K, c.L, color.M * .8f);
			float centerX = b0() * .5f - e.q() * .5f;
			float centerY = l0() * .5f - e.x() * .5f + f_2.m(-l0() * .1f, l0() * .1f);
			float offsetX = f_2.m(-b0() * .1f, b0() * .1f);
			// particles are placed around the effect's rotated center
			float y = o0() - f_2.q(g0() * 0.017453292f) * b0() * .5f + (centerX + offsetX);
			float x = m0() - f_2.c(g0() * 0.017453292f) * l0() * .5f + centerY;
			// Offsets are re-rolled every frame, but a particle only moves to them when e.u() is
			// exactly 1f. That happens on creation, and again after it steps down by .1f per frame
			// and wraps back to 1f.
			if (e.u() == 1f) {
				e.H(x, y);
			}
			e.o(batch);
			e.J(e.u() - .1f);
			if (e.u() <= 0) {
				e.J(1f);
			}
		}
		batch.I(color.J, color.K, color.L, 1f);
	}

	@Override
	public void reset() {
		S0(.7f);
		elapsed = 0f;
		tiles.clear();
	}

	public void start(ScorePanel scoreHolder, float spawnDelay, boolean hasBonus, int bonusIndex) {
		this.hasBonus = hasBonus;
		this.bonusIndex = bonusIndex;
		this.scorePanel = scoreHolder;
		this.spawnDelay = spawnDelay;
		if (this.fadeIn == null) {
			this.fadeIn = new d.a.a.y.a.j.d_2();
		} else {
			this.fadeIn.reset();
		}
		this.fadeIn.k(spawnDelay);
		if (this.fadeOut == null) {
			this.fadeOut = new d.a.a.y.a.j.d_2();
		} else {
			this.fadeOut.reset();
		}
		// fadeOut starts from fadeIn's value plus .4f. For example, a spawnDelay of .2f gives .6f.
		this.fadeOut.k(this.fadeIn.j() + .4f);
		if (this.scaleAction == null) {
			this.scaleAction = new p();
		} else {
			this.scaleAction.reset();
		}
		this.scaleAction.m(.5f);
		this.scaleAction.j(.1f);
		if (this.fadeSequence == null) {
			this.fadeSequence = new q();
		} else {
			this.fadeSequence.reset();
		}
		this.fadeSequence.h(this.fadeOut);
		this.fadeSequence.h(this.scaleAction);
		N(this.fadeSequence);
		// moveAction
		e_2 score = scoreHolder.scoreLabel;
		if (this.moveAction == null) {
			this.moveAction = new RotatingBezierAction();
		} else {
			this.moveAction.reset();
		}
		this.moveAction.setStartPoint(m0(), o0());
		this.moveAction.setSecondControl(score.m0(), o0() + (score.o0() - o0()) * .5f);
		// The first control shares the start height and the second shares the score's x, so the
		// path bends toward the score label instead of running straight.
		this.moveAction.setFirstControl(m0() + (score.m0() - m0()) * .5f, o0());
		this.moveAction.setEndPoint(score.m0(), score.o0());
		this.moveAction.k(com.badlogic.gdx.math.e_2.h);
		this.moveAction.j(.3f);
		if (this.callbackAction == null) {
			this.callbackAction = new o();
		}
		// Unlike the other actions, these two are reset on every start, including the first.
		this.callbackAction.reset();
		this.callbackAction.i(this.onFinished);
		if (this.introSequence == null) {
			this.introSequence = new q();
		}
		this.introSequence.reset();
		this.introSequence.h(this.fadeIn);
		this.introSequence.h(this.moveAction);
		this.introSequence.h(this.callbackAction);
		this.N(this.introSequence);
	}

	public void dismiss() {
		// Only acts while f0() is non-null. It runs the same release steps as onFinished, without
		// the score pulse or sound.
		if (f0() != null) {
			R();
			C0();
			reset();
			Pools.stagePool.b(this);
		}
	}
}
