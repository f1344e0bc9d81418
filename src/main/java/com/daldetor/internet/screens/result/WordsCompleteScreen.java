/*
 * Shows the popup that rewards a full set of extra words and animates the coin claim. open()
 * clears the extra-word state, adds 20 coins to the balance and fills the bar to 30 of 30.
 * Pressing claim moves the game panel's scorePanel into this popup so it can fly coins toward the
 * shine. slideRunnable then fades it out, and finishRunnable hands it back to gamePanel and closes
 * the popup. Stage input is turned off by the close button and by the claim, and turned back on in
 * onOpened and onClosed; onBackPressed can cut the claim short through finishRunnable.
 */
package com.daldetor.internet.screens.result;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.utils.Align;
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


import java.util.Iterator;

public class WordsCompleteScreen
extends BasePopup {
  /**
   * Turned a little on every draw call; its centre is also the point handed to flyCoins.
   */
  private Image shine;
  private TextButton claimButton;
  private Label collectedLabel;
  /**
   * Its width sets claimButton's width and collectedLabel's scale, and its Y places both the label
   * below it and the shine above it.
   */
  private HoverImageButton progressBar;
  private GamePanel gamePanel;
  /**
   * savedX and savedY keep scorePanel's position inside gamePanel from onClaimClicked until
   * finishRunnable puts it back.
   */
  private float savedY;
  private float savedX;
  /**
   * Handed to flyCoins in onClaimClicked; when run, it fades scorePanel out over 0.1 seconds and
   * then runs finishRunnable.
   */
  private Runnable slideRunnable = new Runnable(){

    public void run() {
      gamePanel.scorePanel.addAction(new SequenceAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut(0.1f), com.badlogic.gdx.scenes.scene2d.actions.Actions.run(finishRunnable)));
    }
  };
  /**
   * Undoes each change onClaimClicked made to scorePanel (parent, position, store button state)
   * and the alpha lowered by the fade, then closes the popup. onBackPressed also runs it directly,
   * so the alpha reset covers the case where the fade never ran.
   */
  private Runnable finishRunnable = new Runnable(){

    public void run() {
      gamePanel.scorePanel.remove();
      gamePanel.scorePanel.setPosition(savedX, savedY);
      if (gamePanel.scorePanel.storeButton != null) {
        gamePanel.scorePanel.storeButton.setDisabled(false);
      }
      // fadeOut leaves alpha at 0, and the same panel goes back into gamePanel, so it must be made
      // opaque again.
      gamePanel.scorePanel.getColor().a = 1.0f;
      gamePanel.addActor(gamePanel.scorePanel);
      gamePanel.scorePanel.setBonusActive(false);
      WordsCompleteScreen.this.close();
    }
  };

  /**
   * Builds the layout once, in panel coordinates: bar at 40% of the panel height, label beneath
   * it, claim button near the bottom, reward plate between button and label, and shine above the
   * bar. Actors are added to panel in this order, which is also their draw order.
   */
  public WordsCompleteScreen(float width, float height, GameScreen gameScreen, GamePanel gamePanel) {
    super(width, height, gameScreen);
    this.gamePanel = gamePanel;
    this.panel.setSize(width * 0.8f, height * 0.8f);
    this.addBackground();
    this.setBackgroundColor(ThemePalette.completeBackground);
    Label.LabelStyle labelStyle = new Label.LabelStyle(gameScreen.app.assets.get(Assets.uiFontPath, com.badlogic.gdx.graphics.g2d.BitmapFont.class), ThemePalette.highlightColor);
    this.setTitle(Localization.get("ex_words_complete"));
    this.addCloseButton();
    // The close button stays hidden, but its listener still disables stage input before closing so
    // nothing can be tapped while the popup closes.
    this.closeButton.setVisible(false);
    this.closeButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener(){

      @Override
      public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
        WordsCompleteScreen.this.getStage().getRoot().setTouchable(Touchable.disabled);
        WordsCompleteScreen.this.close();
      }
    });
    this.progressBar = new HoverImageButton(Textures.progressBarBack, Textures.progressBarFill);
    this.progressBar.setOrigin(Align.center);
    this.progressBar.setY(this.panel.getHeight() * 0.4f);
    this.progressBar.setX((this.panel.getWidth() - this.progressBar.getWidth()) * 0.5f);
    this.panel.addActor(this.progressBar);
    this.collectedLabel = new Label(Localization.get("ex_words_collected"), labelStyle);
    // This scale fits the placeholder text to the bar's width; updateCollectedProgress recomputes
    // it for the real text.
    this.collectedLabel.setFontScale(this.progressBar.getWidth() / this.collectedLabel.getWidth());
    this.collectedLabel.getStyle().fontColor = ThemePalette.collectedColor;
    this.collectedLabel.setY(this.progressBar.getY() - this.collectedLabel.getHeight() * 1.3f);
    this.panel.addActor(this.collectedLabel);
    TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle();
    buttonStyle.font = gameScreen.app.assets.get(Assets.uiFontPath, com.badlogic.gdx.graphics.g2d.BitmapFont.class);
    buttonStyle.down = new com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable(Atlas.buttonDown);
    buttonStyle.up = new com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable(Atlas.buttonUp);
    buttonStyle.disabled = new com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable(Atlas.buttonDisabled);
    this.claimButton = new TextButton(Localization.get("claim"), buttonStyle);
    this.claimButton.setWidth(this.progressBar.getWidth());
    this.claimButton.setOrigin(Align.center);
    // Placed at 3% of the popup's own height, not the panel's.
    this.claimButton.setY(this.getHeight() * 0.03f);
    this.claimButton.setX((this.panel.getWidth() - this.claimButton.getWidth()) * 0.5f);
    this.claimButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener(){

      @Override
      public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
        WordsCompleteScreen.this.onClaimClicked();
      }
    });
    this.panel.addActor(this.claimButton);
    Image rewardPlate = new Image(Textures.rewardPlate);
    rewardPlate.setOrigin(Align.center);
    rewardPlate.setX((this.panel.getWidth() - rewardPlate.getWidth()) * 0.5f);
    // The plate is centred in the gap between the button top and the label. For example, button
    // top 150 and label Y 350 with a plate 100 high give 150 + (200 - 100) / 2 = 200.
    float buttonTop = this.claimButton.getY() + this.claimButton.getHeight();
    float freeHeight = this.collectedLabel.getY() - buttonTop;
    rewardPlate.setY(buttonTop + (freeHeight - rewardPlate.getHeight()) * 0.5f);
    this.panel.addActor(rewardPlate);
    Image coinIcon = new Image(Textures.coinIcon);
    coinIcon.setOrigin(Align.center);
    coinIcon.setY(rewardPlate.getY() + (rewardPlate.getHeight() - coinIcon.getHeight()) * 0.5f);
    // The coin sits 7% in from the plate's left edge and the amount 46% in, so they share the
    // plate side by side.
    coinIcon.setX(rewardPlate.getX() + rewardPlate.getWidth() * 0.07f);
    this.panel.addActor(coinIcon);
    Label.LabelStyle rewardStyle = new Label.LabelStyle(labelStyle);
    rewardStyle.fontColor = com.badlogic.gdx.graphics.Color.BLACK;
    Label rewardLabel = new Label("+20", rewardStyle);
    com.badlogic.gdx.scenes.scene2d.Group rewardGroup = new com.badlogic.gdx.scenes.scene2d.Group();
    rewardGroup.addActor(rewardLabel);
    // The group takes the label's size so its centred origin matches the text.
    rewardGroup.setSize(rewardLabel.getWidth(), rewardLabel.getHeight());
    rewardGroup.setOrigin(Align.center);
    rewardGroup.setX(rewardPlate.getX() + rewardPlate.getWidth() * 0.46f);
    rewardGroup.setY(rewardPlate.getY() + (rewardPlate.getHeight() - rewardGroup.getHeight()) * 0.5f);
    this.panel.addActor(rewardGroup);
    this.shine = new Image(Textures.rewardShine);
    this.shine.setX((this.panel.getWidth() - this.shine.getWidth()) * 0.5f);
    this.shine.setOrigin(Align.center);
    float barTop = this.progressBar.getY() + this.progressBar.getHeight();
    // The shine is centred in the space between the bar top and contentGroup. For example, bar top
    // 500 and contentGroup Y 800 with a shine 200 high put it at 500 + (300 - 200) / 2 = 550.
    float spaceAbove = this.contentGroup.getY() - barTop;
    this.shine.setY(barTop + (spaceAbove - this.shine.getHeight()) * 0.5f);
    this.panel.addActor(this.shine);
    Image rewardIcon = new Image(Textures.rewardIcon);
    rewardIcon.setOrigin(Align.center);
    rewardIcon.setY(this.shine.getY() + rewardIcon.getHeight() * 0.08f);
    rewardIcon.setX(this.shine.getX() + rewardIcon.getWidth() * 0.08f);
    this.panel.addActor(rewardIcon);
    // Adds the panel's own offset to the reward icon's position, giving the start point in the
    // panel's parent coordinates.
    float bubbleY = this.panel.getY() + rewardIcon.getY();
    float bubbleX = this.panel.getX() + rewardIcon.getX();
    // bubbles are tagged "s" so they can be found among the panel's children later
    for (int i = 0; i < 5; ++i) {
      // All five bubbles share the icon's start position and size.
      FloatingBubble floatingBubble = new FloatingBubble(bubbleX, bubbleY, rewardIcon.getWidth(), rewardIcon.getHeight());
      floatingBubble.setName("s");
      this.panel.addActor(floatingBubble);
      // Bubbles start inactive. The action added to claimButton below switches them on through
      // setBubblesActive(true).
      floatingBubble.active = false;
    }
    // Actions run only while the actor is acted on a stage, so the one-second delay counts from
    // the time the popup is on a stage.
    this.claimButton.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(1.0f), com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new Runnable(){

      @Override
      public void run() {
        WordsCompleteScreen.this.setBubblesActive(true);
      }
    })));
  }

  private void onClaimClicked() {
    // Does nothing unless claimButton.isVisible() is true.
    if (!this.claimButton.isVisible()) {
      return;
    }
    // Input stays off during the whole coin flight; onClosed turns it back on.
    this.getStage().getRoot().setTouchable(Touchable.disabled);
    // Claim is marked as started here. onBackPressed reads this flag through isDisabled() to skip straight
    // to finishRunnable.
    this.claimButton.setDisabled(true);
    // Saved before remove() so finishRunnable can return the panel to the same spot in gamePanel.
    this.savedY = this.gamePanel.scorePanel.getY();
    this.savedX = this.gamePanel.scorePanel.getX();
    // move the score panel into this popup so the coins can fly into it
    Vector2 panelPos = this.gamePanel.scorePanel.localToActorCoordinates(this.panel, new Vector2());
    this.gamePanel.scorePanel.remove();
    this.gamePanel.scorePanel.setPosition(panelPos.x, panelPos.y);
    if (this.gamePanel.scorePanel.storeButton != null) {
      // The store button is locked while the panel is inside this popup; finishRunnable unlocks
      // it.
      this.gamePanel.scorePanel.storeButton.setDisabled(true);
    }
    this.panel.addActor(this.gamePanel.scorePanel);
    // The shine's centre, converted into scorePanel's coordinates, is the point given to flyCoins
    // together with the count 20 and slideRunnable.
    Vector2 target = this.shine.localToActorCoordinates(this.gamePanel.scorePanel, new Vector2(this.shine.getOriginX(), this.shine.getOriginY()));
    this.gamePanel.scorePanel.flyCoins(20, target.x, target.y, this.slideRunnable);
  }

  /**
   * Walks the panel's children and sets active on each actor named "s". Unnamed actors are skipped
   * before equals is called. Any child named "s" must be a FloatingBubble, or the cast throws.
   */
  private void setBubblesActive(boolean active) {
    Iterator<com.badlogic.gdx.scenes.scene2d.Actor> iterator = this.panel.getChildren().iterator();
    while (iterator.hasNext()) {
      com.badlogic.gdx.scenes.scene2d.Actor actor = iterator.next();
      if (actor.getName() == null || !actor.getName().equals("s")) continue;
      ((FloatingBubble) actor).active = active;
    }
  }

  @Override
  protected void onClosed() {
    super.onClosed();
    // Re-enables the stage input turned off by the close button or the claim, then detaches the
    // popup so it no longer draws.
    this.getStage().getRoot().setTouchable(Touchable.enabled);
    this.remove();
  }

  @Override
  public void open() {
    super.open();
    // The state is cleared and the 20 coins are added at open, before any claim, so the balance
    // already holds the reward while the coins are still flying.
    GameState.clearExtraWords();
    GameState.clearExtraWordCount();
    Boosters.setCoins(Boosters.getCoins() + 20);
    // A complete set is always shown full: progress 1.0 and 30 of 30.
    this.updateCollectedProgress(1.0f, 30, 30);
  }

  @Override
  protected void onOpened() {
    super.onOpened();
    // Input turned off by an earlier close or claim is enabled again once the popup is open.
    this.getStage().getRoot().setTouchable(Touchable.enabled);
  }

  @Override
  public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
    super.draw(batch, parentAlpha);
    // the shine keeps turning while it is shown
    if (this.isVisible() && this.shine != null && this.shine.isVisible()) {
      // The step is 0.5 per draw call and ignores the frame time, so the turning speed follows the frame
      // rate.
      this.shine.setRotation(this.shine.getRotation() + 0.5f);
    }
  }

  public void updateCollectedProgress(float progress, int collected, int total) {
    this.progressBar.setProgress(progress);
    String text = Localization.format("ex_words_collected", collected, total);
    this.collectedLabel.setText(text);
    com.badlogic.gdx.graphics.g2d.GlyphLayout layout = Pools.obtain(com.badlogic.gdx.graphics.g2d.GlyphLayout.class);
    layout.setText(this.collectedLabel.getStyle().font, text);
    // Scale = bar width / unscaled text width, so the text spans the bar; a 400-wide bar and
    // 500-wide text give 0.8.
    this.collectedLabel.setFontScale(this.progressBar.getWidth() / layout.width);
    // Centres the label using its text width times getFontScaleX(). For example, (500 - 300 * 0.8) / 2 = 130.
    this.collectedLabel.setX((this.panel.getWidth() - layout.width * this.collectedLabel.getFontScaleX()) * 0.5f);
    // The pooled layout is needed only for the measurement and goes back to the pool here.
    Pools.free(layout);
    // Undoes the setDisabled(true) set in onClaimClicked, so a reopened popup can be claimed again.
    this.claimButton.setDisabled(false);
  }

  @Override
  public boolean onBackPressed() {
    // claim already started: skip the rest of the coin animation
    if (this.claimButton.isDisabled()) {
      // The coin flight is cut short, so the score is set straight to the final balance;
      // finishRunnable then turns the bonus state off again and closes.
      this.gamePanel.scorePanel.setBonusActive(true);
      this.gamePanel.scorePanel.setScore(Boosters.getCoins());
      this.finishRunnable.run();
      return true;
    }
    // Before a claim starts, back is left to BasePopup.
    return super.onBackPressed();
  }

}
