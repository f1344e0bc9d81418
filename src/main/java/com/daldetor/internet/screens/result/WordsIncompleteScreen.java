/*
 * Shows the popup for an extra-word set that is not yet full: a +20 reward badge, a bar and a
 * label with the count out of 30, and a scrolling list of the level's bonus words. The constructor
 * lays everything out once. open() reads the count from GameState, and updateCollectedProgress
 * refreshes the bar, the label and the list. Once opened, it may show a one-time tutorial that
 * points at the bar, using the GameScreen2 dialog slot and GameState's tutorial flags. The close
 * button disables stage input, and onOpened and onClosed enable it again.
 */
package com.daldetor.internet.screens.result;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.utils.Align;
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


public class WordsIncompleteScreen
extends BasePopup {
  private Label collectedLabel;
  private HoverImageButton progressBar;
  private Label wordsLabel;
  /**
   * The tutorial dialog, set only inside showBonusTutor.
   */
  private MessageScreen tutor;
  /**
   * The same object as the gameScreen argument, kept as GameScreen2 for its dialog field and
   * closeTutorialAction.
   */
  private GameScreen2 playScreen;

  public WordsIncompleteScreen(float width, float height, GameScreen gameScreen) {
    super(width, height, gameScreen);
    // gameScreen must be a GameScreen2. Any other GameScreen makes this cast throw during
    // construction.
    this.playScreen = (GameScreen2)gameScreen;
    // The panel takes 80% of the given size, and every position below is in panel coordinates.
    this.panel.setSize(width * 0.8f, height * 0.8f);
    this.addBackground();
    Label.LabelStyle labelStyle = new Label.LabelStyle(gameScreen.app.assets.get(Assets.uiFontPath, com.badlogic.gdx.graphics.g2d.BitmapFont.class), ThemePalette.highlightColor);
    this.setTitle(Localization.get("ex_words_incomplete"));
    this.addCloseButton();
    this.closeButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener(){

      @Override
      public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
        WordsIncompleteScreen.this.getStage().getRoot().setTouchable(Touchable.disabled);
        WordsIncompleteScreen.this.close();
      }
    });
    Image bonusPanel = new Image(Textures.bonusPanel);
    bonusPanel.setOrigin(Align.center);
    bonusPanel.setX((this.panel.getWidth() - bonusPanel.getWidth()) * 0.5f);
    // The bonus panel hangs just under contentGroup, with its top 0.3 of its own height below it.
    bonusPanel.setY(this.contentGroup.getY() - bonusPanel.getHeight() * 1.3f);
    this.panel.addActor(bonusPanel);
    Image badge = new Image(Textures.bonusBadge);
    com.badlogic.gdx.scenes.scene2d.Group badgeGroup = new com.badlogic.gdx.scenes.scene2d.Group();
    badgeGroup.setSize(badge.getWidth(), badge.getHeight());
    badgeGroup.setOrigin(Align.center);
    badgeGroup.addActor(badge);
    // The badge is centred across the strip to the left of the bonus panel and centred vertically
    // on it. For example, panel X 120 and badge width 80 give (120 - 80) / 2 = 20.
    badgeGroup.setX((bonusPanel.getX() - badgeGroup.getWidth()) * 0.5f);
    badgeGroup.setY(bonusPanel.getY() + (bonusPanel.getHeight() - badgeGroup.getHeight()) * 0.5f);
    Label.LabelStyle rewardStyle = new Label.LabelStyle(gameScreen.app.assets.get(Assets.uiShadowFontPath, com.badlogic.gdx.graphics.g2d.BitmapFont.class), ThemePalette.rewardColor);
    Label rewardLabel = new Label("+" + Integer.toString(20), rewardStyle);
    rewardLabel.setAlignment(Align.center);
    rewardLabel.setX((badgeGroup.getWidth() - rewardLabel.getWidth()) * 0.5f);
    // The amount sits 15% up the badge and, as a child of the group, turns with it.
    rewardLabel.setY(badgeGroup.getHeight() * 0.15f);
    badgeGroup.addActor(rewardLabel);
    badgeGroup.setRotation(20.0f);
    this.panel.addActor(badgeGroup);
    this.progressBar = new HoverImageButton(Textures.progressBarBack, Textures.progressBarFill);
    this.progressBar.setOrigin(Align.center);
    this.progressBar.setX((this.panel.getWidth() - this.progressBar.getWidth()) * 0.5f);
    // The bar sits 1.5 of its own height below the bonus panel, leaving a gap of half a bar
    // height.
    this.progressBar.setY(bonusPanel.getY() - this.progressBar.getHeight() * 1.5f);
    this.panel.addActor(this.progressBar);
    this.collectedLabel = new Label(Localization.get("ex_words_collected"), labelStyle);
    // This scale fits the placeholder text to the bar; updateCollectedProgress rescales it for
    // each count.
    this.collectedLabel.setFontScale(this.progressBar.getWidth() / this.collectedLabel.getWidth());
    this.collectedLabel.setY(this.progressBar.getY() - this.collectedLabel.getHeight() * 1.3f);
    this.panel.addActor(this.collectedLabel);
    com.badlogic.gdx.scenes.scene2d.Actor listBackground = new Image(Atlas.roundedPanel);
    listBackground.setColor(ThemePalette.listBackgroundColor);
    com.badlogic.gdx.scenes.scene2d.Group listGroup = new com.badlogic.gdx.scenes.scene2d.Group();
    listGroup.addActor(listBackground);
    listGroup.setWidth(this.progressBar.getWidth());
    // The list box is 85% of collectedLabel.getY() and is centred in that space. For example, 400
    // gives 340, placed at (400 - 340) / 2 = 30.
    listGroup.setHeight(this.collectedLabel.getY() * 0.85f);
    listGroup.setOrigin(Align.center);
    listGroup.setX((this.panel.getWidth() - listGroup.getWidth()) * 0.5f);
    listGroup.setY((this.collectedLabel.getY() - listGroup.getHeight()) * 0.5f);
    this.panel.addActor(listGroup);
    // The background is sized only after the group's size is final, so it fills the whole box.
    listBackground.setSize(listGroup.getWidth(), listGroup.getHeight());
    Label.LabelStyle headerStyle = new Label.LabelStyle();
    headerStyle.font = gameScreen.app.assets.get(Assets.uiFontPath, com.badlogic.gdx.graphics.g2d.BitmapFont.class);
    headerStyle.fontColor = ThemePalette.listHeaderColor;
    Label headerLabel = new Label(Localization.get("ex_words_in_this_level"), headerStyle);
    headerLabel.setFontScale(0.8f);
    headerLabel.setAlignment(Align.center);
    // The header wraps at 90% of the list width; the Table is packed to get the wrapped height
    // before it is placed.
    float headerWidth = listGroup.getWidth() * 0.9f;
    headerLabel.setWidth(headerWidth);
    headerLabel.setWrap(true);
    Table headerTable = new Table();
    headerTable.setWidth(headerWidth);
    headerTable.add(headerLabel).width(headerWidth);
    headerTable.pack();
    headerTable.setX((listGroup.getWidth() - headerTable.getWidth()) * 0.5f);
    // The header's bottom sits 1.05 of its height below the list top, which leaves a small margin
    // above it.
    headerTable.setY(listGroup.getHeight() - headerTable.getHeight() * 1.05f);
    listGroup.addActor(headerTable);
    Label.LabelStyle wordsStyle = new Label.LabelStyle(gameScreen.app.assets.get(Assets.uiFontPath, com.badlogic.gdx.graphics.g2d.BitmapFont.class), ThemePalette.wordListColor);
    // Starts as a single space; the real words are set in updateCollectedProgress.
    this.wordsLabel = new Label(" ", wordsStyle);
    this.wordsLabel.setAlignment(Align.center);
    this.wordsLabel.setWrap(true);
    if (this.wordsLabel.getWidth() > listGroup.getWidth()) {
      this.wordsLabel.setFontScale(listGroup.getWidth() * 0.9f);
    }
    ScrollPane.ScrollPaneStyle scrollStyle = new ScrollPane.ScrollPaneStyle();
    scrollStyle.vScrollKnob = new TextureRegionDrawable(Textures.scrollKnob);
    // The word label scrolls vertically inside a pane whose knob keeps a fixed size.
    ScrollPane scrollPane = new ScrollPane(this.wordsLabel, scrollStyle);
    scrollPane.setVariableSizeKnobs(false);
    // For example, headerTable.getY() of 200 gives a scroll pane 180 high.
    scrollPane.setSize(listGroup.getWidth(), headerTable.getY() * 0.9f);
    scrollPane.setY(listGroup.getHeight() * 0.03f);
    scrollPane.setupFadeScrollBars(0.0f, 0.0f);
    listGroup.addActor(scrollPane);
  }

  // one word per line
  private String buildWordList() {
    // The separator is empty before the first word and "\n" after it, so ["cat", "dog"] gives
    // "cat\ndog" with no trailing newline, and an empty array gives an empty string.
    com.badlogic.gdx.utils.Array<String> words = GameState.getBonusWords();
    com.badlogic.gdx.utils.StringBuilder builder = new com.badlogic.gdx.utils.StringBuilder();
    String separator = "";
    for (int i = 0; i < words.size; ++i) {
      builder.append(separator);
      builder.append(words.get(i));
      // Once the separator is set, later passes skip setting it again.
      if (!separator.isEmpty()) continue;
      separator = "\n";
    }
    return builder.toString();
  }

  @Override
  protected void onClosed() {
    super.onClosed();
    // Re-enables the input turned off by the close button, then detaches the popup.
    this.getStage().getRoot().setTouchable(Touchable.enabled);
    this.remove();
  }

  @Override
  public void open() {
    super.open();
    int collected = GameState.getExtraWordCount();
    // Progress is the share of a 30-word set. For example, 12 collected gives 0.4.
    float progress = (float)collected / 30.0f;
    this.updateCollectedProgress(progress, collected, 30);
  }

  @Override
  protected void onOpened() {
    super.onOpened();
    this.getStage().getRoot().setTouchable(Touchable.enabled);
    // The tutorial check runs after input is back on, so the tutorial can receive taps.
    this.showBonusTutor();
  }

  public void showBonusTutor() {
    // Runs only when the tutorial is unlocked and not yet marked shown; both handlers below mark
    // it as shown.
    if (GameState.isBonusTutorialUnlocked() && !GameState.isBonusTutorialShown()) {
      // The dialog goes on the game stage, not inside this popup, and is kept in
      // playScreen.dialog.
      this.playScreen.dialog = new MessageScreen(this.game);
      this.game.stage.addActor(this.playScreen.dialog);
      this.playScreen.dialog.scaleX = 1.05f;
      this.playScreen.dialog.scaleY = 1.4f;
      // invisible actor over the progress bar for the tutorial to highlight
      com.badlogic.gdx.scenes.scene2d.Actor focusArea = new com.badlogic.gdx.scenes.scene2d.Actor();
      // Takes the bar's size and position inside the panel, so pointAt frames exactly the bar.
      focusArea.setSize(this.progressBar.getWidth(), this.progressBar.getHeight());
      focusArea.setPosition(this.progressBar.getX(), this.progressBar.getY());
      this.panel.addActor(focusArea);
      this.playScreen.dialog.pointAt(focusArea, BaseScreen.Style.RECT);
      this.playScreen.dialog.setTitle(Localization.format("bonus_word_tutor_2", 30));
      // The bar's origin in dialog coordinates places the title one title height and one bar
      // height below the bar's bottom.
      com.badlogic.gdx.math.Vector2 barPos = this.progressBar.localToActorCoordinates(this.playScreen.dialog, new com.badlogic.gdx.math.Vector2());
      // For example, barPos.y 600, content height 150 and bar height 40 give 600 - 150 - 40 = 410.
      this.playScreen.dialog.titleLabel.setY(barPos.y - this.playScreen.dialog.titleLabel.getHeight() - this.progressBar.getHeight());
      // The same MessageScreen as playScreen.dialog, held under its own type for messageButton and
      // dismissAction.
      this.tutor = (MessageScreen)this.playScreen.dialog;
      this.tutor.showMessage(Localization.get("got"));
      // Called before dismissAction is assigned, so the new callback is not cleared.
      this.playScreen.dialog.setOnOpen(null);
      this.tutor.dismissAction = new BaseScreen.DismissAction(){

        @Override
        public void onDismiss() {
          // On dismiss, the button is locked and the tutorial is recorded as shown, so it is not
          // offered again.
          WordsIncompleteScreen.this.tutor.messageButton.setDisabled(true);
          GameState.markBonusTutorialShown();
        }
      };
      this.tutor.attachMessageAction(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener(){

        @Override
        public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
          // Tapping the message button does the same, then closes the dialog with the screen's
          // closeTutorialAction.
          WordsIncompleteScreen.this.tutor.messageButton.setDisabled(true);
          GameState.markBonusTutorialShown();
          WordsIncompleteScreen.this.playScreen.dialog.closeTo(WordsIncompleteScreen.this.playScreen.closeTutorialAction, true);
        }
      });
    }
  }

  public void updateCollectedProgress(float progress, int collected, int total) {
    // The bar, the label and the word list are refreshed together; the text is measured unscaled,
    // so the new scale makes it exactly span the bar.
    this.progressBar.setProgress(progress);
    String text = Localization.format("ex_words_collected", collected, total);
    this.collectedLabel.setText(text);
    com.badlogic.gdx.graphics.g2d.GlyphLayout layout = Pools.obtain(com.badlogic.gdx.graphics.g2d.GlyphLayout.class);
    layout.setText(this.collectedLabel.getStyle().font, text);
    this.collectedLabel.setFontScale(this.progressBar.getWidth() / layout.width);
    this.collectedLabel.setX((this.panel.getWidth() - layout.width * this.collectedLabel.getFontScaleX()) * 0.5f);
    Pools.free(layout);
    // When wordsLabel exists, the list is rebuilt from GameState's bonus words on every update.
    if (this.wordsLabel != null) {
      this.wordsLabel.setText(this.buildWordList());
    }
  }

}
