/*
 * Lays out the top game bar: a ScorePanel pinned to the right edge and vertically centred. For
 * GameScreen2 it also adds a LevelPanel and a side icon wired to that screen's bombTutorialAction,
 * and it may add a help icon. All children are built and placed in the constructor, and the combo
 * panel is sized last because its width depends on the score panel's final x.
 */
package com.daldetor.internet.game.ui;

import com.daldetor.internet.effects.DeviceInfo;
import com.daldetor.internet.graphics.Textures;
import com.daldetor.internet.game.GameScreen;
import com.daldetor.internet.game.GameScreen2;
import com.daldetor.internet.theme.ItemConfig;
import com.daldetor.internet.theme.ThemeHelper;
import com.daldetor.internet.util.Assets;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class GamePanel extends Group {

	public ScorePanel scorePanel;
	public LevelPanel comboPanel;
	private float panelWidth;
	public ImageButton sideIcon;
	public ImageButton helpIcon;
	public GameScreen screen;

	public GamePanel(GameScreen gameScreen, float width) {
		this.screen = gameScreen;
		this.panelWidth = width;
		Assets assets = gameScreen.app.assets;
		setWidth(width);
		// Height is 1.8 times Textures.scoreBackground.originalHeight on tablets and 2 times elsewhere.
		setHeight(Textures.scoreBackground.originalHeight * (DeviceInfo.isTallScreen() ? 1.8f : 2f));
		// Only GameScreen2 gets comboPanel and sideIcon; for other screens both stay null, and
		// later code checks for that.
		if (gameScreen instanceof GameScreen2) {
			this.comboPanel = new LevelPanel(assets);
			comboPanel.setY((getHeight() - comboPanel.getHeight()) * .5f);
			addActor(comboPanel);

			sideIcon = new ImageButton(new TextureRegionDrawable(Textures.sideButtonUp), new TextureRegionDrawable(Textures.sideButtonDown));
			addActor(sideIcon);
			sideIcon.setY((getHeight() - sideIcon.getHeight()) * .5f);
			sideIcon.setX(0);
			sideIcon.addListener(((GameScreen2) gameScreen).bombTutorialAction);
		}

		scorePanel = new ScorePanel(gameScreen);
		scorePanel.setY((getHeight() - scorePanel.getHeight()) * .5f);
		scorePanel.setX(width - scorePanel.getWidth());
		addActor(scorePanel);

		// The help icon exists only when hasMenuRows passes. It sits right of the side icon with a
		// gap of 20% of that icon's width.
		if (ThemeHelper.hasMenuRows(gameScreen.app.platform != null && gameScreen.app.platform.isPremium(), ItemConfig.languageLimits.size() > 1)) {
			helpIcon = new ImageButton(new TextureRegionDrawable(Textures.helpButtonUp), new TextureRegionDrawable(Textures.helpButtonDown));
			addActor(helpIcon);
			if (sideIcon != null) {
				// sideIcon is created earlier in the constructor, so its x and width are final
				// here.
				helpIcon.setX(sideIcon.getX() + sideIcon.getWidth() * 1.2f);
			} else {
				helpIcon.setX(0);
			}
			helpIcon.setY((getHeight() - helpIcon.getHeight()) * .5f);
		}
		// the combo panel fills the space left of the score panel
		if (comboPanel != null) {
			// Example with a panel width of 720 and a score panel width of 200: x = 200 and width
			// = 520 - 200 = 320, which leaves a 200-wide strip on each side. showCombo follows
			// setWidth because it centres and scales the label using getWidth.
			float scoreWidth = scorePanel.getWidth();
			float comboWidth = scorePanel.getX() - scoreWidth;
			comboPanel.setX(scoreWidth);
			comboPanel.setWidth(comboWidth);
			comboPanel.showCombo(0, null);
		}
	}

	/**
	 * Does nothing when no help icon was created, so the listener is silently dropped.
	 */
	public void addHelpListener(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener listener) {
		if (helpIcon != null) {
			helpIcon.addListener(listener);
		}
	}
}
