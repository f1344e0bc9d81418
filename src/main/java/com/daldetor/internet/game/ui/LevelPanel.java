package com.daldetor.internet.game.ui;

import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.utils.c0;
import com.daldetor.internet.popup.HowToPlayDialog;
import com.daldetor.internet.graphics.Textures;
import com.daldetor.internet.game.GameScreen2;
import com.daldetor.internet.theme.ThemePalette;
import com.daldetor.internet.util.Assets;
import com.daldetor.internet.util.Localization;

import d.a.a.y.a.e_2;
import d.a.a.y.a.g_2;
import d.a.a.y.a.k.h_2;

/**
 * Level and combo text with a combo animation. A tap opens the tutorial only once setScreen
 * has been called.
 */
public class LevelPanel extends e_2 {

	private com.badlogic.gdx.graphics.g2d.a<n> comboAnimation;
	private float stateTime = 0f;
	private boolean animating;
	private Runnable onComplete;
	private h_2 comboLabel;
	private h_2 levelLabel;
	private GameScreen2 gameScreen;
	private HowToPlayDialog tutorialDialog;

	public LevelPanel(Assets assets) {
		h_2.a style = new h_2.a(assets.get(Assets.uiShadowFontPath, com.badlogic.gdx.graphics.g2d.c_2.class), ThemePalette.hiddenTint);
		levelLabel = new h_2(" ", style);
		g1(levelLabel);

		h_2.a combo = new h_2.a(assets.get(Assets.uiShadowFontPath, com.badlogic.gdx.graphics.g2d.c_2.class), ThemePalette.hiddenShade);
		comboLabel = new h_2(" ".toLowerCase(), combo);
		g1(comboLabel);
		levelLabel.c1(comboLabel.b0());
		// comboLabel is always set by this point, so the height is both labels combined.
		I0(comboLabel == null ? levelLabel.b0() : levelLabel.b0() + comboLabel.b0());
		P(new g_2() {

			@Override
			public void k(d.a.a.y.a.f_2 event, float x, float y, int pointer, int button) {
				if (gameScreen != null) {
					showTutorial();
				}
			}

			@Override
			public boolean i(d.a.a.y.a.f_2 event, float x, float y, int pointer, int button) {
				return true;
			}
		});
	}

	private void showTutorial() {
		// The dialog is built once. Later taps reuse it, calling Z0(true) before adding it again.
		if (tutorialDialog == null) {
			tutorialDialog = new HowToPlayDialog(gameScreen.stage.d0(), gameScreen.stage.b0(), gameScreen);
			tutorialDialog.addSteps(Localization.get("how_play_game_desc1".toLowerCase()), Localization.get("how_play_game_desc2"), Localization.get("how_play_game_desc3"), Textures.howToPlayPage1, Textures.howToPlayPage2, Textures.howToPlayPage3);
		} else {
			tutorialDialog.Z0(true);
		}
		gameScreen.stage.N(tutorialDialog);
		tutorialDialog.open();
	}

	public void showCombo(int combo, Runnable onComplete) {
		this.onComplete = onComplete;
		// Negative combos are shown as 0.
		this.comboLabel.s1(Localization.format("combo_top_r".toLowerCase(), Math.max(combo, 0)));
		com.badlogic.gdx.graphics.g2d.e_2 layout = c0.e(com.badlogic.gdx.graphics.g2d.e_2.class);
		layout.c(comboLabel.k1().a, comboLabel.l1());
		// Text wider than 90% of the panel is scaled to fit. Centering then uses the width times
		// the current scale.
		if (layout.c >= l0() * .9f) {
			comboLabel.p1(l0() * .9f / layout.c);
		}
		comboLabel.b1((l0() - layout.c * comboLabel.i1()) * .5f);
		c0.a(layout);
		// A positive combo plays the animation, and onComplete runs on its last frame. Otherwise
		// onComplete runs at once. It may be null.
		if (combo > 0) {
			this.stateTime = 0f;
			animating = true;
		} else {
			if (onComplete != null) {
				onComplete.run();
			}
		}
	}

	public void updateCombo(int combo) {
		this.comboLabel.s1(Localization.format("combo_top_r".toLowerCase(), Math.max(0, combo)));
	}

	public void setScreen(GameScreen2 gameScreen) {
		this.gameScreen = gameScreen;
	}

	public void setLevel(int level) {
		this.levelLabel.s1(Localization.format("level".toLowerCase(), level));
		com.badlogic.gdx.graphics.g2d.e_2 layout = c0.e(com.badlogic.gdx.graphics.g2d.e_2.class);
		layout.c(levelLabel.k1().a, levelLabel.l1());
		if (layout.c >= l0() * .9f) {
			levelLabel.p1(l0() * .9f / layout.c);
		}
		levelLabel.b1((l0() - layout.c * levelLabel.i1()) * .5f);
		c0.a(layout);
	}

	@Override
	public void V(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
		super.V(batch, parentAlpha);
		batch.I(1f, 1f, 1f, 0.7f);
		if (!animating) {
			this.stateTime = 0f;
		} else {
			this.stateTime += d.a.a.g_2.b.e();
			if (comboAnimation == null) {
				comboAnimation = new com.badlogic.gdx.graphics.g2d.a<n>(0.016666f, Textures.comboFrames, com.badlogic.gdx.graphics.g2d.a.b_2.NORMAL);
			}
			int state = this.comboAnimation.c(this.stateTime);
			n region = comboAnimation.b(this.stateTime, false);
			float rotation = -region.b() * .5f;
			batch.u(region, (l0() - region.c()) * .5f + m0(), o0() + rotation, region.c() * .5f, region.b() * .5f, region.c(), region.b(), 2f, 2f, g0());
			// the animation has reached its last frame
			if (state == comboAnimation.d().length - 1) {
				// Flags are cleared before onComplete, so a callback that calls showCombo again
				// keeps the new animation running.
				this.animating = false;
				this.stateTime = 0f;
				if (onComplete != null) {
					onComplete.run();
				}
			}
		}
	}

	/**
	 * Neither runs nor clears the stored onComplete.
	 */
	public void reset() {
		this.comboLabel.s1(Localization.format("combo_top_r".toLowerCase(), 0));
		this.stateTime = 0f;
		this.animating = false;
	}
}
