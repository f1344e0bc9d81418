package com.daldetor.internet.game.ui;

import com.daldetor.internet.effects.DeviceInfo;
import com.daldetor.internet.graphics.Textures;
import com.daldetor.internet.game.GameScreen;
import com.daldetor.internet.game.GameScreen2;
import com.daldetor.internet.theme.ItemConfig;
import com.daldetor.internet.theme.ThemeHelper;
import com.daldetor.internet.util.Assets;

import d.a.a.y.a.e_2;
import d.a.a.y.a.k.f_2;
import d.a.a.y.a.l.l;

public class GamePanel extends e_2 {

	public ScorePanel scorePanel;
	public LevelPanel comboPanel;
	private float panelWidth;
	public f_2 sideIcon;
	public f_2 helpIcon;
	public GameScreen screen;

	public GamePanel(GameScreen gameScreen, float width) {
		this.screen = gameScreen;
		this.panelWidth = width;
		Assets am = gameScreen.app.assets;
		a1(width);
		// Height is 1.8 times Textures.scoreBackground.p on tablets and 2 times elsewhere.
		I0(Textures.scoreBackground.p * (DeviceInfo.isTallScreen() ? 1.8f : 2f));
		if (gameScreen instanceof GameScreen2) {
			this.comboPanel = new LevelPanel(am);
			comboPanel.c1((b0() - comboPanel.b0()) * .5f);
			g1(comboPanel);

			sideIcon = new f_2(new l(Textures.sideButtonUp), new l(Textures.sideButtonDown));
			g1(sideIcon);
			sideIcon.c1((b0() - sideIcon.b0()) * .5f);
			sideIcon.b1(0);
			sideIcon.P(((GameScreen2) gameScreen).bombTutorialAction);
		}

		scorePanel = new ScorePanel(gameScreen);
		scorePanel.c1((b0() - scorePanel.b0()) * .5f);
		scorePanel.b1(width - scorePanel.l0());
		g1(scorePanel);

		// The help icon exists only when hasFlags passes. It sits right of the side icon with a
		// gap of 20% of that icon's width.
		if (ThemeHelper.hasFlags(gameScreen.app.platform != null && gameScreen.app.platform.isPremium(), ItemConfig.languageLimits.size() > 1)) {
			helpIcon = new f_2(new l(Textures.helpButtonUp), new l(Textures.helpButtonDown));
			g1(helpIcon);
			if (sideIcon != null) {
				helpIcon.b1(sideIcon.m0() + sideIcon.l0() * 1.2f);
			} else {
				helpIcon.b1(0);
			}
			helpIcon.c1((b0() - helpIcon.b0()) * .5f);
		}
		// the combo panel fills the space left of the score panel
		if (comboPanel != null) {
			float scoreWidth = scorePanel.l0();
			// For example, a score panel 200 wide placed at 500 gives the combo panel 200 and 300.
			float comboWidth = scorePanel.m0() - scoreWidth;
			comboPanel.b1(scoreWidth);
			comboPanel.a1(comboWidth);
			// Shows a zero combo without starting the animation.
			comboPanel.showCombo(0, null);
		}
	}

	public void addHelpListener(d.a.a.y.a.l.c_2 listener) {
		if (helpIcon != null) {
			helpIcon.P(listener);
		}
	}
}
