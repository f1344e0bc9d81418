/*
 * Shows a level line above a combo line and, for a positive combo, plays a frame animation that
 * then calls a caller-supplied callback. Text is set through showCombo, updateCombo and setLevel,
 * which measure it with a pooled GlyphLayout to shrink and centre it within 90% of the panel
 * width. draw advances the animation only while animating is set and runs onComplete once on its
 * last frame. Taps are ignored until setScreen supplies the GameScreen2 used to open the tutorial
 * dialog.
 */
package com.daldetor.internet.game.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.utils.Pools;
import com.daldetor.internet.popup.HowToPlayDialog;
import com.daldetor.internet.graphics.Textures;
import com.daldetor.internet.game.GameScreen2;
import com.daldetor.internet.theme.ThemePalette;
import com.daldetor.internet.util.Assets;
import com.daldetor.internet.util.Localization;


/**
 * Level and combo text with a combo animation. A tap opens the tutorial only once setScreen
 * has been called.
 */
public class LevelPanel extends Group {

	/**
	 * Built on the first animated draw with frames about 1/60 s apart; NORMAL play mode stops on
	 * the last frame instead of looping.
	 */
	private com.badlogic.gdx.graphics.g2d.Animation<TextureRegion> comboAnimation;
	private float stateTime = 0f;
	/**
	 * Set by showCombo for a combo above zero and cleared in draw at the last frame or by reset.
	 */
	private boolean animating;
	private Runnable onComplete;
	private Label comboLabel;
	private Label levelLabel;
	private GameScreen2 gameScreen;
	private HowToPlayDialog tutorialDialog;

	public LevelPanel(Assets assets) {
		Label.LabelStyle style = new Label.LabelStyle(assets.get(Assets.uiShadowFontPath, com.badlogic.gdx.graphics.g2d.BitmapFont.class), ThemePalette.hiddenTint);
		levelLabel = new Label(" ", style);
		addActor(levelLabel);

		Label.LabelStyle comboStyle = new Label.LabelStyle(assets.get(Assets.uiShadowFontPath, com.badlogic.gdx.graphics.g2d.BitmapFont.class), ThemePalette.hiddenShade);
		comboLabel = new Label(" ", comboStyle);
		addActor(comboLabel);
		// levelLabel is stacked above comboLabel, so the panel's height is the two label heights
		// added together.
		levelLabel.setY(comboLabel.getHeight());
		setHeight(comboLabel == null ? levelLabel.getHeight() : levelLabel.getHeight() + comboLabel.getHeight());
		addListener(new InputListener() {

			@Override
			public void touchUp(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
				if (gameScreen != null) {
					showTutorial();
				}
			}

			@Override
			public boolean touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
		});
	}

	private void showTutorial() {
		// The dialog is built once. Later taps reuse it, calling setVisible(true) before adding it again.
		if (tutorialDialog == null) {
			tutorialDialog = new HowToPlayDialog(gameScreen.stage.getWidth(), gameScreen.stage.getHeight(), gameScreen);
			tutorialDialog.addSteps(Localization.get("how_play_game_desc1"), Localization.get("how_play_game_desc2"), Localization.get("how_play_game_desc3"), Textures.howToPlayPage1, Textures.howToPlayPage2, Textures.howToPlayPage3);
		} else {
			tutorialDialog.setVisible(true);
		}
		gameScreen.stage.addActor(tutorialDialog);
		tutorialDialog.open();
	}

	/**
	 * Example: with a panel width of 300 the limit is 270, so text measuring 300 gets font scale
	 * 0.9 and x = (300 - 270) / 2 = 15. The measured width is unscaled, hence the multiply by
	 * getFontScaleX when centring.
	 */
	public void showCombo(int combo, Runnable onComplete) {
		this.onComplete = onComplete;
		this.comboLabel.setText(Localization.format("combo_top_r", Math.max(combo, 0)));
		com.badlogic.gdx.graphics.g2d.GlyphLayout layout = Pools.obtain(com.badlogic.gdx.graphics.g2d.GlyphLayout.class);
		layout.setText(comboLabel.getStyle().font, comboLabel.getText());
		if (layout.width >= getWidth() * .9f) {
			comboLabel.setFontScale(getWidth() * .9f / layout.width);
		}
		comboLabel.setX((getWidth() - layout.width * comboLabel.getFontScaleX()) * .5f);
		Pools.free(layout);
		// A positive combo defers onComplete until draw reaches the last frame; zero or a negative
		// value runs it at once.
		if (combo > 0) {
			this.stateTime = 0f;
			animating = true;
		} else {
			if (onComplete != null) {
				onComplete.run();
			}
		}
	}

	/**
	 * Changes only the text: no re-measuring, centring or animation, and a pending onComplete is
	 * kept.
	 */
	public void updateCombo(int combo) {
		this.comboLabel.setText(Localization.format("combo_top_r", Math.max(0, combo)));
	}

	public void setScreen(GameScreen2 gameScreen) {
		this.gameScreen = gameScreen;
	}

	public void setLevel(int level) {
		this.levelLabel.setText(Localization.format("level", level));
		com.badlogic.gdx.graphics.g2d.GlyphLayout layout = Pools.obtain(com.badlogic.gdx.graphics.g2d.GlyphLayout.class);
		layout.setText(levelLabel.getStyle().font, levelLabel.getText());
		if (layout.width >= getWidth() * .9f) {
			levelLabel.setFontScale(getWidth() * .9f / layout.width);
		}
		levelLabel.setX((getWidth() - layout.width * levelLabel.getFontScaleX()) * .5f);
		Pools.free(layout);
	}

	@Override
	public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// Tints the animation frames to 70% alpha.
		batch.setColor(1f, 1f, 1f, 0.7f);
		if (!animating) {
			this.stateTime = 0f;
		} else {
			this.stateTime += com.badlogic.gdx.Gdx.graphics.getDeltaTime();
			if (comboAnimation == null) {
				comboAnimation = new com.badlogic.gdx.graphics.g2d.Animation<TextureRegion>(0.016666f, Textures.comboFrames, com.badlogic.gdx.graphics.g2d.Animation.PlayMode.NORMAL);
			}
			int frameIndex = this.comboAnimation.getKeyFrameIndex(this.stateTime);
			TextureRegion region = comboAnimation.getKeyFrame(this.stateTime, false);
			float offsetY = -region.getRegionHeight() * .5f;
			// The frame is drawn in the parent's coordinates at twice its size around its own
			// centre, so the centre sits at the panel's horizontal middle on its bottom edge.
			batch.draw(region, (getWidth() - region.getRegionWidth()) * .5f + getX(), getY() + offsetY, region.getRegionWidth() * .5f, region.getRegionHeight() * .5f, region.getRegionWidth(), region.getRegionHeight(), 2f, 2f, getRotation());
			// the animation has reached its last frame
			if (frameIndex == comboAnimation.getKeyFrames().length - 1) {
				this.animating = false;
				this.stateTime = 0f;
				if (onComplete != null) {
					onComplete.run();
				}
			}
		}
	}

	/**
	 * Stops any running animation without calling onComplete; the label keeps its previous font
	 * scale and x.
	 */
	public void reset() {
		this.comboLabel.setText(Localization.format("combo_top_r", 0));
		this.stateTime = 0f;
		this.animating = false;
	}
}
