package com.daldetor.internet.game;

import com.badlogic.gdx.utils.q0;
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

import d.a.a.g_2;
import d.a.a.o;
import d.a.a.y.a.k.e_2;
import d.a.a.y.a.k.r;
import d.a.a.y.a.l.i_2;

/**
 * Tapping the message slides the board and logo out and then opens GameScreen2.
 */
public class LevelScreen extends GameScreen {

  public r message;
  private e_2 logo;
  /**
   * Runs once the message has faded in. Tutorial step 0 shows the highlight. Otherwise the wheel
   * is tried first, and the rate prompt is checked only if the wheel is not shown.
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

  private void animateIn() {
    boardPanel.N(d.a.a.y.a.j.a.l(0, -boardPanel.b0(), 0.2f, Interpolations.backOut));
    DeviceInfo.animateIn(logo, 0.2f, null);
    DeviceInfo.animateIn(message, 0.3f, afterMessage);
  }

  /**
   * Mirrors animateIn with the opposite offset sign and shorter fades. The runnable fires only
   * after the message fade ends.
   */
  private void animateOut(Runnable runnable) {
    boardPanel.N(d.a.a.y.a.j.a.l(0, boardPanel.b0(), 0.2f, Interpolations.backIn));
    DeviceInfo.animateOut(logo, 0.1f, null);
    DeviceInfo.animateOut(message, 0.2f, 0.08f, runnable);
  }

  /**
   * Runs only when platform callbacks exist. Each call counts one start, unless the user already
   * answered the rate dialog, which returns before anything is counted or flushed.
   */
  private void checkRatePrompt() {
    if (app.rateService != null) {
      o preferences = g_2.a.n("daldetor");
      if (preferences.getBoolean("KEY_APP_NOT_SHOW_AGAIN", false)) return;
      int cnt = preferences.b("KEY_APP_APP_START_CNT", 0);
      cnt += 1;
      preferences.c("KEY_APP_APP_START_CNT", cnt);
      long start = preferences.a("KEY_APP_APP_FIRST_START_DATE", 0L);
      // The first-start time is written only while the stored value is 0, so later calls keep the
      // original time.
      if (start == 0) preferences.putLong("KEY_APP_APP_FIRST_START_DATE", q0.a());
      // 4 days
      if (cnt >= 3 && q0.a() >= start + 1000l * 60 * 60 * 96) {
        showRateDialog();
      }
      preferences.flush();
    }
  }

  private void showMessage(int nextLvl) {
    String messageText;
    r.a style = new r.a();
    style.o = app.assets.i(Assets.uiShadowFontPath, com.badlogic.gdx.graphics.g2d.c_2.class);
    style.p = ThemePalette.hiddenFade;
    com.badlogic.gdx.graphics.g2d.f_2 top = Atlas.topRegion;
    style.a = new i_2(top);
    style.b = new i_2(Atlas.bottomRegion);
    // When nextLvl equals the language index, the end text is shown. Otherwise the level number is
    // shown 1-based, so nextLvl 0 reads as 1.
    if (nextLvl == Localization.currentLanguage.index) {
      messageText = Localization.get("be_continued".toLowerCase());
    } else {
      messageText = Localization.format("play_txt".toLowerCase(), nextLvl + 1);
    }
    message = new r(messageText, style);
    message.f2().p1(1f);
    message.a1(message.f2().l0() + top.e() * 3f);
    message.z1(true);
    message.L0(1);
    message.S0(0.0f);
    message.c1(stage.b0() * 0.3f);
    message.b1((stage.d0() - message.l0()) * 0.5f);
    if (messageText.equals(Localization.get("be_continued".toLowerCase()))) message.d2(true);
    stage.N(message);
    message.P(new d.a.a.y.a.l.c_2() {
      @Override
      public void b(d.a.a.y.a.l.c_2.a event, d.a.a.y.a.b_2 actor) {
        stage.c0().Y0(d.a.a.y.a.i_2.disabled);
        message.R();
        message.S0(1);
        // If the tutorial highlight is open, tapping moves the tutorial to step 1 and dismisses it
        // before leaving.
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
            stage.d0(),
            stage.b0(),
            this,
            Localization.get("rate_game_title".toLowerCase()),
            Localization.get("rate_game_text".toLowerCase()),
            Localization.get("rate_btn_txt".toLowerCase()),
            Localization.get("later_btn_txt"));
    popup.register(6);
    stage.N(popup);
    popup.open();
    // Any non-null choice, including "later", sets KEY_APP_NOT_SHOW_AGAIN, so the dialog is
    // answered at most once.
    popup.setListener(
        new SelectPopup.SelectListener() {
          @Override
          public void onSelected(String selected) {
            if (selected == null) return;
            if (selected.equals(Localization.get("rate_btn_txt"))) {
              app.rateService.show();
            }
            o preferences = g_2.a.n("daldetor");
            preferences.putBoolean("KEY_APP_NOT_SHOW_AGAIN", true);
            preferences.flush();
          }
        });
  }

  private void showHighlight() {
    dialog = new BaseScreen(this);
    dialog.scaleX = 1.2f;
    dialog.scaleY = 1.f;
    dialog.layer = 1;
    stage.N(dialog);
    dialog.n().M = 0f;
    dialog.pointAt(message, BaseScreen.Style.RECT);
    dialog.N(d.a.a.y.a.j.a.h(0.3f));
    dialog.rotate(0);
  }

  /**
   * Falls back to the exit dialog when the base class does not consume back, and always returns
   * false.
   */
  @Override
  protected boolean handleBack() {
    if (!super.handleBack()) {
      app.showExitDialog();
    }
    return false;
  }

  @Override
  public void show() {
	  // Localized data is reloaded before super.show() and before any text is built below.
	  Localization.reloadLocalizedData();
    super.show();
    int cur = GameState.getLastIncompleteLevel();
    loadLevel(ThemePalette.outlineColor, ThemePalette.extraBackgroundPath(app));
    createBoard();
    boardPanel.c1(stage.b0());

    logo = new e_2(Textures.logoTexture);
    logo.L0(1);
    logo.S0(0.0f);
    logo.c1(stage.b0() * 0.6f);
    logo.b1((stage.d0() - logo.l0()) * 0.5f);
    stage.N(logo);

    // The message and the intro animation appear only when the current language index is above 0.
    if (Localization.currentLanguage.index > 0) {
      showMessage(cur);
      animateIn();
    }
  }
}
