package com.daldetor.internet.screens.result;

import com.badlogic.gdx.utils.c0;
import com.badlogic.gdx.utils.n0;
import com.daldetor.internet.game.GameScreen;
import com.daldetor.internet.game.GameScreen2;
import com.daldetor.internet.grid.GameState;
import com.daldetor.internet.graphics.Atlas;
import com.daldetor.internet.graphics.Textures;
import com.daldetor.internet.scene.HoverImageButton;
import com.daldetor.internet.popup.BasePopup;
import com.daldetor.internet.tutorial.BaseScreen;
import com.daldetor.internet.tutorial.MessageScreen;
import com.daldetor.internet.theme.ThemePalette;
import com.daldetor.internet.util.Assets;
import com.daldetor.internet.util.Localization;

import d.a.a.y.a.i_2;
import d.a.a.y.a.k.e_2;
import d.a.a.y.a.k.h_2;
import d.a.a.y.a.k.k;
import d.a.a.y.a.k.q;
import d.a.a.y.a.l.l;

/**
 * Popup for a bonus-word count below the goal of 30. It shows the progress bar and the bonus words
 * collected so far.
 */
public class WordsIncompleteScreen
extends BasePopup {
  private h_2 collectedLabel;
  private HoverImageButton progressBar;
  private h_2 wordsLabel;
  private MessageScreen tutor;
  private GameScreen2 levelScreen;

  public WordsIncompleteScreen(float width, float height, GameScreen gameScreen) {
    super(width, height, gameScreen);
    // gameScreen must be a GameScreen2. Any other GameScreen makes this cast throw during
    // construction.
    this.levelScreen = (GameScreen2)gameScreen;
    this.panel.W0(width * 0.8f, height * 0.8f);
    this.addBackground();
    h_2.a labelStyle = new h_2.a(gameScreen.app.assets.i(Assets.uiFontPath, com.badlogic.gdx.graphics.g2d.c_2.class), ThemePalette.highlightColor);
    this.setTitle(Localization.get("ex_words_incomplete"));
    this.addCloseButton();
    this.closeButton.P(new d.a.a.y.a.l.c_2(){

      @Override
      public void b(d.a.a.y.a.l.c_2.a event, d.a.a.y.a.b_2 actor) {
        WordsIncompleteScreen.this.j0().c0().Y0(i_2.disabled);
        WordsIncompleteScreen.this.close();
      }
    });
    e_2 bonusPanel = new e_2(Textures.bonusPanel);
    bonusPanel.L0(1);
    bonusPanel.b1((this.panel.l0() - bonusPanel.l0()) * 0.5f);
    bonusPanel.c1(this.contentGroup.o0() - bonusPanel.b0() * 1.3f);
    this.panel.g1(bonusPanel);
    e_2 badge = new e_2(Textures.bonusBadge);
    d.a.a.y.a.e_2 badgeGroup = new d.a.a.y.a.e_2();
    badgeGroup.W0(badge.l0(), badge.b0());
    badgeGroup.L0(1);
    badgeGroup.g1(badge);
    badgeGroup.b1((bonusPanel.m0() - badgeGroup.l0()) * 0.5f);
    badgeGroup.c1(bonusPanel.o0() + (bonusPanel.b0() - badgeGroup.b0()) * 0.5f);
    h_2.a rewardStyle = new h_2.a(gameScreen.app.assets.i(Assets.uiShadowFontPath, com.badlogic.gdx.graphics.g2d.c_2.class), ThemePalette.rewardColor);
    h_2 rewardLabel = new h_2("+" + Integer.toString(20), rewardStyle);
    rewardLabel.n1(1);
    rewardLabel.b1((badgeGroup.l0() - rewardLabel.l0()) * 0.5f);
    rewardLabel.c1(badgeGroup.b0() * 0.15f);
    badgeGroup.g1(rewardLabel);
    badgeGroup.R0(20.0f);
    this.panel.g1(badgeGroup);
    this.progressBar = new HoverImageButton(Textures.progressBarBack, Textures.progressBarFill);
    this.progressBar.L0(1);
    this.progressBar.b1((this.panel.l0() - this.progressBar.l0()) * 0.5f);
    this.progressBar.c1(bonusPanel.o0() - this.progressBar.b0() * 1.5f);
    this.panel.g1(this.progressBar);
    this.collectedLabel = new h_2(Localization.get("ex_words_collected"), labelStyle);
    this.collectedLabel.p1(this.progressBar.l0() / this.collectedLabel.l0());
    this.collectedLabel.c1(this.progressBar.o0() - this.collectedLabel.b0() * 1.3f);
    this.panel.g1(this.collectedLabel);
    d.a.a.y.a.b_2 listBackground = new e_2(Atlas.roundedPanel);
    listBackground.p(ThemePalette.even);
    d.a.a.y.a.e_2 listGroup = new d.a.a.y.a.e_2();
    listGroup.g1(listBackground);
    listGroup.a1(this.progressBar.l0());
    // The list box is 85% of collectedLabel.o0() and is centred in that space. For example, 400
    // gives 340, placed at (400 - 340) / 2 = 30.
    listGroup.I0(this.collectedLabel.o0() * 0.85f);
    listGroup.L0(1);
    listGroup.b1((this.panel.l0() - listGroup.l0()) * 0.5f);
    listGroup.c1((this.collectedLabel.o0() - listGroup.b0()) * 0.5f);
    this.panel.g1(listGroup);
    listBackground.W0(listGroup.l0(), listGroup.b0());
    h_2.a headerStyle = new h_2.a();
    headerStyle.a = gameScreen.app.assets.i(Assets.uiFontPath, com.badlogic.gdx.graphics.g2d.c_2.class);
    headerStyle.b = ThemePalette.colors;
    h_2 headerLabel = new h_2(Localization.get("ex_words_in_this_level"), headerStyle);
    headerLabel.p1(0.8f);
    headerLabel.n1(1);
    float headerWidth = listGroup.l0() * 0.9f;
    headerLabel.a1(headerWidth);
    headerLabel.u1(true);
    q headerTable = new q();
    headerTable.a1(headerWidth);
    headerTable.D1(headerLabel).p(headerWidth);
    headerTable.C1();
    headerTable.b1((listGroup.l0() - headerTable.l0()) * 0.5f);
    headerTable.c1(listGroup.b0() - headerTable.b0() * 1.05f);
    listGroup.g1(headerTable);
    h_2.a wordsStyle = new h_2.a(gameScreen.app.assets.i(Assets.uiFontPath, com.badlogic.gdx.graphics.g2d.c_2.class), ThemePalette.text);
    // " " is a placeholder. updateCollectedProgress fills in the real list each time the popup
    // opens.
    this.wordsLabel = new h_2(" ", wordsStyle);
    this.wordsLabel.n1(1);
    this.wordsLabel.u1(true);
    // This check runs only once, against the placeholder text. A longer list set later is not
    // checked again here.
    if (this.wordsLabel.l0() > listGroup.l0()) {
      this.wordsLabel.p1(listGroup.l0() * 0.9f);
    }
    k.d_2 scrollStyle = new k.d_2();
    scrollStyle.f = new l(Textures.scrollKnob);
    k scrollPane = new k(this.wordsLabel, scrollStyle);
    scrollPane.U1(false);
    // For example, headerTable.o0() of 200 gives a scroll pane 180 high.
    scrollPane.W0(listGroup.l0(), headerTable.o0() * 0.9f);
    scrollPane.c1(listGroup.b0() * 0.03f);
    scrollPane.V1(0.0f, 0.0f);
    listGroup.g1(scrollPane);
  }

  // one word per line
  private String buildWordList() {
    com.badlogic.gdx.utils.Array words = GameState.getBonusWords();
    n0 builder = new n0();
    String separator = "";
    for (int i = 0; i < words.size; ++i) {
      builder.n(separator);
      builder.n((String)words.get(i));
      // The separator is assigned only after the first word.
      if (!separator.isEmpty()) continue;
      separator = "\n";
    }
    return builder.toString();
  }

  @Override
  protected void onClosed() {
    super.onClosed();
    this.j0().c0().Y0(i_2.enabled);
    this.C0();
  }

  @Override
  public void open() {
    super.open();
    int collected = GameState.getExtraWordCount();
    // Float division: 12 collected gives 0.4. A count above 30 gives a value over 1.
    float progress = (float)collected / 30.0f;
    this.updateCollectedProgress(progress, collected, 30);
  }

  @Override
  protected void onOpened() {
    super.onOpened();
    this.j0().c0().Y0(i_2.enabled);
    this.showBonusTutor();
  }

  public void showBonusTutor() {
    // The tutorial shows only once. Both the dismiss callback and the message action mark it as
    // shown.
    if (GameState.isBonusTutorialUnlocked() && !GameState.isBonusTutorialShown()) {
      this.levelScreen.dialog = new MessageScreen(this.game);
      this.game.stage.N(this.levelScreen.dialog);
      this.levelScreen.dialog.scaleX = 1.05f;
      this.levelScreen.dialog.scaleY = 1.4f;
      // invisible actor over the progress bar for the tutorial to highlight
      d.a.a.y.a.b_2 focusArea = new d.a.a.y.a.b_2();
      focusArea.W0(this.progressBar.l0(), this.progressBar.b0());
      focusArea.P0(this.progressBar.m0(), this.progressBar.o0());
      this.panel.g1(focusArea);
      this.levelScreen.dialog.pointAt(focusArea, BaseScreen.Style.RECT);
      this.levelScreen.dialog.setTitle(Localization.format("bonus_word_tutor_2".toLowerCase(), 30));
      com.badlogic.gdx.math.l barPos = this.progressBar.u0(this.levelScreen.dialog, new com.badlogic.gdx.math.l());
      // For example, barPos.f 600, content height 150 and bar height 40 give 600 - 150 - 40 = 410.
      this.levelScreen.dialog.titleLabel.c1(barPos.f - this.levelScreen.dialog.titleLabel.b0() - this.progressBar.b0());
      this.tutor = (MessageScreen)this.levelScreen.dialog;
      this.tutor.showMessage(Localization.get("got".toLowerCase()));
      // Called before dismissAction is assigned, so the new callback is not cleared.
      this.levelScreen.dialog.setOnOpen(null);
      this.tutor.dismissAction = new BaseScreen.DismissAction(){

        @Override
        public void onDismiss() {
          WordsIncompleteScreen.this.tutor.messageLabel.d2(true);
          GameState.markBonusTutorialShown();
        }
      };
      this.tutor.attachMessageAction(new d.a.a.y.a.l.c_2(){

        @Override
        public void b(d.a.a.y.a.l.c_2.a event, d.a.a.y.a.b_2 actor) {
          // The tap path also hands the dialog to closeTutorialAction, which the dismiss path does
          // not.
          WordsIncompleteScreen.this.tutor.messageLabel.d2(true);
          GameState.markBonusTutorialShown();
          WordsIncompleteScreen.this.levelScreen.dialog.closeTo(WordsIncompleteScreen.this.levelScreen.closeTutorialAction, true);
        }
      });
    }
  }

  public void updateCollectedProgress(float progress, int collected, int total) {
    this.progressBar.setProgress(progress);
    String text = Localization.format("ex_words_collected".toLowerCase(), collected, total);
    this.collectedLabel.s1(text);
    com.badlogic.gdx.graphics.g2d.e_2 layout = c0.e(com.badlogic.gdx.graphics.g2d.e_2.class);
    layout.c(this.collectedLabel.k1().a, text);
    this.collectedLabel.p1(this.progressBar.l0() / layout.c);
    this.collectedLabel.b1((this.panel.l0() - layout.c * this.collectedLabel.i1()) * 0.5f);
    c0.a(layout);
    h_2 label = this.wordsLabel;
    if (label != null) {
      // The word list is rebuilt from GameState on every update, not cached.
      label.s1(this.buildWordList());
    }
  }

}
