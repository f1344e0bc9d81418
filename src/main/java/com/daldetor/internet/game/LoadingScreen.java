package com.daldetor.internet.game;

import com.badlogic.gdx.graphics.glutils.p;
import com.badlogic.gdx.utils.k;
import com.daldetor.internet.Game;
import com.daldetor.internet.effects.DeviceInfo;
import com.daldetor.internet.grid.GameState;
import com.daldetor.internet.graphics.Atlas;
import com.daldetor.internet.graphics.Textures;
import com.daldetor.internet.game.actor.CellRule;
import com.daldetor.internet.cell.LetterTile;
import com.daldetor.internet.screens.popup.menu.LanguagePopup;
import com.daldetor.internet.theme.ItemConfig;
import com.daldetor.internet.theme.ThemeHelper;
import com.daldetor.internet.theme.ThemePalette;
import com.daldetor.internet.util.Assets;
import com.daldetor.internet.util.Localization;

import d.a.a.g_2;
import d.a.a.v.h_2;
import d.a.a.v.m;
import d.a.a.y.a.e_2;

public class LoadingScreen extends GameScreen {
  private e_2 root = new e_2();
  private d.a.a.y.a.k.e_2 loadingBar;
  private d.a.a.y.a.k.e_2 background;
  private float barWidth;
  private m loadingTexture;
  private m backgroundTexture2;
  private boolean assetsQueued;

  public LoadingScreen(Game app) {
    super(app);
    p.b = false;
  }

  /**
   * Does nothing until language limits exist. With no language chosen, several languages open a
   * picker, and a single language loads directly, so that loop body runs once.
   */
  private void goToGameWhenReady() {
		if (ItemConfig.languageLimits == null || ItemConfig.languageLimits.size() == 0) return;
		
		if (Localization.getLanguage() == null) {
			dispose();	
			if (ItemConfig.languageLimits.size() > 1) {
				LanguagePopup popup =
						new LanguagePopup(stage.d0(), stage.b0(), this, openStoreTask);
					stage.N(popup);
					popup.open();
			} else {
				for (String lang : ItemConfig.languageLimits.keySet()) {
					loadLanguage(lang);
					openStoreTask.run();
				}
			}
		} else {
			// Once a language is set, the skin is stored for Localization, and after a short delay
			// and an animation the screen disposes itself and opens LevelScreen.
			Localization.i18n = app.assets.i(Assets.skinPath, k.class);
			root.N(
					d.a.a.y.a.j.a.z(
			        d.a.a.y.a.j.a.g(0.1f),
			        d.a.a.y.a.j.a.x(0, 0, 0.3f, com.badlogic.gdx.math.e_2.y),
			        d.a.a.y.a.j.a.v(
			            new Runnable() {
			              @Override
			              public void run() {
			                dispose();
			                app.setScreen(new LevelScreen(app));
			              }
			            })));
		}
  }

  /**
   * Every path is rewritten with the resolution suffix before it is queued. Other code reads these
   * same static fields to fetch the loaded assets.
   */
  private void loadAssets() {
    GameState.assets = app.assets;
	k.n(true);
	String currentPrefLang = Localization.getLanguage();
    if (currentPrefLang != null) loadLanguage(currentPrefLang);
    Assets.atlas3Path = Assets.withResolutionSuffix(Assets.atlas3Path);
    Assets.atlas4Path = Assets.withResolutionSuffix(Assets.atlas4Path);
    Assets.atlas1Path = Assets.withResolutionSuffix(Assets.atlas1Path);
    Assets.atlas2Path = Assets.withResolutionSuffix(Assets.atlas2Path);
    app.assets.t(Assets.atlas3Path, com.badlogic.gdx.graphics.g2d.m.class);
    app.assets.t(Assets.atlas4Path, com.badlogic.gdx.graphics.g2d.m.class);
    app.assets.t(Assets.atlas1Path, com.badlogic.gdx.graphics.g2d.m.class);
    app.assets.t(Assets.atlas2Path, com.badlogic.gdx.graphics.g2d.m.class);
      // All three fragment shaders are queued with the same "shders/vertx.vsh" path in their
      // parameters.
      app.assets.y(
          "shders/overlya.fsh",
          p.class,
          new d.a.a.r.g.k.a() {
            {
              b = "shders/vertx.vsh";
            }
          });
      app.assets.y(
          "shders/ln.frag",
          p.class,
          new d.a.a.r.g.k.a() {
            {
              b = "shders/vertx.vsh";
            }
          });
      app.assets.y(
          "shders/sdial.fsh",
          p.class,
          new d.a.a.r.g.k.a() {
            {
              b = "shders/vertx.vsh";
            }
          });

    Assets.blackFontPath = Assets.withResolutionSuffix(Assets.blackFontPath);
    app.assets.t(Assets.blackFontPath, com.badlogic.gdx.graphics.g2d.c_2.class);
    Assets.boardFontPath = Assets.withResolutionSuffix(Assets.boardFontPath);
    app.assets.t(Assets.boardFontPath, com.badlogic.gdx.graphics.g2d.c_2.class);
    Assets.uiFontPath = Assets.withResolutionSuffix(Assets.uiFontPath);
    app.assets.t(Assets.uiFontPath, com.badlogic.gdx.graphics.g2d.c_2.class);
    Assets.uiShadowFontPath = Assets.withResolutionSuffix(Assets.uiShadowFontPath);
    app.assets.t(Assets.uiShadowFontPath, com.badlogic.gdx.graphics.g2d.c_2.class);

    app.assets.t("afx/circle_tap.mp3", d.a.a.s.b_2.class);
    app.assets.t("afx/open_word.mp3", d.a.a.s.b_2.class);
    app.assets.t("afx/wheel_finish.mp3", d.a.a.s.b_2.class);
    app.assets.t("afx/retry_before.mp3", d.a.a.s.b_2.class);
    app.assets.t("afx/bon_wrd.mp3", d.a.a.s.b_2.class);
    app.assets.t("afx/bad.mp3", d.a.a.s.b_2.class);
    app.assets.t("afx/shuffle_chars.mp3", d.a.a.s.b_2.class);
    app.assets.t("afx/noti.mp3", d.a.a.s.b_2.class);
    app.assets.t("afx/hits_boost.mp3", d.a.a.s.b_2.class);
    app.assets.t("afx/lasr.mp3", d.a.a.s.b_2.class);
    app.assets.t("afx/hint.mp3", d.a.a.s.b_2.class);
    app.assets.t("afx/jmp.mp3", d.a.a.s.b_2.class);
    app.assets.t("afx/finished.mp3", d.a.a.s.b_2.class);
    app.assets.t("afx/rocket_fly.mp3", d.a.a.s.b_2.class);
    app.assets.t("afx/SL_5.mp3", d.a.a.s.b_2.class);
    app.assets.t("afx/SL_6.mp3", d.a.a.s.b_2.class);
    app.assets.t("afx/SL_7.mp3", d.a.a.s.b_2.class);
    app.assets.t("afx/SL_8.mp3", d.a.a.s.b_2.class);
    app.assets.t("afx/SL_1.mp3", d.a.a.s.b_2.class);
    app.assets.t("afx/SL_2.mp3", d.a.a.s.b_2.class);
    app.assets.t("afx/SL_3.mp3", d.a.a.s.b_2.class);
    app.assets.t("afx/SL_4.mp3", d.a.a.s.b_2.class);

    // The level background path may be null and is queued only when present.
    Assets.fontPath = ThemePalette.levelBackgroundPath(GameState.getLastIncompleteLevel());
    if (Assets.fontPath != null) app.assets.t(Assets.fontPath, m.class);
    // Set last, so render starts polling only after everything above is queued.
    assetsQueued = true;
  }

  /**
   * Called every frame while loading. The bar width follows progress, so with barWidth 400 and
   * progress 0.5 it is 200.
   */
  private void finishLoading() {
    app.assets.O();
    float progress = app.assets.k();
    loadingBar.a1(barWidth * progress);
    if (progress == 1) {
      // The flag is cleared first so this setup runs only once.
      assetsQueued = false;
      Textures.load(app.assets);
      Atlas.load(app.assets);
      ItemConfig.registerShopItems();

      h_2 uiTexture = app.assets.i(Assets.uiShadowFontPath, com.badlogic.gdx.graphics.g2d.c_2.class).i().f();
      // All three fonts get the same Linear value for both arguments.
      d.a.a.v.m.b_2 interpolation = d.a.a.v.m.b_2.Linear;
      uiTexture.y(interpolation, interpolation);
      uiTexture = app.assets.i(Assets.uiFontPath, com.badlogic.gdx.graphics.g2d.c_2.class).i().f();
      uiTexture.y(interpolation, interpolation);
      com.badlogic.gdx.graphics.g2d.c_2 fff = app.assets.i(Assets.boardFontPath, com.badlogic.gdx.graphics.g2d.c_2.class);
      fff.i().f().y(interpolation, interpolation);
      ThemeHelper.enabled = GameState.isMuted();
      CellRule.highlightCellStyle = new d.a.a.y.a.k.h_2.a(fff, ThemePalette.cellHighlight);
      CellRule.blackCellStyle = new d.a.a.y.a.k.h_2.a(fff, ThemePalette.cellBlack);
      LetterTile.normalStyle = new d.a.a.y.a.k.h_2.a();
      LetterTile.normalStyle.a = fff;
      LetterTile.highlightStyle = new d.a.a.y.a.k.h_2.a();
      LetterTile.highlightStyle.a = fff;
      goToGameWhenReady();
    }
  }

  /**
   * Loading advances only through render, one step per frame.
   */
  @Override
  public void render(float delta) {
    super.render(delta);
    if (assetsQueued) {
      finishLoading();
    }
  }

  /**
   * Frees the two textures created in show(). goToGameWhenReady also calls this before leaving.
   */
  @Override
  public void dispose() {
    super.dispose();
    loadingBar.C0();
    background.C0();
    backgroundTexture2.dispose();
    loadingTexture.dispose();
  }

  @Override
  public void show() {
    super.show();
    Assets.atlasPath = ThemePalette.extraBackgroundPath(app);
    // The extra background is queued only when a path exists, before setBackground receives it.
    if (Assets.atlasPath != null) {
      app.assets.t(Assets.atlasPath, m.class);
      app.assets.f();
      loadLevel(ThemePalette.outlineColor, Assets.atlasPath);
    }

    backgroundTexture2 = new m(g_2.e.a("textures/load_bg.png".toLowerCase()));
    // Each of the four splits is a third of the texture width, so a 96-pixel texture gives 32.
    int splitSize = backgroundTexture2.W() / 3;
    com.badlogic.gdx.graphics.g2d.f_2 backTexture =
        new com.badlogic.gdx.graphics.g2d.f_2(backgroundTexture2, splitSize, splitSize, splitSize, splitSize);
    background = new d.a.a.y.a.k.e_2(backTexture);
    // Tablets size the frame at 0.3 of stage.d0() and other devices at 0.5.
    if (DeviceInfo.isTallScreen()) {
      background.a1(stage.d0() * 0.3f);
    } else {
      background.a1(stage.d0() * 0.5f);
    }
    background.I0((35.0f * g_2.b.c()) * Assets.scale);
    root.g1(background);
    root.W0(background.l0(), background.b0());
    root.L0(1);
    root.c1(stage.b0() * 0.2f);
    root.b1((stage.d0() - root.l0()) * 0.5f);
    stage.N(root);

    loadingTexture = new m(g_2.e.a("textures/loading.png".toLowerCase()));
    splitSize = loadingTexture.W() / 3;
    backTexture = new com.badlogic.gdx.graphics.g2d.f_2(loadingTexture, splitSize, splitSize, splitSize, splitSize);
    loadingBar = new d.a.a.y.a.k.e_2(backTexture);
    loadingBar.p(ThemePalette.shadowColor);
    loadingBar.I0(background.b0() * 0.8f);
    loadingBar.a1(0.0f);
    root.g1(loadingBar);
    // The bar is 0.8 of background.b0(), so padding is 0.52 × 0.2 = 0.104 of it. A background of
    // 100 gives a bar of 80 and padding of 10.4.
    float padding = (background.b0() - loadingBar.b0()) * 0.52f;
    loadingBar.P0(padding, padding);
    // The full bar width leaves the padding on both sides and is scaled by load progress.
    barWidth = root.l0() - padding * 2.0f;

    loadAssets();
  }
}
