/*
 * Builds the start screen that shows a logo, the board and a play button before play begins.
 * `show` reloads localized data, builds the board parked just above the stage and adds the logo at
 * scale 0; only when the current language index is above 0 does it add the button and slide
 * everything in. When the button's entry animation ends, `afterMessage` either points the tutorial
 * highlight at it or offers the wheel or the rate prompt. Tapping the button blocks input,
 * animates everything out and switches to `GameScreen2`.
 */
package com.daldetor.internet.game;

import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.daldetor.internet.Game;
import com.daldetor.internet.effects.DeviceInfo;
import com.daldetor.internet.grid.GameState;
import com.daldetor.internet.levels.Interpolations;
import com.daldetor.internet.graphics.Atlas;
import com.daldetor.internet.graphics.Textures;
import com.daldetor.internet.popup.SelectPopup;
import com.daldetor.internet.tutorial.BaseScreen;
import com.daldetor.internet.theme.ThemePalette;
import com.daldetor.internet.util.Assets;
import com.daldetor.internet.util.Localization;


public class LevelScreen extends GameScreen {

  public TextButton message;
  private Image logo;
  /**
   * Handed to the message's entry animation as its callback. At tutorial step 0 the highlight is
   * shown; otherwise the rate check runs only when `showWheelIfReady` returns false, so the wheel
   * and the rate dialog are not both offered on one entry.
   */
  private Runnable afterMessage = new Runnable() {
    @Override
    public void run() {
      if (GameState.getTutStep() == 0) {
        showHighlight();
      } else if (!showWheelIfReady()) {
        checkRatePrompt();
      }
      DeviceInfo.pulse(message);
    }
  };

  public LevelScreen(Game game) {
    super(game);
  }

  /**
   * The board was placed at y = stage height, so moving it down by its own height leaves its top
   * edge at the stage top; a stage of 800 and a board of 300 go from 800 to 500.
   */
  private void animateIn() {
    boardPanel.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(0, -boardPanel.getHeight(), 0.2f, Interpolations.backOut));
    DeviceInfo.animateIn(logo, 0.2f, null);
    DeviceInfo.animateIn(message, 0.3f, afterMessage);
  }

  /**
   * Moves the board back up by its height, off the top. The runnable is attached only to the
   * message's exit, so the screen switch waits for that animation.
   */
  private void animateOut(Runnable runnable) {
    boardPanel.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(0, boardPanel.getHeight(), 0.2f, Interpolations.backIn));
    DeviceInfo.animateOut(logo, 0.1f, null);
    DeviceInfo.animateOut(message, 0.2f, 0.08f, runnable);
  }

  /**
   * Returns before counting once "not show again" is stored. Otherwise it counts each call and
   * records the first-start time when none is stored. The dialog appears once the count is at
   * least 3 and 96 hours have passed since that time, e.g. a count going from 2 to 3 five days
   * after the first start. `flush` runs whether or not the dialog shows, so the count and date
   * persist.
   */
  private void checkRatePrompt() {
    if (app.rateService != null) {
      Preferences preferences = Gdx.app.getPreferences("daldetor");
      if (preferences.getBoolean("KEY_APP_NOT_SHOW_AGAIN", false)) return;
      int startCount = preferences.getInteger("KEY_APP_APP_START_CNT", 0);
      startCount += 1;
      preferences.putInteger("KEY_APP_APP_START_CNT", startCount);
      long start = preferences.getLong("KEY_APP_APP_FIRST_START_DATE", 0L);
      if (start == 0) preferences.putLong("KEY_APP_APP_FIRST_START_DATE", TimeUtils.millis());
      // 4 days
      if (startCount >= 3 && TimeUtils.millis() >= start + 1000l * 60 * 60 * 96) {
        showRateDialog();
      }
      preferences.flush();
    }
  }

  /**
   * The number shown is one-based: `nextLvl` 4 is formatted as 5. When `nextLvl` equals the
   * current language index, the "be_continued" text is shown instead and the button is disabled.
   */
  private void showMessage(int nextLvl) {
    String messageText;
    TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
    style.font = app.assets.get(Assets.uiShadowFontPath, com.badlogic.gdx.graphics.g2d.BitmapFont.class);
    style.fontColor = ThemePalette.hiddenFade;
    com.badlogic.gdx.graphics.g2d.NinePatch top = Atlas.topRegion;
    style.up = new NinePatchDrawable(top);
    style.down = new NinePatchDrawable(Atlas.bottomRegion);
    if (nextLvl == Localization.currentLanguage.index) {
      messageText = Localization.get("be_continued");
    } else {
      messageText = Localization.format("play_txt", nextLvl + 1);
    }
    message = new TextButton(messageText, style);
    message.getLabel().setFontScale(1f);
    // The width is the label width plus three times the left inset of the top nine-patch, giving
    // room around the text.
    message.setWidth(message.getLabel().getWidth() + top.getLeftWidth() * 3f);
    // Transform must be on for the scale of this widget to take effect when drawn; scale 0 hides
    // it until `animateIn` grows it.
    message.setTransform(true);
    message.setOrigin(Align.center);
    message.setScale(0.0f);
    message.setY(stage.getHeight() * 0.3f);
    message.setX((stage.getWidth() - message.getWidth()) * 0.5f);
    if (messageText.equals(Localization.get("be_continued"))) message.setDisabled(true);
    stage.addActor(message);
    message.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
      @Override
      public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
        // Disabling touch on the root stops a second tap from starting another transition during
        // the exit animation. Clearing actions and resetting the scale to 1 stops any running
        // pulse at full size. If the tutorial highlight exists, the step advances to 1 and the
        // highlight closes.
        stage.getRoot().setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
        message.clearActions();
        message.setScale(1);
        if (dialog != null) {
          GameState.setTutStep(1);
          dialog.closeTo(null, true);
        }
        animateOut(new Runnable() {
          @Override
          public void run() {
            app.setScreen(new GameScreen2(app));
          }
        });
      }
    });
  }

  private void showRateDialog() {
    SelectPopup popup =
        new SelectPopup(
            stage.getWidth(),
            stage.getHeight(),
            this,
            Localization.get("rate_game_title"),
            Localization.get("rate_game_text"),
            Localization.get("rate_btn_txt"),
            Localization.get("later_btn_txt"));
    // Any non-null choice, "rate" or "later", stores "not show again", so after one answer the
    // prompt never returns; only the rate choice opens the rate service.
    popup.register(6);
    stage.addActor(popup);
    popup.open();
    popup.setListener(
        new SelectPopup.SelectListener() {
          @Override
          public void onSelected(String selected) {
            if (selected == null) return;
            if (selected.equals(Localization.get("rate_btn_txt"))) {
              app.rateService.show();
            }
            Preferences preferences = Gdx.app.getPreferences("daldetor");
            preferences.putBoolean("KEY_APP_NOT_SHOW_AGAIN", true);
            preferences.flush();
          }
        });
  }

  /**
   * Sets the `dialog` field that the message's change listener checks. It starts at alpha 0 and
   * fades in over 0.3 s, with a rectangle pointing at the message.
   */
  private void showHighlight() {
    dialog = new BaseScreen(this);
    dialog.scaleX = 1.2f;
    dialog.scaleY = 1.f;
    dialog.layer = 1;
    stage.addActor(dialog);
    dialog.getColor().a = 0f;
    dialog.pointAt(message, BaseScreen.Style.RECT);
    dialog.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.3f));
    dialog.rotate(0);
  }

  @Override
  protected boolean handleBack() {
    if (!super.handleBack()) {
      app.showExitDialog();
    }
    return false;
  }

  @Override
  public void show() {
	  Localization.reloadLocalizedData();
    super.show();
    int level = GameState.getLastIncompleteLevel();
    loadLevel(ThemePalette.outlineColor, ThemePalette.extraBackgroundPath(app));
    // The board is placed at stage height, off the top, so `animateIn` can move it down into view.
    createBoard();
    boardPanel.setY(stage.getHeight());

    logo = new Image(Textures.logoTexture);
    logo.setOrigin(Align.center);
    logo.setScale(0.0f);
    logo.setY(stage.getHeight() * 0.6f);
    logo.setX((stage.getWidth() - logo.getWidth()) * 0.5f);
    stage.addActor(logo);

    // At index 0 no message is built and nothing animates in, so the logo stays at scale 0.
    if (Localization.currentLanguage.index > 0) {
      showMessage(level);
      animateIn();
    }
  }
}
