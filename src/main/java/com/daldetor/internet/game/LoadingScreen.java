/*
 * Shows a nine-patch progress bar while the shared asset manager loads atlases, shaders, fonts,
 * sounds and a level background. `show` builds the bar and then queues the assets; `render` pumps
 * one loading step per frame while `assetsQueued` is set. At full progress it loads textures and
 * atlases, sets font filters and shared label styles, then `goToGameWhenReady` either asks for a
 * language or shrinks the bar and opens `LevelScreen`. Static paths in `Assets` are rewritten with
 * a resolution suffix before loading, and later lookups, such as `LevelScreen`'s font read, use
 * the rewritten values.
 */
package com.daldetor.internet.game;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.graphics.GLTexture;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Align;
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


public class LoadingScreen extends GameScreen {
  /**
   * Holds both the frame and the bar so the exit action scales them to 0 together around the
   * centered origin.
   */
  private Group root = new Group();
  private com.badlogic.gdx.scenes.scene2d.ui.Image loadingBar;
  private com.badlogic.gdx.scenes.scene2d.ui.Image background;
  /**
   * Bar width at progress 1, i.e. the frame's inner width after padding.
   */
  private float barWidth;
  private Texture loadingTexture;
  private Texture barBackgroundTexture;
  /**
   * Set by `loadAssets` and cleared at full progress; it gates `updateLoading` in `render`, so the
   * finishing work runs once.
   */
  private boolean assetsQueued;

  public LoadingScreen(Game app) {
    super(app);
    // With `pedantic` off, setting a uniform a shader lacks does not throw.
    ShaderProgram.pedantic = false;
  }

  /**
   * Does nothing when the language limits are null or empty, leaving this screen up. With no
   * stored language, the bar is disposed: several languages open a picker that runs
   * `openLevelScreenTask`, while exactly one is loaded and the task is run. With a stored
   * language, the bar shrinks after 0.1 s over 0.3 s, and only then is this screen disposed and
   * `LevelScreen` opened.
   */
  private void goToGameWhenReady() {
		if (ItemConfig.languageLimits == null || ItemConfig.languageLimits.size() == 0) return;
		
		if (Localization.getLanguage() == null) {
			dispose();	
			if (ItemConfig.languageLimits.size() > 1) {
				LanguagePopup popup =
						new LanguagePopup(stage.getWidth(), stage.getHeight(), this, openLevelScreenTask);
					stage.addActor(popup);
					popup.open();
			} else {
				for (String lang : ItemConfig.languageLimits.keySet()) {
					loadLanguage(lang);
					openLevelScreenTask.run();
				}
			}
		} else {
			// The asset manager's `get` throws for an asset not yet loaded, so the bundle under
			// `Assets.skinPath` must be loaded by this point.
			Localization.i18n = app.assets.get(Assets.skinPath, I18NBundle.class);
			root.addAction(
					com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
			        com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.1f),
			        com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(0, 0, 0.3f, com.badlogic.gdx.math.Interpolation.sineIn),
			        com.badlogic.gdx.scenes.scene2d.actions.Actions.run(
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
   * Only queues work; nothing is read from disk until `update` is called from `render`.
   */
  private void loadAssets() {
    GameState.assets = app.assets;
	// The simple formatter does plain {0} substitution instead of `MessageFormat`, and it is set
	// before any bundle is loaded here.
	I18NBundle.setSimpleFormatter(true);
	String currentPrefLang = Localization.getLanguage();
    if (currentPrefLang != null) loadLanguage(currentPrefLang);
    Assets.atlas3Path = Assets.withResolutionSuffix(Assets.atlas3Path);
    Assets.atlas4Path = Assets.withResolutionSuffix(Assets.atlas4Path);
    Assets.atlas1Path = Assets.withResolutionSuffix(Assets.atlas1Path);
    Assets.atlas2Path = Assets.withResolutionSuffix(Assets.atlas2Path);
    app.assets.load(Assets.atlas3Path, com.badlogic.gdx.graphics.g2d.TextureAtlas.class);
    app.assets.load(Assets.atlas4Path, com.badlogic.gdx.graphics.g2d.TextureAtlas.class);
    app.assets.load(Assets.atlas1Path, com.badlogic.gdx.graphics.g2d.TextureAtlas.class);
    app.assets.load(Assets.atlas2Path, com.badlogic.gdx.graphics.g2d.TextureAtlas.class);
      // All three fragment shaders share one vertex shader, passed through the loader parameter.
      app.assets.load(
          "shders/overlya.fsh",
          ShaderProgram.class,
          new com.badlogic.gdx.assets.loaders.ShaderProgramLoader.ShaderProgramParameter() {
            {
              vertexFile = "shders/vertx.vsh";
            }
          });
      app.assets.load(
          "shders/ln.frag",
          ShaderProgram.class,
          new com.badlogic.gdx.assets.loaders.ShaderProgramLoader.ShaderProgramParameter() {
            {
              vertexFile = "shders/vertx.vsh";
            }
          });
      app.assets.load(
          "shders/sdial.fsh",
          ShaderProgram.class,
          new com.badlogic.gdx.assets.loaders.ShaderProgramLoader.ShaderProgramParameter() {
            {
              vertexFile = "shders/vertx.vsh";
            }
          });

    Assets.blackFontPath = Assets.withResolutionSuffix(Assets.blackFontPath);
    app.assets.load(Assets.blackFontPath, com.badlogic.gdx.graphics.g2d.BitmapFont.class);
    Assets.boardFontPath = Assets.withResolutionSuffix(Assets.boardFontPath);
    app.assets.load(Assets.boardFontPath, com.badlogic.gdx.graphics.g2d.BitmapFont.class);
    Assets.uiFontPath = Assets.withResolutionSuffix(Assets.uiFontPath);
    app.assets.load(Assets.uiFontPath, com.badlogic.gdx.graphics.g2d.BitmapFont.class);
    Assets.uiShadowFontPath = Assets.withResolutionSuffix(Assets.uiShadowFontPath);
    app.assets.load(Assets.uiShadowFontPath, com.badlogic.gdx.graphics.g2d.BitmapFont.class);

    app.assets.load("afx/circle_tap.mp3", com.badlogic.gdx.audio.Sound.class);
    app.assets.load("afx/open_word.mp3", com.badlogic.gdx.audio.Sound.class);
    app.assets.load("afx/wheel_finish.mp3", com.badlogic.gdx.audio.Sound.class);
    app.assets.load("afx/retry_before.mp3", com.badlogic.gdx.audio.Sound.class);
    app.assets.load("afx/bon_wrd.mp3", com.badlogic.gdx.audio.Sound.class);
    app.assets.load("afx/bad.mp3", com.badlogic.gdx.audio.Sound.class);
    app.assets.load("afx/shuffle_chars.mp3", com.badlogic.gdx.audio.Sound.class);
    app.assets.load("afx/noti.mp3", com.badlogic.gdx.audio.Sound.class);
    app.assets.load("afx/hits_boost.mp3", com.badlogic.gdx.audio.Sound.class);
    app.assets.load("afx/lasr.mp3", com.badlogic.gdx.audio.Sound.class);
    app.assets.load("afx/hint.mp3", com.badlogic.gdx.audio.Sound.class);
    app.assets.load("afx/jmp.mp3", com.badlogic.gdx.audio.Sound.class);
    app.assets.load("afx/finished.mp3", com.badlogic.gdx.audio.Sound.class);
    app.assets.load("afx/rocket_fly.mp3", com.badlogic.gdx.audio.Sound.class);
    app.assets.load("afx/SL_5.mp3", com.badlogic.gdx.audio.Sound.class);
    app.assets.load("afx/SL_6.mp3", com.badlogic.gdx.audio.Sound.class);
    app.assets.load("afx/SL_7.mp3", com.badlogic.gdx.audio.Sound.class);
    app.assets.load("afx/SL_8.mp3", com.badlogic.gdx.audio.Sound.class);
    app.assets.load("afx/SL_1.mp3", com.badlogic.gdx.audio.Sound.class);
    app.assets.load("afx/SL_2.mp3", com.badlogic.gdx.audio.Sound.class);
    app.assets.load("afx/SL_3.mp3", com.badlogic.gdx.audio.Sound.class);
    app.assets.load("afx/SL_4.mp3", com.badlogic.gdx.audio.Sound.class);

    // The background depends on the last incomplete level; when the path is null, no background is
    // queued.
    Assets.levelBackgroundPath = ThemePalette.levelBackgroundPath(GameState.getLastIncompleteLevel());
    if (Assets.levelBackgroundPath != null) app.assets.load(Assets.levelBackgroundPath, Texture.class);
    // Set last, so `render` starts pumping only after every asset has been queued.
    assetsQueued = true;
  }

  /**
   * Each call advances loading by one step and sizes the bar by progress; a `barWidth` of 200 at
   * progress 0.25 gives 50. The flag is cleared at 1 before anything else, so later frames skip
   * this block even if `goToGameWhenReady` returns without leaving.
   */
  private void updateLoading() {
    app.assets.update();
    float progress = app.assets.getProgress();
    loadingBar.setWidth(barWidth * progress);
    if (progress == 1) {
      assetsQueued = false;
      Textures.load(app.assets);
      Atlas.load(app.assets);
      ItemConfig.registerShopItems();

      // Linear filtering on the two UI font textures and the board font texture smooths them when
      // scaled.
      GLTexture uiTexture = app.assets.get(Assets.uiShadowFontPath, com.badlogic.gdx.graphics.g2d.BitmapFont.class).getRegion().getTexture();
      com.badlogic.gdx.graphics.Texture.TextureFilter filter = com.badlogic.gdx.graphics.Texture.TextureFilter.Linear;
      uiTexture.setFilter(filter, filter);
      uiTexture = app.assets.get(Assets.uiFontPath, com.badlogic.gdx.graphics.g2d.BitmapFont.class).getRegion().getTexture();
      uiTexture.setFilter(filter, filter);
      com.badlogic.gdx.graphics.g2d.BitmapFont boardFont = app.assets.get(Assets.boardFontPath, com.badlogic.gdx.graphics.g2d.BitmapFont.class);
      boardFont.getRegion().getTexture().setFilter(filter, filter);
      ThemeHelper.muted = GameState.isMuted();
      // These static styles all use the board font and are read by cell and tile actors on later
      // screens.
      CellRule.highlightCellStyle = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(boardFont, ThemePalette.cellHighlight);
      CellRule.blackCellStyle = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(boardFont, ThemePalette.cellBlack);
      LetterTile.normalStyle = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle();
      LetterTile.normalStyle.font = boardFont;
      LetterTile.highlightStyle = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle();
      LetterTile.highlightStyle.font = boardFont;
      goToGameWhenReady();
    }
  }

  @Override
  public void render(float delta) {
    super.render(delta);
    if (assetsQueued) {
      updateLoading();
    }
  }

  @Override
  public void dispose() {
    super.dispose();
    loadingBar.remove();
    background.remove();
    barBackgroundTexture.dispose();
    loadingTexture.dispose();
  }

  @Override
  public void show() {
    super.show();
    Assets.extraBackgroundPath = ThemePalette.extraBackgroundPath(app);
    if (Assets.extraBackgroundPath != null) {
      app.assets.load(Assets.extraBackgroundPath, Texture.class);
      // `finishLoading` blocks until the extra background is ready, so `loadLevel` can use it
      // before the bar appears.
      app.assets.finishLoading();
      loadLevel(ThemePalette.outlineColor, Assets.extraBackgroundPath);
    }

    barBackgroundTexture = new Texture(Gdx.files.internal("textures/load_bg.png"));
    // Each nine-patch border is a third of the texture width; a 60-pixel-wide texture gives
    // 20-pixel borders.
    int splitSize = barBackgroundTexture.getWidth() / 3;
    com.badlogic.gdx.graphics.g2d.NinePatch barPatch =
        new com.badlogic.gdx.graphics.g2d.NinePatch(barBackgroundTexture, splitSize, splitSize, splitSize, splitSize);
    background = new com.badlogic.gdx.scenes.scene2d.ui.Image(barPatch);
    // Tablets size the frame at 0.3 of stage.getWidth() and other devices at 0.5.
    if (DeviceInfo.isTallScreen()) {
      background.setWidth(stage.getWidth() * 0.3f);
    } else {
      background.setWidth(stage.getWidth() * 0.5f);
    }
    // The frame is 35 density-independent units tall, times the asset scale.
    background.setHeight((35.0f * Gdx.graphics.getDensity()) * Assets.scale);
    root.addActor(background);
    root.setSize(background.getWidth(), background.getHeight());
    root.setOrigin(Align.center);
    // The group sits at 0.2 of the stage height, centered horizontally.
    root.setY(stage.getHeight() * 0.2f);
    root.setX((stage.getWidth() - root.getWidth()) * 0.5f);
    stage.addActor(root);

    loadingTexture = new Texture(Gdx.files.internal("textures/loading.png"));
    splitSize = loadingTexture.getWidth() / 3;
    barPatch = new com.badlogic.gdx.graphics.g2d.NinePatch(loadingTexture, splitSize, splitSize, splitSize, splitSize);
    loadingBar = new com.badlogic.gdx.scenes.scene2d.ui.Image(barPatch);
    loadingBar.setColor(ThemePalette.shadowColor);
    loadingBar.setHeight(background.getHeight() * 0.8f);
    loadingBar.setWidth(0.0f);
    root.addActor(loadingBar);
    // The bar is 0.8 of background.getHeight(), so padding is 0.52 × 0.2 = 0.104 of it. A background of
    // 100 gives a bar of 80 and padding of 10.4.
    float padding = (background.getHeight() - loadingBar.getHeight()) * 0.52f;
    loadingBar.setPosition(padding, padding);
    // Padding is taken from both sides; a root width of 300 with padding of 10.4 leaves a full bar
    // of 279.2.
    barWidth = root.getWidth() - padding * 2.0f;

    // Runs after `loadingBar` and `barWidth` exist, because `updateLoading` resizes the bar on the
    // first rendered frame.
    loadAssets();
  }
}
