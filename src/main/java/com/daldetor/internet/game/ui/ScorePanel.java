package com.daldetor.internet.game.ui;

import com.badlogic.gdx.utils.c0;
import com.daldetor.internet.graphics.Textures;
import com.daldetor.internet.pool.Pools;
import com.daldetor.internet.game.GameScreen;
import com.daldetor.internet.theme.ThemePalette;
import com.daldetor.internet.util.Assets;
import com.daldetor.internet.util.Boosters;

import d.a.a.y.a.e_2;
import d.a.a.y.a.j.g_2;
import d.a.a.y.a.j.o;
import d.a.a.y.a.j.p;
import d.a.a.y.a.j.q;
import d.a.a.y.a.k.f_2;
import d.a.a.y.a.k.h_2;
import d.a.a.y.a.l.l;

/**
 * Coin badge. bonusLabel exists only when the content provider is loaded, so every use of it
 * checks for null.
 */
public class ScorePanel extends e_2 {

	private h_2 countLabel;
	public d.a.a.y.a.k.e_2 scoreLabel;
	private Runnable onBonusEnd;
	public f_2 bonusLabel;
	private o timerCallback;
	private q timerSequence;
	private ScoreUpdater scoreTimer;
	private p scaleUp;
	private p scaleDown;
	private q scoreSequence;
	private o completionCallback;
	private float maxWidth;
	private boolean bonusActive;
	public GameScreen screen;
	private com.badlogic.gdx.utils.a<BonusEffect> bonusEffects;

	public ScorePanel(final GameScreen screen) {
		this.screen = screen;
		d.a.a.y.a.k.e_2 badge = new d.a.a.y.a.k.e_2(Textures.scoreBackground);
		g1(badge);
		W0(badge.l0(), badge.b0());
		this.scoreLabel = new d.a.a.y.a.k.e_2(Textures.scoreIcon);
		scoreLabel.L0(1);
		scoreLabel.b1(l0() * .03f);
		scoreLabel.S0(.72f);
		scoreLabel.c1((b0() - scoreLabel.b0()) * .75f);
		g1(this.scoreLabel);
		if (screen.app.contentProvider != null && screen.app.contentProvider.isLoaded()) {
			this.bonusLabel = new f_2(new l(Textures.scoreButtonUp), new l(Textures.scoreButtonDown));
			bonusLabel.b1(l0() - bonusLabel.l0() * 1.18f);
			bonusLabel.c1((b0() - bonusLabel.b0()) * 0.6f);
			g1(this.bonusLabel);
			maxWidth = l0() - this.bonusLabel.l0() - scoreLabel.l0();
		} else {
			maxWidth = l0() - this.scoreLabel.l0();
		}
		// Text may take 70% of the room beside the icons. For example, width 300 with icons 60 and
		// 80 gives (300-60-80)*.7 = 112.
		maxWidth  *= .7f;
		h_2.a style = new h_2.a(screen.app.assets.get(Assets.uiFontPath, com.badlogic.gdx.graphics.g2d.c_2.class), ThemePalette.hiddenColor);
		this.countLabel = new h_2("".toLowerCase(), style);
		this.countLabel.n1(1);
		this.g1(this.countLabel);
		setScore(Boosters.getCoins());
	}

	public void setBonusActive(boolean active) {
		bonusActive = active;
		if (active && bonusEffects != null) {
			// Turning the bonus on stops the bonus sound and dismisses running effects, so their
			// onFinished never fires and no count-up runs for that batch.
			screen.app.assets.get("afx/bon_wrd.mp3", d.a.a.s.b_2.class).stop();
			for (BonusEffect b : bonusEffects) {
				b.dismiss();
			}
			bonusEffects.clear();
		}
	}

	public void pulseScore(Runnable onAnimationEnd) {
		if (scaleUp == null) {
			this.scaleUp = new p();
		} else {
			scaleUp.reset();
		}
		scaleUp.m(1.1f);
		scaleUp.j(.05f);
		if (scaleDown == null) {
			this.scaleDown = new p();
		}
		scaleDown.reset();
		scaleDown.j(.05f);
		// Returns to .72f, the scale set on scoreLabel in the constructor.
		scaleDown.m(.72f);
		if (scoreSequence == null) {
			this.scoreSequence = new q();
		} else {
			scoreSequence.reset();
		}
		scoreSequence.h(scaleUp);
		scoreSequence.h(scaleDown);
		// A null callback, which every effect but the last passes, gives only the pulse.
		if (onAnimationEnd != null) {
			if (completionCallback == null) {
				this.completionCallback = new o();
			} else {
				completionCallback.reset();
			}
			completionCallback.i(onAnimationEnd);
			scoreSequence.h(completionCallback);
		}
		scoreLabel.N(scoreSequence);
	}

	public void flyCoins(int n, float x, float y, Runnable onComplete) {
		onBonusEnd = onComplete;
		if (bonusEffects == null) {
			this.bonusEffects = new com.badlogic.gdx.utils.a<>();
		} else {
			bonusEffects.clear();
		}
		n().M = 1;
		for (int i = 0; i < n; i++) {
			BonusEffect effect = Pools.stagePool.e();
			bonusEffects.c(effect);
			effect.P0(x - effect.l0() * effect.h0() * .5f, y - effect.b0() * effect.i0() * .5f);
			g1(effect);
			// Effects start 0.1s apart; with n = 3 the delays are 0, .1 and .2. Only the last one
			// counts up, by n. With n = 0 nothing spawns and onBonusEnd is stored but never run.
			effect.start(this, i * .1f, i == n - 1, n);
		}
	}

	private class ScoreUpdater extends g_2 {

		@Override
		protected void l(float percent) {
			super.l(percent);
			setScore(m());
		}
	}

	public void animateCountUp(int from, int amount, Runnable onComplete) {
		if (scoreTimer == null) {
			this.scoreTimer = new ScoreUpdater();
		} else {
			scoreTimer.reset();
		}
		scoreTimer.k(com.badlogic.gdx.math.e_2.z);
		// 0.05s per unit, so 20 coins take 1 second and 0 coins take none.
		scoreTimer.j(amount * .05f);
		scoreTimer.n(amount + from);
		scoreTimer.o(from);
		if (onComplete == null) {
			countLabel.N(scoreTimer);
		} else {
			if (timerSequence == null) {
				timerSequence = new q();
			} else {
				timerSequence.reset();
			}
			if (timerCallback == null) {
				timerCallback = new o();
			} else {
				timerCallback.reset();
			}
			timerCallback.i(onComplete);
			timerSequence.h(scoreTimer);
			timerSequence.h(timerCallback);
			countLabel.N(timerSequence);
		}
	}

	public Runnable createCountUpTask(final int score) {
		return new Runnable() {

			@Override
			public void run() {
				// Counts up to the current coin count, so Boosters must already hold the added
				// coins when this runs.
				int coins = Boosters.getCoins();
				animateCountUp(coins - score, score, onBonusEnd);
			}
		};
	}

	public boolean isBonusActive() {
		return bonusActive;
	}

	public void addBonusListener(d.a.a.y.a.l.c_2 listener) {
		if (bonusLabel != null) {
			bonusLabel.P(listener);
		}
	}

	public void setScore(int value) {
		this.countLabel.t1(value);
		// The borrowed layout is returned at the end of this method. Any early return added in
		// between would never give it back.
		com.badlogic.gdx.graphics.g2d.e_2 layout = c0.e(com.badlogic.gdx.graphics.g2d.e_2.class);
		layout.c(countLabel.k1().a, countLabel.l1());
		if (layout.c > maxWidth) {
			// The value passed is maxWidth divided by text width. For example, 112/150 gives about
			// 0.75.
			countLabel.p1(maxWidth / layout.c);
		}
		if (bonusLabel != null) {
			// The horizontal factor is .51 with the bonus button present and .6 without it.
			countLabel.b1((l0() - countLabel.l0()) * .51f);
		} else {
			countLabel.b1((l0() - countLabel.l0()) * .6f);
		}
		countLabel.c1((b0() - countLabel.b0()) * 0.5f);
		c0.a(layout);
	}
}
