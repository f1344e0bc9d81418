package com.daldetor.internet.screens.result;

import com.badlogic.gdx.math.l;
import com.badlogic.gdx.utils.c0;
import com.daldetor.internet.game.GameScreen;
import com.daldetor.internet.grid.GameState;
import com.daldetor.internet.graphics.Atlas;
import com.daldetor.internet.graphics.Textures;
import com.daldetor.internet.scene.FloatingBubble;
import com.daldetor.internet.scene.HoverImageButton;
import com.daldetor.internet.popup.BasePopup;
import com.daldetor.internet.game.ui.GamePanel;
import com.daldetor.internet.theme.ThemePalette;
import com.daldetor.internet.util.Assets;
import com.daldetor.internet.util.Boosters;
import com.daldetor.internet.util.Localization;

import d.a.a.y.a.i_2;
import d.a.a.y.a.j.q;
import d.a.a.y.a.k.e_2;
import d.a.a.y.a.k.h_2;
import d.a.a.y.a.k.r;

import java.util.Iterator;

/**
 * Popup for a reached bonus-word goal. Opening it resets the bonus words, saves state and adds 20
 * coins before Claim is pressed, so the claim animation only shows a balance that is already
 * stored.
 */
public class WordsCompleteScreen
extends BasePopup {
  private e_2 sparkles;
  private r claimButton;
  private h_2 collectedLabel;
  private HoverImageButton progressBar;
  private GamePanel gamePanel;
  private float savedY;
  private float savedX;
  /**
   * Given to flyCoins as its completion callback. It queues finishRunnable on the score panel
   * behind an action built with 0.1f, so the hand-back runs after the coin flight.
   */
  private Runnable slideRunnable = new Runnable(){

    public void run() {
      gamePanel.scorePanel.N(new q(d.a.a.y.a.j.a.i(0.1f), d.a.a.y.a.j.a.v(finishRunnable)));
    }
  };
  /**
   * Reverses onClaimClicked: puts the score panel back at savedX/savedY, re-adds it to gamePanel
   * and closes the popup. The coin-flight callback and onBackPressed both end here.
   */
  private Runnable finishRunnable = new Runnable(){

    public void run() {
      gamePanel.scorePanel.C0();
      gamePanel.scorePanel.P0(savedX, savedY);
      if (gamePanel.scorePanel.bonusLabel != null) {
        gamePanel.scorePanel.bonusLabel.d2(false);
      }
      gamePanel.scorePanel.n().M = 1.0f;
      gamePanel.g1(gamePanel.scorePanel);
      gamePanel.scorePanel.setBonusActive(false);
      WordsCompleteScreen.this.close();
    }
  };

  public WordsCompleteScreen(float width, float height, GameScreen gameScreen, GamePanel gamePanel) {
    super(width, height, gameScreen);
    this.gamePanel = gamePanel;
    this.panel.W0(width * 0.8f, height * 0.8f);
    this.addBackground();
    this.setBackgroundRegion(ThemePalette.completeBackground);
    h_2.a labelStyle = new h_2.a(gameScreen.app.assets.i(Assets.uiFontPath, com.badlogic.gdx.graphics.g2d.c_2.class), ThemePalette.highlightColor);
    this.setTitle(Localization.get("ex_words_complete"));
    this.addCloseButton();
    this.closeButton.Z0(false);
    this.closeButton.P(new d.a.a.y.a.l.c_2(){

      @Override
      public void b(d.a.a.y.a.l.c_2.a event, d.a.a.y.a.b_2 actor) {
        WordsCompleteScreen.this.j0().c0().Y0(i_2.disabled);
        WordsCompleteScreen.this.close();
      }
    });
    this.progressBar = new HoverImageButton(Textures.progressBarBack, Textures.progressBarFill);
    this.progressBar.L0(1);
    this.progressBar.c1(this.panel.b0() * 0.4f);
    this.progressBar.b1((this.panel.l0() - this.progressBar.l0()) * 0.5f);
    this.panel.g1(this.progressBar);
    this.collectedLabel = new h_2(Localization.get("ex_words_collected"), labelStyle);
    this.collectedLabel.p1(this.progressBar.l0() / this.collectedLabel.l0());
    this.collectedLabel.k1().b = ThemePalette.sum;
    this.collectedLabel.c1(this.progressBar.o0() - this.collectedLabel.b0() * 1.3f);
    this.panel.g1(this.collectedLabel);
    r.a buttonStyle = new r.a();
    buttonStyle.o = gameScreen.app.assets.i(Assets.uiFontPath, com.badlogic.gdx.graphics.g2d.c_2.class);
    buttonStyle.b = new d.a.a.y.a.l.i_2(Atlas.buttonDown);
    buttonStyle.a = new d.a.a.y.a.l.i_2(Atlas.buttonUp);
    buttonStyle.h = new d.a.a.y.a.l.i_2(Atlas.buttonDisabled);
    this.claimButton = new r(Localization.get("claim"), buttonStyle);
    this.claimButton.a1(this.progressBar.l0());
    this.claimButton.L0(1);
    this.claimButton.c1(this.b0() * 0.03f);
    this.claimButton.b1((this.panel.l0() - this.claimButton.l0()) * 0.5f);
    this.claimButton.P(new d.a.a.y.a.l.c_2(){

      @Override
      public void b(d.a.a.y.a.l.c_2.a event, d.a.a.y.a.b_2 actor) {
        WordsCompleteScreen.this.onClaimClicked();
      }
    });
    this.panel.g1(this.claimButton);
    e_2 rewardPlate = new e_2(Textures.rewardPlate);
    rewardPlate.L0(1);
    rewardPlate.b1((this.panel.l0() - rewardPlate.l0()) * 0.5f);
    // The reward plate is centred in the gap between buttonTop and collectedLabel. For example,
    // buttonTop 100, label at 300 and plate height 80 give 100 + (200 - 80) / 2 = 160.
    float buttonTop = this.claimButton.o0() + this.claimButton.b0();
    float freeHeight = this.collectedLabel.o0() - buttonTop;
    rewardPlate.c1(buttonTop + (freeHeight - rewardPlate.b0()) * 0.5f);
    this.panel.g1(rewardPlate);
    e_2 coinIcon = new e_2(Textures.coinIcon);
    coinIcon.L0(1);
    coinIcon.c1(rewardPlate.o0() + (rewardPlate.b0() - coinIcon.b0()) * 0.5f);
    coinIcon.b1(rewardPlate.m0() + rewardPlate.l0() * 0.07f);
    this.panel.g1(coinIcon);
    h_2.a rewardStyle = new h_2.a(labelStyle);
    rewardStyle.b = d.a.a.v.b_2.e;
    h_2 rewardLabel = new h_2("+20", rewardStyle);
    d.a.a.y.a.e_2 rewardGroup = new d.a.a.y.a.e_2();
    rewardGroup.g1(rewardLabel);
    rewardGroup.W0(rewardLabel.l0(), rewardLabel.b0());
    rewardGroup.L0(1);
    rewardGroup.b1(rewardPlate.m0() + rewardPlate.l0() * 0.46f);
    rewardGroup.c1(rewardPlate.o0() + (rewardPlate.b0() - rewardGroup.b0()) * 0.5f);
    this.panel.g1(rewardGroup);
    this.sparkles = new e_2(Textures.rewardShine);
    this.sparkles.b1((this.panel.l0() - this.sparkles.l0()) * 0.5f);
    this.sparkles.L0(1);
    float barTop = this.progressBar.o0() + this.progressBar.b0();
    float spaceAbove = this.contentGroup.o0() - barTop;
    this.sparkles.c1(barTop + (spaceAbove - this.sparkles.b0()) * 0.5f);
    this.panel.g1(this.sparkles);
    e_2 rewardIcon = new e_2(Textures.rewardIcon);
    rewardIcon.L0(1);
    rewardIcon.c1(this.sparkles.o0() + rewardIcon.b0() * 0.08f);
    rewardIcon.b1(this.sparkles.m0() + rewardIcon.l0() * 0.08f);
    this.panel.g1(rewardIcon);
    float bubbleY = this.panel.o0() + rewardIcon.o0();
    float bubbleX = this.panel.m0() + rewardIcon.m0();
    // bubbles are tagged "s" so they can be found among the panel's children later
    for (int i = 0; i < 5; ++i) {
      FloatingBubble floatingBubble = new FloatingBubble(bubbleX, bubbleY, rewardIcon.l0(), rewardIcon.b0());
      floatingBubble.J0("s");
      this.panel.g1(floatingBubble);
      // Bubbles start inactive. The action added to claimButton below switches them on through
      // setSparklesVisible(true).
      floatingBubble.active = false;
    }
    this.claimButton.N(d.a.a.y.a.j.a.y(d.a.a.y.a.j.a.g(1.0f), d.a.a.y.a.j.a.v(new Runnable(){

      @Override
      public void run() {
        WordsCompleteScreen.this.setSparklesVisible(true);
      }
    })));
  }

  private void onClaimClicked() {
    // Does nothing unless claimButton.t0() is true.
    if (!this.claimButton.t0()) {
      return;
    }
    this.j0().c0().Y0(i_2.disabled);
    // Claim is marked as started here. onBackPressed reads this flag through Z1() to skip straight
    // to finishRunnable.
    this.claimButton.d2(true);
    // Saved before the panel moves so that finishRunnable can restore the original spot.
    this.savedY = this.gamePanel.scorePanel.o0();
    this.savedX = this.gamePanel.scorePanel.m0();
    // move the score panel into this popup so the coins can fly into it
    l panelPos = this.gamePanel.scorePanel.u0(this.panel, new l());
    this.gamePanel.scorePanel.C0();
    this.gamePanel.scorePanel.P0(panelPos.e, panelPos.f);
    if (this.gamePanel.scorePanel.bonusLabel != null) {
      this.gamePanel.scorePanel.bonusLabel.d2(true);
    }
    // From here the score panel is a child of this popup. finishRunnable must run for gamePanel to
    // get it back.
    this.panel.g1(this.gamePanel.scorePanel);
    l target = this.sparkles.u0(this.gamePanel.scorePanel, new l(this.sparkles.d0(), this.sparkles.e0()));
    // 20 matches the coins added in open() and the "+20" label.
    this.gamePanel.scorePanel.flyCoins(20, target.e, target.f, this.slideRunnable);
  }

  private void setSparklesVisible(boolean active) {
    Iterator iterator = this.panel.r1().iterator();
    while (iterator.hasNext()) {
      d.a.a.y.a.b_2 actor = (d.a.a.y.a.b_2) iterator.next();
      // Only children tagged "s" are treated as bubbles. The cast relies on that tag being set
      // only on the FloatingBubble instances created in the constructor.
      if (actor.c0() == null || !actor.c0().equals("s")) continue;
      ((FloatingBubble) actor).active = active;
    }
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
    GameState.clearExtraWords();
    GameState.clearExtraWordCount();
    // The reward is granted here, on every open, not when Claim is pressed.
    Boosters.setCoins(Boosters.getCoins() + 20);
    // Always shown as full, 30 of 30.
    this.updateCollectedProgress(1.0f, 30, 30);
  }

  @Override
  protected void onOpened() {
    super.onOpened();
    this.j0().c0().Y0(i_2.enabled);
  }

  @Override
  public void V(com.badlogic.gdx.graphics.g2d.b_2 batch, float delta) {
    super.V(batch, delta);
    // the shine keeps turning while it is shown
    if (this.t0() && this.sparkles != null && this.sparkles.t0()) {
      // The step is 0.5 per draw call and ignores delta, so the turning speed follows the frame
      // rate.
      this.sparkles.R0(this.sparkles.g0() + 0.5f);
    }
  }

  public void updateCollectedProgress(float progress, int collected, int total) {
    this.progressBar.setProgress(progress);
    String text = Localization.format("ex_words_collected".toLowerCase(), collected, total);
    this.collectedLabel.s1(text);
    com.badlogic.gdx.graphics.g2d.e_2 layout = c0.e(com.badlogic.gdx.graphics.g2d.e_2.class);
    layout.c(this.collectedLabel.k1().a, text);
    this.collectedLabel.p1(this.progressBar.l0() / layout.c);
    // Centres the label using its text width times i1(). For example, (500 - 300 * 0.8) / 2 = 130.
    this.collectedLabel.b1((this.panel.l0() - layout.c * this.collectedLabel.i1()) * 0.5f);
    c0.a(layout);
    // Undoes the d2(true) set in onClaimClicked, so a reopened popup can be claimed again.
    this.claimButton.d2(false);
  }

  @Override
  public boolean onBackPressed() {
    // claim already started: skip the rest of the coin animation
    if (this.claimButton.Z1()) {
      // The coin display is synced to the stored balance because the flight is cut short.
      this.gamePanel.scorePanel.setBonusActive(true);
      this.gamePanel.scorePanel.setScore(Boosters.getCoins());
      this.finishRunnable.run();
      return true;
    }
    return super.onBackPressed();
  }

}
