/*
 * Runs one crossword level on screen. setupLevel builds or reuses the letter wheel, word row,
 * board, glow effect and buttons, may place one special board item, and then playIntro slides
 * everything in. The last intro animation runs afterRevealAction, which restores saved combo
 * progress, opens at most one tutorial, and chooses between an interstitial ad, the board intro
 * and coin offers. Hint buttons go through useHint, which spends a stored booster or coins before
 * revealing cells. Board items are written to GameState as tile states so a reload brings them
 * back. Many Runnable fields are handed to popups, ads and animations as callbacks, and most flows
 * disable touch on the stage root until they finish.
 */
package com.daldetor.internet.game;

import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import com.daldetor.internet.CrosswordController;
import com.daldetor.internet.Game;
import com.daldetor.internet.levels.BezierAction;
import com.daldetor.internet.levels.Interpolations;
import com.daldetor.internet.levels.RotatingBezierAction;
import com.daldetor.internet.callback.GameCallbacks;
import com.daldetor.internet.effects.DeviceInfo;
import com.daldetor.internet.effects.BackHandler;
import com.daldetor.internet.effects.Swirl;
import com.daldetor.internet.effects.VideoCallback;
import com.daldetor.internet.theme.ItemConfig;
import com.daldetor.internet.theme.ThemeHelper;
import com.daldetor.internet.theme.ThemePalette;
import com.daldetor.internet.grid.Crossword;
import com.daldetor.internet.grid.GameState;
import com.daldetor.internet.grid.Level;
import com.daldetor.internet.grid.Word;
import com.daldetor.internet.pool.Pools;
import com.daldetor.internet.util.Assets;
import com.daldetor.internet.util.Boosters;
import com.daldetor.internet.util.GameHolder;
import com.daldetor.internet.util.Localization;
import com.daldetor.internet.util.Platform;
import com.daldetor.internet.graphics.Textures;
import com.daldetor.internet.scene.ComboBanner;
import com.daldetor.internet.scene.FeedbackPanel;
import com.daldetor.internet.scene.LevelClearPanel;
import com.daldetor.internet.scene.PulseButton;
import com.daldetor.internet.scene.SparkleActor;
import com.daldetor.internet.game.actor.BoardActor;
import com.daldetor.internet.game.actor.BoardIntro;
import com.daldetor.internet.game.actor.CellRule;
import com.daldetor.internet.game.actor.CounterLabel;
import com.daldetor.internet.game.actor.FrameAnimationActor;
import com.daldetor.internet.game.actor.HintOverlay;
import com.daldetor.internet.game.actor.BoardState;
import com.daldetor.internet.ui.words.WordRow;
import com.daldetor.internet.stage.effects.CountdownPanel;
import com.daldetor.internet.stage.effects.DelayedRunner;
import com.daldetor.internet.stage.effects.HintPanel;
import com.daldetor.internet.stage.effects.SparkleEmitter;
import com.daldetor.internet.stage.effects.WordRowActor;
import com.daldetor.internet.popup.BasePopup;
import com.daldetor.internet.popup.BuyCoinsDialog;
import com.daldetor.internet.popup.ConfirmPopup;
import com.daldetor.internet.popup.RewardPopup;
import com.daldetor.internet.popup.SearchDialog;
import com.daldetor.internet.popup.SelectPopup;
import com.daldetor.internet.popup.StopAdsDialog;
import com.daldetor.internet.screens.popup.data.ContentProvider;
import com.daldetor.internet.wheel.RewardType;
import com.daldetor.internet.screens.result.WordsCompleteScreen;
import com.daldetor.internet.screens.result.WordsIncompleteScreen;
import com.daldetor.internet.game.ui.ScorePanel;
import com.daldetor.internet.tutorial.MessageScreen;
import com.daldetor.internet.tutorial.SplashScreen;
import com.daldetor.internet.tutorial.BaseScreen;
import com.daldetor.internet.tutorial.WordRevealScreen;
import com.daldetor.internet.ui.wheel.GlowEffect;
import com.daldetor.internet.cell.LetterTile;
import com.daldetor.internet.cell.LetterWheel;


import java.util.Map;

public class GameScreen2 extends GameScreen implements GameCallbacks {
  /**
   * Sits just above the letter wheel. Its top edge is the bottom of the board's height budget, and
   * comboPanel and feedbackPanel take their y from it.
   */
  private WordRow wordRow;
  /**
   * Created in show() and shared by everything here: session.levelIndex and session.getCrossword()
   * are read from it, and it receives the board, wheel and header through its setters.
   */
  public CrosswordController puzzle;
  /**
   * Created in show() and added hidden; every use is null-checked.
   */
  public GlowEffect glowEffect;
  /**
   * Created on the first level completion and reused; its continue handler is only set at
   * creation.
   */
  private LevelClearPanel levelEndDialog;
  public LetterWheel letterWheel;
  private BoardActor board;
  private com.badlogic.gdx.scenes.scene2d.ui.ImageButton shuffleButton;
  /**
   * Overlay for the finger reveal, created on first use in useHint and reused afterwards.
   */
  private HintOverlay fingerHint;
  private FeedbackPanel feedbackPanel;
  /**
   * Actor flown by launchRocket; its slide fields are centred on rocketHintButton in
   * createHintButtons.
   */
  private WordRowActor rocket;
  /**
   * Reused between bomb offers; showBombRewardPopup replaces its listener on every call.
   */
  private RewardPopup rewardPopup;
  public ConfirmPopup bombFailDialog;
  public PulseButton bonusWordButton;
  private SparkleActor sparkleActor;
  private BoardIntro boardIntro;
  /**
   * Set by pickSpecialItem when an enabled item was chosen for this level; afterRevealAction then
   * skips showWheelIfReady.
   */
  public boolean specialItemPending;
  /**
   * Index into ItemConfig.levelUnlocks; in pickSpecialItem 0 creates the board intro, 1 the bomb,
   * 2 the coins pack and 3 the monster.
   */
  public int specialItemIndex;

  /**
   * The "+N" label raised by showCounterBoost; it removes itself and clears this field when its
   * fade ends.
   */
  private com.badlogic.gdx.scenes.scene2d.ui.Label floatingLabel;
  private SearchDialog searchDialog;
  /**
   * Both bonus-word screens are built on first request and reused.
   */
  private WordsIncompleteScreen wordsIncompleteDialog;
  private WordsCompleteScreen wordsCompleteDialog;
  public ComboBanner comboPanel;
  private BuyCoinsDialog buyCoinsDialog;
  private StopAdsDialog stopAdsDialog;
  /**
   * Icon flown by flyBonusIcon, created there on first use and hidden when each flight lands.
   */
  public com.badlogic.gdx.scenes.scene2d.ui.Image bonusIcon;
  /**
   * Created in show(); update() reads its offsets each frame while it is active.
   */
  public Swirl shake;

  /**
   * These three actions are reused by showCombo, which resets and refills them on every call.
   */
  private com.badlogic.gdx.scenes.scene2d.actions.DelayAction delayAction;
  private SequenceAction sequenceAction;
  private RunnableAction runAction;
  /**
   * Combo coins earned this level. setupLevel zeroes it, restoreProgress reloads it from
   * GameState.getCombReward, flyBonusIcon raises it, and the level-complete actions credit it.
   */
  public int levelBonus;
  /**
   * Level index at which checkBuyCoinsOffer last opened the offer; starting at 0 the first such
   * offer can come at level 4.
   */
  private int lastOfferLevel = 0;

  /**
   * Callbacks BoardIntro makes after startBoardIntro attaches it to a cell.
   */
  private BoardIntro.Listener boardIntroListener = new BoardIntro.Listener() {
    @Override
    public void onDismissed() {
      // Detaches the intro actor from its cell and the board and nulls the field, so later
      // boardIntro == null checks in afterRevealAction and checkTutorialAction see no intro.
      boardIntro.remove();
      CellRule cell = boardIntro.cell;
      if (cell != null)
        cell.intro = null;
      if (board.introCell != null)
        board.introCell = null;
      boardIntro = null;
    }

    @Override
    public void onArrived() {
      // Touch was disabled by startBoardIntro and comes back here. The first time, a tutorial
      // message points at the intro actor and the timer waits for its dismissal; on later levels
      // the timer starts at once.
      stage.getRoot().setTouchable(Touchable.enabled);
      if (!GameState.isIntroTutorialShown()) {
        dialog = new MessageScreen(GameScreen2.this);
        dialog.scale = 1.2F;
        stage.addActor(dialog);
        dialog.pointAt(boardIntro, BaseScreen.Style.DISC);
        final MessageScreen message = (MessageScreen) dialog;
        dialog.setTitle(Localization.get("nlo_tut"));
        message.showMessage(Localization.get("got"));
        dialog.setOnOpen(null);
        dialog.dismissAction = new BaseScreen.DismissAction() {

          @Override
          public void onDismiss() {
            ((MessageScreen) dialog).messageButton.setDisabled(true);
            GameState.setIntroTutorialShown();
            boardIntro.startTimer();
          }
        };
        message.attachMessageAction(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
          @Override
          public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
            // The dismiss action is called directly before closeTo, so the shown flag and timer
            // start happen even though closeTutorialAction only removes the dialog.
            message.dismissAction.onDismiss();
            dialog.closeTo(closeTutorialAction, true);
          }

        });
      } else {
        boardIntro.startTimer();
      }
    }

    @Override
    public void onTimeout(CellRule cell) {
      // Only the cell's link is dropped here; the actor itself goes through onDismissed.
      cell.intro = null;
    }
  };

  /**
   * Removes the result banner on the bomb's cell and then the bomb actor; retryAction runs it
   * before the level restarts.
   */
  public Runnable clearBombAction = new Runnable() {

    @Override
    public void run() {
      CellRule cell = board.bomb.cell;
      com.badlogic.gdx.scenes.scene2d.Actor overlay = cell.resultBanner;
      if (overlay != null) {
        overlay.remove();
        cell.resultBanner = null;
      }
      if (board.bomb != null) {
        board.bomb.remove();
        board.bomb = null;
      }
    }
  };

  /**
   * Receives the outcome of the rewarded video started from showBombRewardPopup.
   */
  private VideoCallback videoCallback = new VideoCallback() {

    @Override
    public void onResult(boolean finished) {
      // A finished video clears the controller's out-of-moves flag and gives the bomb a counter of
      // 5; an unfinished one reopens the reward popup.
      if (finished) {
        puzzle.bombOutOfMoves = false;
        board.bomb.showResult(5);
      } else {
        showBombRewardPopup();
      }
    }
  };

  /**
   * Blocks input and opens the bomb-failure confirmation, whose button runs retryAction.
   */
  private Runnable bombFailAction = new Runnable() {

    @Override
    public void run() {
      stage.getRoot().setTouchable(Touchable.disabled);
      bombFailDialog = new ConfirmPopup(stage.getWidth(), stage.getHeight(),
          GameScreen2.this, Localization.get("unsuccessful_bomb"),
          Localization.get("blasted"),
          Localization.get("retry_bang"), retryAction);
      bombFailDialog.register(4);
      stage.addActor(bombFailDialog);
      bombFailDialog.open();
    }
  };

  /**
   * Restarts the level after a bomb failure.
   */
  private Runnable retryAction = new Runnable() {

    @Override
    public void run() {
      clearBombAction.run();
      puzzle.resetSaveState(false, false);
      // The bomb move counter is reset to the number of words from getWords(false) before the
      // level restarts.
      GameState.setNumOfBombMoves(puzzle.session.getCrossword().getWords(false).size);
      if (glowEffect != null) {
        glowEffect.getColor().a = 0f;
      }
      puzzle.restartLevel();
    }
  };

  /**
   * Runs as the completion of the last playIntro animation, so every actor is in place before
   * progress, tutorials and ads are handled.
   */
  private Runnable afterRevealAction = new Runnable() {
    @Override
    public void run() {
      boardPanel.scorePanel.getColor().a = 1f;
      restoreProgress();
      showTutorials();
      scheduleBoardStart();
      singleHintButton.stopPulse();
      // The controller's idle check is installed in DelayedRunner here; hideHintLayer is what
      // enables the runner later.
      DelayedRunner.setAction(puzzle.createIdleCheck());
      boolean adShown = false;
      boolean dialogShown;
      // The wheel dialog is only tried when showTutorials opened no dialog and no special item was
      // placed this level; dialogShown stays false otherwise.
      if (dialog == null) {
        DelayedRunner.setEnabled(false);
        if (videoButton != null) {
          videoButton.blinkIcon();
        }
        if (!specialItemPending) {
          dialogShown = showWheelIfReady();
        } else {
          dialogShown = false;
        }
      } else {
        dialogShown = false;
      }
      // Buttons disabled at the start of setupLevel are enabled again here, before any ad or
      // intro.
      toggleButtons(false);
      stage.getRoot().setTouchable(Touchable.enabled);
      Platform platform;
      // The ad path needs no wheel dialog, a platform, isAdShowing() true and no board intro. If
      // any of these fails the else branch runs startBoardIntro, which returns at once when
      // boardIntro is null; so a level with an intro gets the intro and no interstitial.
      if (!dialogShown && (platform = app.platform) != null && platform.isAdShowing() && boardIntro == null) {
        if (ItemConfig.isAdLevel(puzzle.session.levelIndex) && app.platform.isAdReady()) {
          adShown = true;
          // checkTutorialAction runs when the interstitial closes, and touch stays disabled until
          // then.
          app.platform.showInterstitial(checkTutorialAction);
          stage.getRoot().setTouchable(Touchable.disabled);
        }
      } else {
        startBoardIntro();
      }
      // The offer here needs an offer level, while checkBuyCoinsOffer excludes offer levels, so
      // both calls cannot open the dialog for the same level.
      if (!adShown && Boosters.isOfferEnabled() && ItemConfig.isOfferLevel(puzzle.session.levelIndex)) {
        showBuyCoinsDialog();
      }
      if (!adShown) {
        checkBuyCoinsOffer();
      }
    }
  };

  /**
   * Runs after an interstitial closes and decides what gets input next.
   */
  private Runnable checkTutorialAction = new Runnable() {
    @Override
    public void run() {
      if (boardIntro == null) {
        if (dialog == null) {
          ContentProvider cp = app.contentProvider;
          // The stop-ads dialog opens only when a content provider exists and reports it is not
          // available; otherwise touch is simply re-enabled.
          if (cp != null && !cp.isAvailable()) {
            if (stopAdsDialog == null) {
              stopAdsDialog = new StopAdsDialog(stage.getWidth(), stage.getHeight(),
                  GameScreen2.this);
            }
            stage.addActor(stopAdsDialog);
            stopAdsDialog.open();
          } else {
            stage.getRoot().setTouchable(Touchable.enabled);
          }
        } else {
          stage.getRoot().setTouchable(Touchable.enabled);
        }
      } else if (GameState.isIntroTutorialShown()) {
        boardIntro.startTimer();
      } else {
        stage.getRoot().setTouchable(Touchable.enabled);
      }
      // The video button's countdown is stopped on every branch.
      if (videoButton != null)
        videoButton.stop();
    }
  };

  /**
   * Passed to closeTo by every tutorial here; clearing dialog is what lets later dialog == null
   * checks open new dialogs.
   */
  public Runnable closeTutorialAction = new Runnable() {
    @Override
    public void run() {
      if (dialog != null) {
        dialog.remove();
        dialog = null;
      }
      if (videoButton != null)
        videoButton.blinkIcon();
    }
  };

  /**
   * Run by playOutro from finishLevel after the last actor has animated out.
   */
  private Runnable levelCompleteAction = new Runnable() {

    @Override
    public void run() {
      // clear last popup, if exists
      if (screenStack.size() > 0) {
        // Only a BasePopup on top of screenStack is closed; other back handlers stay.
        BackHandler top = screenStack.peek();
        if (top instanceof BasePopup) {
          ((BasePopup) top).close();
        }
      }
      if (levelEndDialog == null) {
        levelEndDialog = new LevelClearPanel(GameScreen2.this, stage.getWidth(),
            stage.getHeight());
        levelEndDialog.setCallbacks(GameScreen2.this);
        levelEndDialog.setOnContinue(new Runnable() {
          @Override
          public void run() {
            // When the level index equals the current language's index the player goes home;
            // otherwise the score panel shows the saved coins, puzzle.restartLevel runs and the
            // panel is hidden.
            if (puzzle.session.levelIndex == Localization.currentLanguage.index) {
              goHome();
            } else {
              boardPanel.scorePanel.setScore(Boosters.getCoins());
              puzzle.restartLevel();
              levelEndDialog.remove();
              levelEndDialog.setVisible(false);
            }
          }
        });
      }
      stage.addActor(levelEndDialog);
      levelEndDialog.setVisible(true);
      levelEndDialog.getColor().a = 1f;
      // Coins are read before the panel shows the bonus and saved afterwards: 500 coins and a
      // levelBonus of 30 store 530.
      int coins = Boosters.getCoins();
      levelEndDialog.showResult(levelBonus, puzzle.session.levelIndex);
      Boosters.setCoins(coins + levelBonus);
      hideComboPanel();
    }
  };

  /**
   * Same as levelCompleteAction except that continue calls puzzle.loadLevelDelayed(550). Both
   * share levelEndDialog and set its continue handler only at creation, so whichever runs first
   * decides the handler for the rest of the screen's life.
   */
  private Runnable levelCompleteDelayedAction = new Runnable() {

    @Override
    public void run() {
      // clear last popup, if exists
      if (screenStack.size() > 0) {
        BackHandler top = screenStack.peek();
        if (top instanceof BasePopup) {
          ((BasePopup) top).close();
        }
      }
      if (levelEndDialog == null) {
        levelEndDialog = new LevelClearPanel(GameScreen2.this, stage.getWidth(),
            stage.getHeight());
        levelEndDialog.setCallbacks(GameScreen2.this);
        levelEndDialog.setOnContinue(new Runnable() {
          @Override
          public void run() {
            if (puzzle.session.levelIndex == Localization.currentLanguage.index) {
              goHome();
            } else {
              boardPanel.scorePanel.setScore(Boosters.getCoins());
              puzzle.loadLevelDelayed(550);
              levelEndDialog.remove();
              levelEndDialog.setVisible(false);
            }
          }
        });
      }
      stage.addActor(levelEndDialog);
      levelEndDialog.setVisible(true);
      levelEndDialog.getColor().a = 1f;
      int coins = Boosters.getCoins();
      levelEndDialog.showResult(levelBonus, puzzle.session.levelIndex);
      Boosters.setCoins(coins + levelBonus);
      hideComboPanel();
    }
  };

  /**
   * Restarts the single-hint button's pulse.
   */
  public Runnable resumeHintAction = new Runnable() {
    @Override
    public void run() {
      singleHintButton.startPulse();
    }
  };

  /**
   * Blocks input, plays the outro and then opens a new LevelScreen.
   */
  public com.badlogic.gdx.scenes.scene2d.utils.ChangeListener bombTutorialAction = new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
    @Override
    public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event,
        com.badlogic.gdx.scenes.scene2d.Actor actor) {
      stage.getRoot().setTouchable(Touchable.disabled);
      playOutro(new Runnable() {
        @Override
        public void run() {
          app.setScreen(new LevelScreen(app));
        }
      });
    }
  };

  /**
   * Only the base screen is set up here; show() and setupLevel create the actors.
   */
  public GameScreen2(Game app) {
    super(app);
  }

  /**
   * Replaces this screen with a new LevelScreen.
   */
  private void goHome() {
    app.setScreen(new LevelScreen(app));
  }

  /**
   * boardPanel is parked at the stage's top edge, so moving it down by its height brings it on
   * screen. Actors appear in timed groups: board at 0.2 s, then wheel group, hint group and last
   * pair 0.1 s apart. Without a video button those groups come at 0.3, 0.4 and 0.5 s; with one the
   * video button takes 0.3 s and the groups shift to 0.4, 0.5 and 0.6 s.
   */
  private void playIntro() {
    ScorePanel scorePanel = boardPanel.scorePanel;
    scorePanel.getColor().a = 1f;
    scorePanel.setVisible(true);
    // The intro moves boardPanel, so a score panel with another parent would be left behind; that
    // case throws.
    if (scorePanel.getParent() != boardPanel) {
      throw new RuntimeException("a");
    }
    float delay = .2f;
    boardPanel.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(0f, -boardPanel.getHeight(), .2f, Interpolations.backOut));
    DeviceInfo.animateIn(board, .2f, null);

    if (videoButton != null) {
      delay = .3f;
      DeviceInfo.animateIn(videoButton, .3f, null);
    }

    delay += .1f;
    DeviceInfo.animateIn(rocketHintButton, delay, null);
    DeviceInfo.animateIn(rocket, delay, null);
    DeviceInfo.animateIn(singleHintButton, delay, null);
    DeviceInfo.animateIn(letterWheel, delay, null);

    delay += .1f;
    DeviceInfo.animateIn(bonusWordButton, delay, null);
    DeviceInfo.animateIn(multiHintButton, delay, null);

    delay += .1f;
    DeviceInfo.animateIn(shuffleButton, delay, null);
    // afterRevealAction is tied to fingerHintButton because it is in the last group animated.
    DeviceInfo.animateIn(fingerHintButton, delay, afterRevealAction);
  }

  /**
   * Resets the panel's combo display and parks comboPanel fully off the left edge; does nothing
   * before the banner exists.
   */
  private void hideComboPanel() {
    if (comboPanel != null) {
      boardPanel.comboPanel.reset();
      comboPanel.setX(-comboPanel.getWidth());
    }
  }

  /**
   * Restores saved combo state. A saved count of 3 sets moveCount and progress to 3, then passes 2
   * to comboPanel.onMiss and glowEffect.restoreCombo; a saved count of 1 sets progress only.
   */
  private void restoreProgress() {
    createComboPanel();
    int glow = GameState.getCombCount();
    if (glow > 0) {
      puzzle.session.moveCount = glow;
      puzzle.setProgress(glow);
      glow--;
      if (glow > 0) {
        if (comboPanel != null) {
          // The failure dialog, if one exists, is kept above the combo banner.
          if (bombFailDialog != null) {
            bombFailDialog.setZIndex(comboPanel.getZIndex() + 1);
          }
          comboPanel.onMiss(glow);
        }
        if (glowEffect != null) {
          glowEffect.restoreCombo(glow);
        }
      }
    }
    // Solved words and the saved combo reward are restored even when the combo count is zero.
    puzzle.setSolvedWords(GameState.getSavedSolvedWordIds());
    int levelBonus = GameState.getCombReward();
    this.levelBonus = levelBonus;
    if (this.levelBonus > 0) {
      boardPanel.comboPanel.updateCombo(this.levelBonus);
    }
  }

  /**
   * puzzle.refreshRunnable runs 0.51 s after this is called, through an action on the board.
   */
  private void scheduleBoardStart() {
    board.addAction(new SequenceAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(.51f),
        com.badlogic.gdx.scenes.scene2d.actions.Actions.run(puzzle.refreshRunnable)));
  }

  // Free hints are used first; otherwise the hint is paid with coins
  private void useHint(final RewardType reward) {
    // Touch is disabled up front. Each branch re-enables it only when nothing could be revealed;
    // after a reveal it stays off until the reveal animation ends, where showHintLetters
    // re-enables it. Prices match the buttons: single and finger 100 coins, multi and rocket 200.
    stage.getRoot().setTouchable(Touchable.disabled);
    hideHintLayer();
    int boosters;
    int coins = Boosters.getCoins();
    boolean allowed = true;
    if (reward == RewardType.SINGLE_RANDOM_REVEAL) {
      boosters = Boosters.getSingleHints();
      // With no stored single hints and 150 coins, 100 is deducted and 50 shown; with 80 coins the
      // hint is refused.
      if (boosters == 0) {
        if (coins >= 100) {
          int remaining = coins - 100;
          Boosters.setCoins(remaining);
          boardPanel.scorePanel.setScore(remaining);
        } else {
          allowed = false;
        }
      }
      if (allowed) {
        if (board.revealRandomCell(singleHintButton) != null) {
          // Only a stored booster is decremented; a paid hint leaves the count at 0 and showHint
          // displays that.
          if (boosters > 0) {
            boosters--;
            Boosters.setSingleHints(boosters);
          }
          singleHintButton.showHint(boosters);
        } else {
          stage.getRoot().setTouchable(Touchable.enabled);
        }
      }
    } else if (reward == RewardType.MULTI_RANDOM_REVEAL) {
      boosters = Boosters.getMultiHints();
      if (boosters == 0) {
        if (coins >= 200) {
          int remaining = coins - 200;
          Boosters.setCoins(remaining);
          boardPanel.scorePanel.setScore(remaining);
        } else {
          allowed = false;
        }
      }
      if (allowed) {
        int count = board.revealRandomCells(multiHintButton,
            puzzle.session.levelIndex);
        // A count of zero means no cell was revealed.
        if (count > 0) {
          if (boosters > 0) {
            boosters--;
            Boosters.setMultiHints(boosters);
          }
          multiHintButton.showHint(boosters);
        } else {
          stage.getRoot().setTouchable(Touchable.enabled);
        }
      }
    } else if (reward == RewardType.FINGER_REVEAL) {
      boosters = Boosters.getFingerHints();
      if (boosters == 0) {
        if (coins < 100) {
          allowed = false;
        } else {
          int remaining = coins - 100;
          Boosters.setCoins(remaining);
          boardPanel.scorePanel.setScore(remaining);
        }
      }
      if (allowed) {
        // Unlike the other branches no booster is taken here; useHintVideo decrements the finger
        // hint count.
        board.setSelectionMode(true);
        if (fingerHint == null) {
          TextureAtlas atlas = app.assets.get(Assets.atlas4Path, TextureAtlas.class);
          fingerHint = new HintOverlay(stage.getWidth(), stage.getHeight(), atlas.findRegion("close"),
              fingerHintButton,
              board, this);
        }
        fingerHint.setVisible(true);
        stage.addActor(fingerHint);
        // The board is lifted above the overlay so its cells stay on top while selection mode is
        // on.
        board.setZIndex(fingerHint.getZIndex() + 1);
        fingerHint.show();
      }
    } else if (reward == RewardType.ROCKET_REVEAL) {
      boosters = Boosters.getRockets();
      if (boosters == 0) {
        if (coins >= 200) {
          int remaining = coins - 200;
          Boosters.setCoins(remaining);
          boardPanel.scorePanel.setScore(remaining);
        } else {
          allowed = false;
        }
      }
      if (allowed) {
        // launchRocket returns null when the crossword has no word for it, which shows a toast
        // instead.
        if (launchRocket() != null) {
          if (boosters > 0) {
            boosters--;
            Boosters.setRockets(boosters);
          }
          rocketHintButton.showHint(boosters);
        } else {
          showToast(Localization.get("dont_available_for_rocket"));
          stage.getRoot().setTouchable(Touchable.enabled);
        }
      }
    }
    // When the player could neither use a booster nor pay, nothing is revealed and, if videos are
    // enabled, showNextPanel(false) is called.
    if (!allowed) {
      Platform platform = app.platform;
      if (platform != null && platform.isVideoEnabled()) {
        showNextPanel(false);
      }
    }
  }

  /**
   * Does nothing once the bomb is consumed. A new bomb goes on the next empty cell with a counter
   * equal to the word count; an existing bomb shows the saved move count.
   */
  private void placeBomb() {
    if (!GameState.isBombConsumed()) {
      if (board.bomb == null) {
        CellRule cell = board.nextEmptyCell(null);
        if (cell != null) {
          // The cell type must be set and refreshed before board.bomb is read below. The type
          // is also persisted, so the bomb returns on reload.
          cell.data.setState(5);
          cell.refresh();
          board.bomb.showResult(puzzle.session.getCrossword().getWords(false).size);
          GameState.putTileState(cell.data.getY(), cell.data.getX(), 5);
        }
      } else {
        int count = GameState.getNumOfBombMoves();
        board.bomb.showResult(count);
        // At zero moves the player gets, after 0.5 s, the video offer when the platform allows
        // continuing with a video, and the failure dialog otherwise.
        if (count == 0) {
          com.badlogic.gdx.scenes.scene2d.actions.DelayAction delay = com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(.5f);
          RunnableAction check = com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new Runnable() {
            @Override
            public void run() {
              Platform platform = app.platform;
              if (platform == null) {
                bombFailAction.run();
              } else if (platform.canContinueWithVideo()) {
                showBombRewardPopup();
              } else {
                bombFailAction.run();
              }
            }
          });
          stage.addAction(new SequenceAction(delay, check));
        }
      }
      if (board.bomb != null) {
        // The bomb's parent gets z index columns * rows - 1, which is 29 on a 5 by 6 grid.
        board.bomb.getParent().setZIndex(puzzle.session.getCrossword().columns * puzzle.session.getCrossword().rows - 1);
      }
    }
  }

  /**
   * Credits the coins at once, then flies them from the cell's centre, converted into score panel
   * coordinates, to the panel.
   */
  private void addCoinsFromCell(CellRule cell, int coins) {
    Boosters.setCoins(Boosters.getCoins() + coins);
    Vector2 start = cell.localToActorCoordinates(boardPanel.scorePanel, new Vector2(cell.getWidth() * .5f, cell.getHeight() * .5f));
    boardPanel.scorePanel.flyCoins(coins, start.x, start.y, null);
  }

  /**
   * Like placeBomb but for the coins pack, tile state 6, whose count starts at the word count or
   * comes from GameState.getNumOfGoldPack.
   */
  private void placeCoinsPack() {
    if (!GameState.isGoldPackConsumed()) {
      if (board.coinsPack == null) {
        CellRule cell = board.nextEmptyCell(null);
        if (cell != null) {
          cell.data.setState(6);
          cell.refresh();
          board.coinsPack.setCount(puzzle.session.getCrossword().getWords(false).size);
          GameState.putTileState(cell.data.getY(), cell.data.getX(), 6);
        }
      } else {
        int count = GameState.getNumOfGoldPack();
        board.coinsPack.setCount(count);
      }
    }
  }

  /**
   * An existing monster is positioned on its cell 10% of the cell height above its bottom and
   * drawn last among the board's children; otherwise the next empty cell gets tile state 8, which
   * moveMonster also uses.
   */
  private void placeMonster() {
    if (!GameState.isMonsterConsumed()) {
      BoardState monster = board.monster;
      if (monster != null) {
        monster.setY(monster.cell.getY()
            + monster.cell.getHeight() * .1f);
        monster.setX(monster.cell.getX()
            + (monster.cell.getWidth() * .5f
                - monster.getWidth() * monster.getScaleX() * 0.407051f));
        monster.setZIndex(board.getChildren().size);
      } else {
        CellRule cell = board.nextEmptyCell(null);
        if (cell != null) {
          cell.data.setState(8);
          cell.refresh();
          GameState.putTileState(cell.data.getY(), cell.data.getX(), 8);
        }
      }
    }
  }

  /**
   * Created once, hidden and parked left of the stage at the word row's height. A reward popup
   * that already exists is kept above it.
   */
  private void createComboPanel() {
    if (comboPanel == null) {
      comboPanel = new ComboBanner(this);
      comboPanel.setVisible(false);
      comboPanel.setX(-comboPanel.getWidth());
      comboPanel.setY(wordRow.getY());
      stage.addActor(comboPanel);
      if (rewardPopup != null) {
        rewardPopup.setZIndex(comboPanel.getZIndex() + 1);
      }
    }
  }

  /**
   * Flies the bonus icon along a cubic Bezier from the combo banner's left to the middle of
   * boardPanel, and credits the amount when it lands.
   */
  private void flyBonusIcon(final Runnable action, final int amount) {
    if (bonusIcon == null) {
      bonusIcon = new com.badlogic.gdx.scenes.scene2d.ui.Image(Textures.bonusIcon);
      bonusIcon.setVisible(false);
      stage.addActor(bonusIcon);
    }
    float stageWidth = stage.getWidth();
    float halfIconWidth = bonusIcon.getWidth() * .5f;
    float x, y, x1, y1, x2, y2, x3, y3;
    // Start is 5% in from the left, vertically centred on the combo banner; end centres the icon
    // horizontally. On a 720 wide stage with a 60 wide icon, x is 36 and x3 is 330.
    x = .05f * stageWidth;
    y = comboPanel.getY() + (comboPanel.getHeight() - bonusIcon.getHeight()) * .5f;
    x2 = stageWidth * .5f;
    x3 = x2 - halfIconWidth;
    y3 = boardPanel.getY() + boardPanel.getHeight() * .5f;
    // Two control layouts are picked at random. In the first the controls sit at the start x and
    // halfway along the path, for example x2 = (330 - 36) / 2 + 36 = 183. In the second they sit
    // at a quarter and half of the stage width, 180 and 360 at width 720.
    if (!com.badlogic.gdx.math.MathUtils.randomBoolean()) {
      x2 = (x3 - x) * .5f + x;
      y1 = (y3 - y) * .5f + y;
      x1 = x;
      y2 = y3;
    } else {
      x1 = stageWidth * .25f;
      y1 = comboPanel.getY();
      y2 = comboPanel.getY() + (y3 - comboPanel.getY()) * .5f;
    }
    bonusIcon.setColor(ThemePalette.toastTint);
    BezierAction flight = new BezierAction();
    flight.setDuration(.71f);
    flight.setInterpolation(Interpolations.cubicInOut);
    flight.setStartPoint(x, y);
    flight.setFirstControl(x1, y1);
    flight.setSecondControl(x2, y2);
    flight.setEndPoint(x3, y3);
    RunnableAction done = new RunnableAction();
    done.setRunnable(new Runnable() {

      @Override
      public void run() {
        bonusIcon.setVisible(false);
        // The amount is added to levelBonus and the new total saved in one step: a bonus of 20
        // plus 5 stores 25.
        GameState.setCombReward(levelBonus += amount);
        boardPanel.comboPanel.showCombo(levelBonus, action);
      }
    });
    SequenceAction sequence = new SequenceAction();
    sequence.addAction(flight);
    sequence.addAction(done);
    bonusIcon.setPosition(x, y);
    bonusIcon.setVisible(true);
    bonusIcon.addAction(sequence);
  }

  /**
   * No-op without an intro. The intro takes the next empty cell, marked with state 7, and touch is
   * disabled until the listener's onArrived.
   */
  private void startBoardIntro() {
    if (boardIntro == null)
      return;
    CellRule cell = board.nextEmptyCell(null);
    if (cell != null) {
      cell.data.setState(7);
      cell.intro = boardIntro;
      stage.getRoot().setTouchable(Touchable.disabled);
      boardIntro.attach(cell, boardIntroListener);
    }
  }

  /**
   * Height left for the board between the word row's top and the bottom of boardPanel.
   */
  private float boardAreaHeight() {
    return stage.getHeight() - boardPanel.getHeight()
        - (wordRow.getY() + wordRow.getHeight());
  }

  /**
   * Tutorial step 2. It starts fully transparent and shows the crossword's words from
   * getWords(true) against the wheel tiles.
   */
  private void showRevealTutorial() {
    BaseScreen tutorial = new WordRevealScreen(this, letterWheel);
    dialog = tutorial;
    tutorial.step = 2;
    stage.addActor(tutorial);
    dialog.getColor().a = 0f;
    dialog.pointAt(letterWheel, BaseScreen.Style.DISC);
    ((WordRevealScreen) dialog).showWords(
        letterWheel.tiles, puzzle.session.getCrossword().getWords(true));
  }

  /**
   * Opens at most one tutorial per call. Item tutorials come first, in the order bomb, coins pack,
   * monster, each only once. Then for levels 0 to 10 the saved step must match the level: step n +
   * 1 at level n for levels 0 to 4, and step 6 at level 10.
   */
  private void showTutorials() {
    if (board.bomb != null && !GameState.isBombTutorialShown()) {
      dialog = new MessageScreen(this);
      stage.addActor(dialog);
      dialog.scale = 1.3f;
      dialog.pointAt(board.bomb, BaseScreen.Style.DISC);
      final MessageScreen message = (MessageScreen) dialog;
      dialog.setTitle(Localization.get("bomb_tutor"));
      message.showMessage(Localization.get("got"));
      dialog.setOnOpen(null);
      dialog.dismissAction = new BaseScreen.DismissAction() {

        @Override
        public void onDismiss() {
          ((MessageScreen) dialog).messageButton.setDisabled(true);
          GameState.setBombTutorialShown();
        }
      };
      message.attachMessageAction(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
        @Override
        public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event,
            com.badlogic.gdx.scenes.scene2d.Actor actor) {
          dialog.dismissAction.onDismiss();
          dialog.closeTo(closeTutorialAction, true);
        }

      });
      return;
    }
    if (board.coinsPack != null && !GameState.isCoinsTutorialShown()) {
      dialog = new MessageScreen(this);
      stage.addActor(dialog);
      dialog.scale = 1.5f;
      dialog.pointAt(board.coinsPack, BaseScreen.Style.DISC);
      final MessageScreen message = (MessageScreen) dialog;
      dialog.setTitle(Localization.get("gold_coins_pack_tut"));
      message.showMessage(Localization.get("got"));
      dialog.setOnOpen(null);
      dialog.dismissAction = new BaseScreen.DismissAction() {

        @Override
        public void onDismiss() {
          ((MessageScreen) dialog).messageButton.setDisabled(true);
          GameState.setCoinsTutorialShown();
        }
      };
      message.attachMessageAction(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
        @Override
        public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event,
            com.badlogic.gdx.scenes.scene2d.Actor actor) {
          dialog.dismissAction.onDismiss();
          dialog.closeTo(closeTutorialAction, true);
        }

      });
      return;
    }
    if (board.monster != null && !GameState.isMonsterTutorialShown()) {
      dialog = new MessageScreen(this);
      stage.addActor(dialog);
      dialog.scale = 1.3f;
      dialog.pointAt(board.monster, BaseScreen.Style.DISC);
      final MessageScreen message = (MessageScreen) dialog;
      dialog.setTitle(Localization.get("monster_tutor"));
      message.showMessage(Localization.get("got"));
      message.setOnOpen(null);
      dialog.dismissAction = new BaseScreen.DismissAction() {

        @Override
        public void onDismiss() {
          ((MessageScreen) dialog).messageButton.setDisabled(true);
          GameState.setMonsterTutorialShown();
        }
      };
      message.attachMessageAction(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
        @Override
        public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event,
            com.badlogic.gdx.scenes.scene2d.Actor actor) {
          dialog.dismissAction.onDismiss();
          dialog.closeTo(closeTutorialAction, true);
        }

      });
      return;
    }
    int level = puzzle.session.levelIndex;
    if (level > 10) {
      return;
    }
    int step = GameState.getTutStep();
    // Each tutorial carries the next step, which closeTutorial or closeSplashTutorial saves: step
    // 1 at level 0 opens the reveal tutorial with step 2.
    if (step == 1 && level == 0) {
      showRevealTutorial();
    } else if (step == 3 && level == 2) {
      showSingleHintTutorial();
    } else if (step == 2 && level == 1) {
      showShuffleTutorial();
    } else if (step == 5 && level == 4) {
      showMultiHintTutorial();
    } else if (step == 4 && level == 3) {
      showFingerHintTutorial();
    } else if (step == 6 && level == 10) {
      showRocketTutorial();
    }
  }

  /**
   * Step 3. The pointer is turned 180 degrees and its arrow ends at the top of the letter wheel.
   */
  private void showShuffleTutorial() {
    BaseScreen tutorial = new SplashScreen(this);
    dialog = tutorial;
    tutorial.step = 3;
    stage.addActor(tutorial);
    dialog.pointAt(shuffleButton, BaseScreen.Style.DISC);
    dialog.rotate(180.0F);
    dialog.setTitle(Localization.get("shuffle_tutor"));
    dialog.arrow.setY(letterWheel.getY() + letterWheel.getHeight()
        - dialog.arrow.getHeight());
  }

  /**
   * Step 4, pointing at the single-hint button.
   */
  private void showSingleHintTutorial() {
    BaseScreen tutorial = new SplashScreen(this);
    dialog = tutorial;
    tutorial.step = 4;
    stage.addActor(tutorial);
    dialog.pointAt(singleHintButton, BaseScreen.Style.DISC);
    dialog.rotate(0f);
    dialog.setTitle(
        Localization.get("single_random_hint_tutor"));
  }

  /**
   * Only splash tutorials are closed here, so a hint button ends its own tutorial and saves the
   * next step, while the item message tutorials stay open.
   */
  private void closeSplashTutorial() {
    if (dialog != null && dialog instanceof SplashScreen) {
      GameState.setTutStep(dialog.step);
      ((SplashScreen) dialog).closeTo(closeTutorialAction, true);
    }
  }

  /**
   * Step 5, pointing at the finger-hint button.
   */
  private void showFingerHintTutorial() {
    BaseScreen tutorial = new SplashScreen(this);
    dialog = tutorial;
    tutorial.step = 5;
    stage.addActor(tutorial);
    dialog.pointAt(fingerHintButton, BaseScreen.Style.DISC);
    dialog.rotate(0f);
    dialog.setTitle(Localization.get("finger_hint_tutor"));
  }

  /**
   * Closes any dialog after saving its step; the shuffle button uses it.
   */
  private void closeTutorial() {
    if (dialog != null) {
      GameState.setTutStep(dialog.step);
      dialog.closeTo(closeTutorialAction, true);
    }
  }

  /**
   * Step 6. The arrow is placed at the top edge of the letter wheel.
   */
  private void showMultiHintTutorial() {
    BaseScreen tutorial = new SplashScreen(this);
    dialog = tutorial;
    tutorial.step = 6;
    stage.addActor(tutorial);
    dialog.pointAt(multiHintButton, BaseScreen.Style.DISC);
    dialog.rotate(0f);
    dialog.setTitle(Localization.get("many_random_hint_tutor"));
    dialog.arrow.setY(letterWheel.getY() + letterWheel.getHeight());
  }

  /**
   * Hides everything in the intro's order and runs after when the last actor is out.
   */
  private void playOutro(Runnable after) {
    // The banner is hidden only while part of it is on screen, that is when its right edge is past
    // x = 0.
    if (comboPanel != null && comboPanel.getX() + comboPanel.getWidth() > 0f) {
      comboPanel.hideBanner();
    }
    // boardPanel moves back up by its height, undoing the intro's move down.
    boardPanel.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(0f, boardPanel.getHeight(), .2f, Interpolations.backIn));
    // This mirrors playIntro. Without a video button the delays run 0.3, 0.4, 0.5 and 0.6 s; with
    // one they run 0.3, 0.4, 0.5, 0.6 and 0.7 s. after goes with fingerHintButton, the last actor
    // hidden.
    float delay = .3f;
    DeviceInfo.animateOut(board, .3f, null);
    if (videoButton != null) {
      delay = .4f;
      DeviceInfo.animateOut(videoButton, .4f, null);
    }
    delay += .1f;

    DeviceInfo.animateOut(rocketHintButton, delay, null);
    DeviceInfo.animateOut(rocket, delay, null);
    DeviceInfo.animateOut(singleHintButton, delay, null);
    DeviceInfo.animateOut(letterWheel, delay, null);
    // The glow fades in 0.1 s, starting together with the letter wheel group.
    if (glowEffect != null)
      glowEffect.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(delay), com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut(.1f)));
    delay += .1f;
    DeviceInfo.animateOut(bonusWordButton, delay, null);
    DeviceInfo.animateOut(multiHintButton, delay, null);
    delay += .1f;
    DeviceInfo.animateOut(shuffleButton, delay, null);
    DeviceInfo.animateOut(fingerHintButton, delay, after);
  }

  /**
   * Step 7. The rocket actor is raised above its button so the pointer and the rocket both show.
   */
  private void showRocketTutorial() {
    BaseScreen tutorial = new SplashScreen(this);
    dialog = tutorial;
    tutorial.step = 7;
    stage.addActor(tutorial);
    dialog.pointAt(rocketHintButton, BaseScreen.Style.DISC);
    dialog.rotate(180.0F);
    dialog.setTitle(Localization.get("raketa_hint_tut"));
    rocket.setZIndex(rocketHintButton.getZIndex() + 1);
  }

  /**
   * Created once, bottom-aligned with the wheel and 3% of the stage width from the left edge.
   */
  private void createShuffleButton() {
    if (shuffleButton == null) {
      shuffleButton = new com.badlogic.gdx.scenes.scene2d.ui.ImageButton(
          new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(Textures.shuffleUp),
          new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(Textures.shuffleDown));
      shuffleButton.setOrigin(Align.center);
      shuffleButton.setTransform(true);
      shuffleButton.setY(letterWheel.getY());
      shuffleButton.setX(stage.getWidth() * 0.03f);
      stage.addActor(shuffleButton);
      shuffleButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
        @Override
        public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event,
            com.badlogic.gdx.scenes.scene2d.Actor actor) {
          // The tutorial is closed first, so pressing shuffle also ends the shuffle tutorial and
          // saves its step.
          closeTutorial();
          letterWheel.shuffle();
          if (!ThemeHelper.muted)
            app.assets.get("afx/shuffle_chars.mp3", com.badlogic.gdx.audio.Sound.class).play(0.12f);
        }
      });
    }
  }

  /**
   * The board is created once and handed to the controller, then recoloured and rebuilt for every
   * level.
   */
  private void createBoard(Crossword mainWord) {
    if (board == null) {
      board = new BoardActor();
      stage.addActor(board);
      puzzle.setBoard(board);
    }
    board.setCellColor(ThemeHelper.paletteColor(puzzle.session.levelIndex));
    board.setLetterColor(ThemePalette.fadedColor(puzzle.session.levelIndex));
    // The board's height budget is whatever is left after boardPanel and the wordRow's top edge.
    // The board is then centred in that gap. Worked: a stage 1280 high, boardPanel 100, wordRow top
    // 700 and board 400 give y = 700 + (1280 - 100 - 700 - 400) / 2 = 740.
    float h3 = boardAreaHeight();
    // The width given to build leaves a 3% margin on each side: 720 - 2 * 21.6 = 676.8.
    float offset = stage.getWidth() * 0.03f;
    board.build(mainWord, this,
        stage.getWidth() - offset * 2,
        h3);
    h3 = wordRow.getY() + wordRow.getHeight();
    h3 += (stage.getHeight() - boardPanel.getHeight() - h3 - board.getHeight()) * .5f;
    board.setY(h3);
    board.setOrigin(Align.center);
    board.setX((stage.getWidth() - board.getWidth())
        * .5f);
    // The board goes just below the wheel and boardPanel just above the board.
    board.setZIndex(letterWheel.getZIndex() - 1);
    boardPanel.setZIndex(board.getZIndex() + 1);
  }

  /**
   * Tile font colours are static styles on LetterTile and are set for this level before setLetters
   * runs.
   */
  private void createLetterWheel(char[] letters) {
    LetterTile.normalStyle.fontColor = ThemePalette.altColor(puzzle.session.levelIndex);
    LetterTile.highlightStyle.fontColor = ThemePalette.defaultColor(puzzle.session.levelIndex);
    if (letterWheel == null) {
      letterWheel = new LetterWheel();
      letterWheel.setScreen(this);
      letterWheel.setOrigin(Align.center);
      // The wheel is centred horizontally and lifted by 5% of its height on tall screens, 10%
      // otherwise; this happens once, at creation.
      letterWheel.setX((stage.getWidth() - letterWheel.getWidth()) * 0.5f);
      if (DeviceInfo.isTallScreen()) {
        letterWheel.setY(letterWheel.getHeight() * 0.05f);
      } else {
        letterWheel.setY(letterWheel.getHeight() * .1f);
      }
      letterWheel.setController(puzzle);
      puzzle.setWheel(letterWheel);
      stage.addActor(letterWheel);
    }
    letterWheel.setWheelColor(ThemePalette.faintColor(puzzle.session.levelIndex));
    letterWheel.setLetters(letters);
  }

  private void createWordRow() {
    if (wordRow == null) {
      wordRow = new WordRow(this);
      // The row sits above the wheel with a gap of 5% of its own height.
      wordRow.setY(letterWheel.getY() + letterWheel.getHeight() + wordRow.getHeight() * .05f);
      stage.addActor(wordRow);
      puzzle.setHeader(wordRow);
    }
    wordRow.setColor(ThemeHelper.paletteColor(puzzle.session.levelIndex));
  }

  /**
   * Centred horizontally and kept above both wheel and board; callers add it to the stage.
   */
  private void createFeedbackPanel() {
    feedbackPanel = new FeedbackPanel(this);
    feedbackPanel.setX(
        (stage.getWidth() - feedbackPanel.getWidth())
            * .5f);
    feedbackPanel
        .setZIndex(Math.max(letterWheel.getZIndex(), board.getZIndex())
            + 1);
  }

  private void createSparkleActor() {
    sparkleActor = new SparkleActor();
    // The y is 10% of the header region height plus the sparkle centred in that height: a 100 high
    // header and a 40 high sparkle give 10 + 30 = 40.
    float mul = Textures.headerRegion.getRegionHeight() * .1f;
    sparkleActor.setY(mul
        + (Textures.headerRegion.getRegionHeight() - sparkleActor.getHeight())
            * .5f);
    sparkleActor.setX(
        (stage.getWidth() - sparkleActor.getWidth())
            * 0.5f);
    stage.addActor(sparkleActor);
  }

  // From level 12 on, every fourth level gets the next enabled special item
  private void pickSpecialItem() {
    boolean anyEnabled = false;
    // This is cleared before any early return. A level that places no item therefore leaves
    // specialItemPending false, and afterRevealAction may then show the pending dialog.
    specialItemPending = false;
    int level = puzzle.session.levelIndex;
    // Items only come on levels 12, 16, 20 and so on; level 13 gives (13 - 12) % 4 = 1 and
    // returns.
    if (level < 12) {
      return;
    }
    if ((level - 12) % 4 != 0) {
      return;
    }
    for (Integer i : ItemConfig.levelUnlocks.keySet()) {
      if (ItemConfig.levelUnlocks.get(i).booleanValue()) {
        anyEnabled = true;
        break;
      }
    }
    if (!anyEnabled) {
      return;
    }
    // The search starts after the saved boost type and wraps after the last index. With four
    // items, a saved type of 1, item 2 off and item 3 on, the loop tries 2 and then places the
    // monster at 3; a saved type of 3 restarts at 0.
    if ((specialItemIndex = GameState.getBoostType()) == ItemConfig.levelUnlocks.size() - 1) {
      specialItemIndex = -1;
    }
    while (true) {
      int next = ++specialItemIndex;
      Map<Integer, Boolean> items = ItemConfig.levelUnlocks;
      if (items.get(next).booleanValue()) {
        if (specialItemIndex == 0) {
          createBoardIntro();
        } else if (specialItemIndex == 2) {
          placeCoinsPack();
        } else if (specialItemIndex == 1) {
          placeBomb();
        } else if (specialItemIndex == 3) {
          placeMonster();
        }
        // The flag is set whenever an enabled item is chosen, even if its placement places nothing
        // because it was consumed or no empty cell exists.
        specialItemPending = true;
        return;
      }
      if (specialItemIndex == items.size() - 1) {
        specialItemIndex = -1;
      }
    }
  }

  /**
   * The intro is only created until it has been consumed; showHitBoost marks that.
   */
  private void createBoardIntro() {
    if (!GameState.isUfoConsumed()) {
      boardIntro = new BoardIntro(this);
    }
  }

  /**
   * Returns null with no side effects when the crossword finds no word. Otherwise the word is
   * marked and saved, touch is disabled, the rocket is raised above the wheel and flown along the
   * word's cells.
   */
  private Word launchRocket() {
    Word wordInfo = puzzle.session.getCrossword().findRocketWord(board);
    if (wordInfo == null) {
      return null;
    }
    stage.getRoot().setTouchable(Touchable.disabled);
    wordInfo.rocket = true;
    GameState.addRocketWord(wordInfo.id);
    if (rocket.getZIndex() <= letterWheel.getZIndex()) {
      rocket.setZIndex(letterWheel.getZIndex() + 1);
    }
    com.badlogic.gdx.utils.Array<CellRule> cells = board.getWordCells(wordInfo);
    rocket.launch(cells, wordInfo.direction);
    if (!ThemeHelper.muted)
      app.assets
          .get("afx/rocket_fly.mp3", com.badlogic.gdx.audio.Sound.class)
          .play(1f);
    return wordInfo;
  }

  /**
   * The glow follows the wheel, which takes the level's palette colour.
   */
  private void attachGlowEffect() {
    if (glowEffect != null) {
      glowEffect.attachTo(letterWheel);
      glowEffect.start();
    }
    letterWheel.setColor(ThemeHelper.paletteColor(puzzle.session.levelIndex));
  }

  /**
   * Each hint stays locked below its unlock level and plays its unlock on that exact level: single
   * at 2, finger at 3, multi at 4, rocket at 10. The numbers in the button handlers' blocked
   * messages are these indexes plus one, matching the level number given to comboPanel.setLevel.
   */
  private void updateHintLocks() {
    int lvl = puzzle.session.levelIndex;
    if (lvl < 2) {
      singleHintButton.setLocked(true);
    } else {
      if (lvl == 2) {
        singleHintButton.playUnlock();
      }
    }
    if (puzzle.session.levelIndex < 3) {
      fingerHintButton.setLocked(true);
    } else {
      if (puzzle.session.levelIndex == 3) {
        fingerHintButton.playUnlock();
      }
    }
    if (puzzle.session.levelIndex < 4) {
      multiHintButton.setLocked(true);
    } else {
      if (puzzle.session.levelIndex == 4) {
        multiHintButton.playUnlock();
      }
    }
    if (puzzle.session.levelIndex < 10) {
      rocketHintButton.setLocked(true);
    } else {
      if (puzzle.session.levelIndex == 10) {
        rocketHintButton.playUnlock();
      }
    }
  }

  /**
   * Moves the monster to the next empty cell after its current one.
   */
  public void moveMonster() {
    CellRule newCell = board.nextEmptyCell(board.monster.cell);
    CellRule oldCell = board.monster.cell;
    oldCell.hasMonster = false;
    // The old cell is reset to 0 and its saved state removed only while it still holds state 8, so
    // a state written by something else is kept.
    if (oldCell.data.getState() == 8) {
      board.monster.cell.data.setState(0);
      GameState.removeTileState(board.monster.cell.data.getY(),
          board.monster.cell.data.getX());
    }
    // With no empty cell left the monster is removed from the board.
    if (newCell == null) {
      board.monster.remove();
      board.monster = null;
    } else {
      board.monster.cell = newCell;
      board.monster.cell.hasMonster = true;
      board.monster.cell.data.setState(8);
      GameState.putTileState(
          board.monster.cell.data.getY(),
          board.monster.cell.data.getX(), 8);
      board.monster.cell.refresh();
      float oldx, oldy, newx, newy;
      oldy = board.monster.getY();
      oldx = board.monster.getX();
      // The target uses the same placement as placeMonster, and moveTo animates from the current
      // position.
      newy = newCell.getY() + newCell.getHeight() * .1f;
      newx = newCell.getX() + (newCell.getWidth() * .5f
          - board.monster.getWidth()
              * board.monster.getScaleX() * 0.407051f);
      board.monster.moveTo(newCell, oldx, oldy, newx, newy);
    }
  }

  /**
   * With offers enabled the dialog opens at most once per four levels and never on an offer level:
   * from 0 it opens at level 4, and next at 8 unless 8 is an offer level.
   */
  public void checkBuyCoinsOffer() {
    if (Boosters.isOfferEnabled()) {
      int level = puzzle.session.levelIndex;
      if (level - lastOfferLevel >= 4 && !ItemConfig.isOfferLevel(level)) {
        lastOfferLevel = puzzle.session.levelIndex;
        showBuyCoinsDialog();
      }
    }
  }

  /**
   * Both screens are built on first use and reused; complete picks which one opens.
   */
  public void showBonusWords(boolean complete) {
    if (complete) {
      if (wordsCompleteDialog == null) {
        wordsCompleteDialog = new WordsCompleteScreen(stage.getWidth(), stage.getHeight(),
            this, boardPanel);
      }
      stage.addActor(wordsCompleteDialog);
      wordsCompleteDialog.open();
    } else {
      if (wordsIncompleteDialog == null) {
        wordsIncompleteDialog = new WordsIncompleteScreen(stage.getWidth(), stage.getHeight(),
            this);
      }
      stage.addActor(wordsIncompleteDialog);
      wordsIncompleteDialog.open();
    }
  }

  /**
   * Built once and reused on later opens.
   */
  public void showBuyCoinsDialog() {
    if (buyCoinsDialog == null) {
      buyCoinsDialog = new BuyCoinsDialog(stage.getWidth(), stage.getHeight(), this);
    }
    stage.addActor(buyCoinsDialog);
    buyCoinsDialog.open();
  }

  /**
   * Left edge at 3% of the stage width, at the multi-hint button's height.
   */
  public void layoutBonusWordButton() {
    bonusWordButton.setX(stage.getWidth() * 0.03f);
    bonusWordButton.setY(multiHintButton.getY());
  }

  /**
   * Zeroes the glow's combo, the session move count and the saved count.
   */
  public void resetCombo(Runnable after) {
    if (glowEffect != null)
      glowEffect.setCombo(0);
    puzzle.session.moveCount = 0;
    GameState.setCombCount(0);
    // after runs through the combo panel when there is one, otherwise at once.
    if (comboPanel != null) {
      comboPanel.slideIn(after);
    } else {
      after.run();
    }
  }

  /**
   * Clears any pending DelayedRunner work and stops it until hideHintLayer enables it.
   */
  public void clearHintState() {
    DelayedRunner.reset();
    DelayedRunner.setEnabled(false);
  }

  public void onWordSlideFinished() {
    clearHintState();
  }

  /**
   * Counts of zero or less show nothing; the sparkle actor is created on first use.
   */
  public void showComboCount(int stars) {
    if (stars > 0) {
      if (sparkleActor == null) {
        createSparkleActor();
      }
      sparkleActor.startSparkle(ThemeHelper.paletteColor(puzzle.session.levelIndex));
    }
  }

  /**
   * Relies on feedbackPanel having been created by showExtraBoost or showComboEffect.
   */
  public void showBonusMessage(int bonus) {
    feedbackPanel.showFeedback(ThemePalette.bonusColor, ThemePalette.bonusText(bonus));
  }

  /**
   * A defused bomb is marked consumed and its move count cleared, so placeBomb skips it on later
   * levels. The message appears after 0.5 s, above the word row.
   */
  public void showExtraBoost(CellRule cell) {
    GameState.setBombConsumed();
    GameState.clearNumOfBombMoves();
    board.bomb.slideOut();
    if (feedbackPanel == null) {
      createFeedbackPanel();
    }
    if (feedbackPanel.getParent() == null) {
      stage.addActor(feedbackPanel);
    }
    feedbackPanel.setY(wordRow.getY() + wordRow.getHeight());
    com.badlogic.gdx.scenes.scene2d.actions.DelayAction delay = com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(.5f);
    RunnableAction r = com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new Runnable() {
      @Override
      public void run() {
        feedbackPanel.showFeedback(ThemePalette.bombColor, Localization.get("bomb_destroed"));
      }
    });
    feedbackPanel.addAction(new SequenceAction(delay, r));
  }

  public void showCounterBoost(CellRule cell) {
    // The payout is the pack's remaining count, read before the pack is removed.
    int coins = board.coinsPack.getCount();
    com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle style = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(app.assets.get(Assets.uiFontPath,
        com.badlogic.gdx.graphics.g2d.BitmapFont.class), com.badlogic.gdx.graphics.Color.WHITE);
    floatingLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label("+" + coins, style);
    floatingLabel.setOrigin(Align.bottomLeft);
    floatingLabel.setY(cell.getY() + cell.getHeight());
    floatingLabel.setX(cell.getX() + (cell.getWidth() - floatingLabel.getWidth()) * .5f);
    board.addActor(floatingLabel);
    // The label rises 1.5 cell heights over 0.7 s and fades out over 0.231 s starting at 0.462 s,
    // so it is gone after 0.693 s.
    com.badlogic.gdx.scenes.scene2d.actions.MoveByAction move = com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(0f, cell.getHeight() * 1.5f, .7f,
        com.badlogic.gdx.math.Interpolation.sineOut);
    floatingLabel.addAction(move);
    com.badlogic.gdx.scenes.scene2d.actions.AlphaAction alpha = com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut(0.231f);
    RunnableAction done = com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new Runnable() {

      @Override
      public void run() {
        floatingLabel.remove();
        floatingLabel = null;
      }
    });
    SequenceAction seq = new SequenceAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.462f), alpha, done);
    floatingLabel.addAction(seq);
    // The pack is taken off the board and the cell, and its coins are then credited.
    cell.coinsPack.highlighted = true;
    CounterLabel pack = board.coinsPack;
    pack.highlighted = true;
    pack.remove();
    board.coinsPack = null;
    if (cell.coinsPack != null) {
      cell.coinsPack.remove();
    }
    cell.coinsPack = null;
    addCoinsFromCell(cell, coins);

  }

  /**
   * Called when the monster's cell is solved: the monster fades in 0.1 s and is removed, and up to
   * 10 cells get a frame flown to them.
   */
  public void revealBonus(final CellRule cell) {
    com.badlogic.gdx.scenes.scene2d.actions.AlphaAction clear = com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut(0.1f);
    RunnableAction r = com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new Runnable() {
      @Override
      public void run() {
        if (board.monster != null) {
          board.monster.remove();
          board.monster = null;
        }
      }
    });
    board.monster.addAction(new SequenceAction(clear, r));
    cell.hasMonster = false;
    com.badlogic.gdx.utils.Array<CellRule> cells = board.selectUpTo(10);
    // With no cells to pick the player gets 1 coin and the monster is not marked consumed.
    if (cells.size == 0) {
      addCoinsFromCell(cell, 1);
    } else {
      GameState.setMonsterConsumed();
    }

    for (int i = 0; i < cells.size; i++) {
      final FrameAnimationActor frame = new FrameAnimationActor();
      board.addActor(frame);

      // Frames are scaled to 75% of the cell width and centred: an 80 wide cell and a 40 wide
      // frame give scale 1.5 and dx = (80 - 60) / 2 = 10.
      frame.setScale(cell.getWidth() * 0.75f / frame.getWidth());
      final float dx = (cell.getWidth() - frame.getWidth() * frame.getScaleX()) * .5f;
      final float dy = (cell.getHeight() - frame.getHeight() * frame.getScaleY()) * .5f;
      frame.setX(cell.getX() + dx);
      frame.setY(cell.getY() + dy);

      final CellRule target = cells.get(i);
      // Each target gets state 4, saved so a reload keeps it.
      target.data.setState(4);
      GameState.putTileState(target.data.getY(), target.data.getX(), 4);
      target.attachFrame(frame);

      com.badlogic.gdx.scenes.scene2d.actions.MoveToAction move = com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo(target.getX() + dx, target.getY() + dy, 0.5f,
          com.badlogic.gdx.math.Interpolation.sineOut);
      RunnableAction done = com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new Runnable() {
        @Override
        public void run() {
          // On arrival the frame is moved from the board into the target cell at the same centring
          // offset.
          frame.remove();
          frame.setPosition(dx, dy);
          target.addActor(frame);
        }
      });
      frame.addAction(new SequenceAction(move, done));
    }
  }

  /**
   * Hitting the intro actor plays its outro, marks it consumed and flies 14 coins from the cell to
   * the score panel.
   */
  public void showHitBoost(CellRule cell) {
    boardIntro.playOutro();
    GameState.setUfoConsumed();
    Vector2 start = cell.localToActorCoordinates(boardPanel.scorePanel, new Vector2(cell.getWidth() * .5f, cell.getHeight() * .5f));
    int points = 14;
    Boosters.setCoins(Boosters.getCoins() + points);
    boardPanel.scorePanel.flyCoins(points, start.x, start.y, null);

  }

  /**
   * The bomb counter is set to 0 at once. Accepting starts a rewarded video, or shows a toast when
   * none is ready; declining explodes the bomb.
   */
  public void showBombRewardPopup() {
    board.bomb.clearActions();
    board.bomb.showResultInstant(0);
    RewardPopup.RewardListener listener = new RewardPopup.RewardListener() {
      @Override
      public void onResult(boolean accepted) {
        if (accepted) {
          if (!app.platform.isRewardedVideoReady()) {
            showToast(Localization.get("no_video"));
          } else {
            app.platform.showRewardedVideo(videoCallback);
          }
        } else {
          explodeBomb();
        }
      }
    };
    if (rewardPopup == null) {
      rewardPopup = new RewardPopup(stage.getWidth(), stage.getHeight(),
          this);
    } else {
      rewardPopup.setVisible(true);
    }
    rewardPopup.setListener(listener);
    stage.addActor(rewardPopup);
    rewardPopup.open();
  }

  /**
   * Returns while the panel is already on the stage, so only one praise message runs at a time.
   */
  public void showComboEffect() {
    if (feedbackPanel != null && feedbackPanel.getParent() != null) {
      return;
    }
    if (feedbackPanel == null) {
      createFeedbackPanel();
    }
    // This sits at the word row's middle, unlike showExtraBoost, which uses its top edge.
    feedbackPanel.setY(
        wordRow.getY() + wordRow.getHeight()
            * .5f);
    feedbackPanel
        .setZIndex(Math.max(letterWheel.getZIndex(),
            board.getZIndex())
            + 1);
    if (feedbackPanel.getParent() == null) {
      stage.addActor(feedbackPanel);
    }
    feedbackPanel.showNextFeedback(ThemePalette.praiseColor);
  }

  /**
   * The camera is moved by the new width and height and updated.
   */
  public void onResize(int width, int height) {
    camera.translate(width, height);
    camera.update();
  }

  /**
   * Stops the single-hint pulse and lets DelayedRunner run again.
   */
  public void hideHintLayer() {
    if (singleHintButton != null)
      singleHintButton.stopPulse();
    DelayedRunner.setEnabled(true);
  }

  @Override
  public void update(float delta) {
    super.update(delta);
    // DelayedRunner is ticked every frame.
    DelayedRunner.update(delta);
    if (shake.isActive()) {
      // The root takes the raw offset, and the shader gets it scaled: an offset of (4, -2) with
      // Assets.scale 2 moves the root to (4, -2) and sets u_pos to (8, -4).
      Vector2 offset = shake.next();
      stage.getRoot().setPosition(offset.x, offset.y);
      float scale = Assets.scale;
      offset.y = offset.y * scale;
      offset.x *= scale;
      if (glowEffect != null) {
        glowEffect.shader.setUniformf("u_pos", offset);
      }
    }
  }

  /**
   * Flies one sparkle per target from the source actor to its cell and shows the letters.
   */
  public void showHintLetters(final com.badlogic.gdx.utils.Array<CellRule> targets, com.badlogic.gdx.scenes.scene2d.Actor target) {
    if (!ThemeHelper.muted)
      app.assets.get("afx/hint.mp3", com.badlogic.gdx.audio.Sound.class).play(0.52f);
    // When the source is a cell, as in the finger reveal, the sparkles start from fingerHintButton
    // and the chosen cell loses its tint.
    if (target instanceof CellRule) {
      target = fingerHintButton;
      targets.get(0).setTint(null);
    }
    for (int i = 0; i < targets.size; i++) {
      final CellRule cell = targets.get(i);
      // Type 2 is written to each revealed cell and persisted with putTileState, so a reload keeps
      // it.
      cell.data.setState(2);
      GameState.putTileState(cell.data.getY(), cell.data.getX(), 2);
      SparkleEmitter sparkleView = new SparkleEmitter();
      cell.sparkle = sparkleView;
      float toY = target.getY()
          + target.getHeight() * .5f - sparkleView.getWidth() * .5f;
      float toX = target.getX()
          + target.getWidth() * .5f - sparkleView.getWidth() * .5f;
      sparkleView.setPosition(toX, toY);
      Vector2 cellPosition = cell.getBounds();
      // Centres the sparkle on the cell: the end point is moved back by half the difference
      // between sparkle width and cell width.
      float offset = (sparkleView.getWidth() - cell.getWidth()) * .5f;
      stage.addActor(sparkleView);
      sparkleView.setZIndex(singleHintButton.getZIndex() - 1);
      RotatingBezierAction bezier = new RotatingBezierAction();
      bezier.setDuration(.7f);
      bezier.setStartPoint(toX, toY);
      bezier.setFirstControl(toX, toY);
      bezier.setSecondControl(stage.getWidth() * .5f, target.getY());
      bezier.setEndPoint(cellPosition.x - offset,
          cellPosition.y - offset);
      bezier.setInterpolation(com.badlogic.gdx.math.Interpolation.sineIn);
      // Only the last sparkle's completion hands all targets to solveCells, clears the hint state
      // and re-enables touch, so the cells are solved once after every letter is shown.
      final boolean last = i == targets.size - 1;
      RunnableAction done = new RunnableAction();
      done.setRunnable(new Runnable() {
        @Override
        public void run() {
          cell.showLetter();
          cell.refresh();
          cell.setTint(null);
          SparkleEmitter sparkle = cell.sparkle;
          if (sparkle != null) {
            sparkle.clearParticles();
            cell.sparkle.remove();
            cell.sparkle = null;
          }
          if (last) {
            clearHintState();
            puzzle.solveCells(targets);
            stage.getRoot().setTouchable(Touchable.enabled);
          }
        }
      });
      sparkleView.addAction(new SequenceAction(bezier, com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut(.05f), done));
    }
  }

  /**
   * Needs the network. A null word list keeps the list SearchDialog already has.
   */
  @Override
  public void showWordSearch(String[] words) {
    if (!GameHolder.network.isAvailable()) {
      showToast(Localization.get("no_connect"));
      return;
    }
    if (words != null)
      SearchDialog.words = words;
    if (searchDialog != null) {
      searchDialog.setVisible(true);
    } else {
      searchDialog = new SearchDialog(stage.getWidth(),
          stage.getHeight(),
          this);
    }
    stage.addActor(searchDialog);
    searchDialog.open();
  }

  /**
   * Hands the failure dialog to the bomb's dismissal and fades the whole board out over 0.5 s.
   */
  public void explodeBomb() {
    if (!ThemeHelper.muted)
      app.assets.get("afx/lasr.mp3", com.badlogic.gdx.audio.Sound.class).play(1f);
    puzzle.onBombExploded();
    board.bomb.dismiss(bombFailAction);
    board.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut(.5f));
  }

  public void onWordRejected() {
    // The first extra word collected shows, once, where extra words go. The tutorial keeps the
    // saved step, which closing it through a booster or shuffle saves again.
    if (dialog == null && GameState.getExtraWordCount() > 0 && !GameState.isBonusTutorialUnlocked()) {
      showBonusWordTutorial();
      dialog.step = GameState.getTutStep();
    }
  }

  /**
   * Points at the bonus word button and re-enables touch; the caller sets its step. Dismissal only
   * records that it was shown.
   */
  public void showBonusWordTutorial() {
    SplashScreen splash = (SplashScreen) (dialog = new SplashScreen(this));
    stage.addActor(splash);
    dialog.pointAt(bonusWordButton, BaseScreen.Style.DISC);
    dialog.rotate(180.0F);
    dialog.setTitle(Localization.get("bonus_word_tutor_1"));
    dialog.arrow.setY(letterWheel.getY() + letterWheel.getHeight());
    stage.getRoot().setTouchable(Touchable.enabled);
    dialog.dismissAction = new BaseScreen.DismissAction() {
      @Override
      public void onDismiss() {
        GameState.setBonusWordTutorialShown();
      }

    };
  }

  /**
   * Hint state is cleared and the wheel and glow disposed before the pools are cleared and the
   * base class releases the rest.
   */
  @Override
  public void release() {
    hideHintLayer();
    if (letterWheel != null)
      letterWheel.dispose();
    if (glowEffect != null)
      glowEffect.dispose();
    Pools.clearAll();
    super.release();
  }

  /**
   * Takes one stored finger hint if there is any, updates the button and hides the overlay, which
   * runs after.
   */
  public void useHintVideo(Runnable after) {
    stage.getRoot().setTouchable(Touchable.disabled);
    int boosters = Boosters.getFingerHints();
    if (boosters > 0) {
      boosters--;
      Boosters.setFingerHints(boosters);
    }
    fingerHintButton.showHint(boosters);
    fingerHint.hide(after);
  }

  /**
   * After 0.3 s the bonus icon flies with the given amount and action.
   */
  public void showCombo(final Runnable action, final int amount) {
    if (delayAction == null) {
      delayAction = new com.badlogic.gdx.scenes.scene2d.actions.DelayAction();
    } else {
      delayAction.reset();
    }
    delayAction.setDuration(0.3f);
    if (runAction == null) {
      runAction = new RunnableAction();
    } else {
      runAction.reset();
    }
    if (sequenceAction == null) {
      sequenceAction = new SequenceAction();
    } else {
      sequenceAction.reset();
    }
    runAction.setRunnable(new Runnable() {
      @Override
      public void run() {
        flyBonusIcon(action, amount);
      }
    });
    sequenceAction.addAction(delayAction);
    sequenceAction.addAction(runAction);
    stage.addAction(sequenceAction);
  }

  @Override
  protected boolean handleBack() {
    // The base screen gets the back key first; only when it does not use it does a confirmation
    // appear, and only the localized "yes" goes home.
    if (!super.handleBack()) {
      SelectPopup popup = new SelectPopup(stage.getWidth(),
          stage.getHeight(), this, Localization.get("confirm"),
          Localization.get("goto_home"),
          Localization.get("yes"),
          Localization.get("no"));
      popup.register(5);
      stage.addActor(popup);
      popup.open();
      popup.setListener(new SelectPopup.SelectListener() {
        @Override
        public void onSelected(String selected) {
          if (selected != null && selected.equals(Localization.get("yes"))) {
            goHome();
          }
        }
      });
      return true;
    }
    return false;
  }

  public void setupLevel(Level level) {
    // The order matters. The letter wheel comes first because the wordRow, shuffle and hint buttons
    // are positioned from it, and the board is sized from the wordRow. toggleButtons skips any
    // button not yet created.
    toggleButtons(true);
    createLetterWheel(level.getLetters());
    createWordRow();
    createBoard(level.getCrossword());
    attachGlowEffect();
    createShuffleButton();
    boardPanel.scorePanel.setBonusActive(false);
    // boardPanel is parked at the stage height so playIntro's move down by its height brings it on
    // screen.
    if (boardPanel.getY() != this.stage
        .getHeight()) {
      boardPanel.setY(this.stage.getHeight());
    }
    // The panel shows the level number, one more than the index.
    boardPanel.comboPanel.setLevel(level.levelIndex + 1);
    pickSpecialItem();
    createHintButtons();
    updateHintLocks();

    // levelBonus is zeroed here, but restoreProgress reloads the saved reward once the intro ends.
    levelBonus = 0;
    playIntro();
  }

  /**
   * All hint, bonus and video buttons are created together on the first call, guarded by
   * singleHintButton; later calls keep them.
   */
  public void createHintButtons() {
    if (singleHintButton == null) {
      com.badlogic.gdx.graphics.g2d.BitmapFont font = app.assets.get(Assets.uiFontPath, com.badlogic.gdx.graphics.g2d.BitmapFont.class);
      singleHintButton = new HintPanel(
          Textures.hintBack,
          Textures.hintFront,
          Textures.hintBadge, font);
      singleHintButton.setOrigin(Align.center);
      singleHintButton.setTransform(true);
      // The single-hint button is right-aligned at 97% of the stage width, its top 0.35 of its
      // height below the wheel's top.
      singleHintButton.setY(letterWheel.getY() + letterWheel.getHeight() - singleHintButton.getHeight() * 1.35f);
      singleHintButton.setX(stage.getWidth() * 0.97f - singleHintButton.getWidth());
      singleHintButton.setPrice(100);
      singleHintButton.showHint(Boosters.getSingleHints());
      stage.addActor(singleHintButton);
      singleHintButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
        @Override
        public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event,
            com.badlogic.gdx.scenes.scene2d.Actor actor) {

          if (puzzle.session.levelIndex < 2) {
            showHint(Align.right, singleHintButton,
                Localization.format("hint_blocked", 3));
          } else {
            closeSplashTutorial();
            useHint(RewardType.SINGLE_RANDOM_REVEAL);
          }
        }
      });

      com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle style = new com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle();
      style.up = new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(Textures.multiHintUp);
      style.down = new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(Textures.multiHintDown);
      multiHintButton = new HintPanel(style, font, Textures.multiBadge);
      multiHintButton.setOrigin(Align.center);
      multiHintButton.setTransform(true);
      // The multi-hint button is centred between the single-hint button and a point one
      // single-hint height above the wheel's bottom. With the wheel at 50, 400 high, and a 100
      // high single button, that button sits at 315, minY is 150, and the multi button's centre is
      // at 232.5.
      float minY = letterWheel.getY() + singleHintButton.getHeight();
      float dy = singleHintButton.getY() - minY;
      multiHintButton.setY(minY + dy * .5f - multiHintButton.getHeight() * .5f);
      multiHintButton.setX(stage.getWidth() * 0.97f - multiHintButton.getWidth());
      multiHintButton.setPrice(200);
      multiHintButton.showHint(Boosters.getMultiHints());
      stage.addActor(multiHintButton);
      multiHintButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
        @Override
        public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event,
            com.badlogic.gdx.scenes.scene2d.Actor actor) {
          if (puzzle.session.levelIndex < 4) {
            showHint(Align.right, multiHintButton,
                Localization.format("hint_blocked", 5));
          } else {
            closeSplashTutorial();
            useHint(RewardType.MULTI_RANDOM_REVEAL);
          }
        }
      });
      fingerHintButton = new HintPanel(
          Textures.fingerBack,
          Textures.fingerFront, font);
      fingerHintButton.setOrigin(Align.center);
      fingerHintButton.setTransform(true);
      fingerHintButton.setY(letterWheel.getY());
      fingerHintButton.setX(stage.getWidth() * 0.97f - fingerHintButton.getWidth());
      fingerHintButton.setPrice(100);
      fingerHintButton.showHint(Boosters.getFingerHints());
      stage.addActor(fingerHintButton);
      fingerHintButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
        @Override
        public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event,
            com.badlogic.gdx.scenes.scene2d.Actor actor) {
          if (puzzle.session.levelIndex < 3) {
            showHint(Align.right, fingerHintButton,
                Localization.format("hint_blocked", 4));
          } else {
            closeSplashTutorial();
            useHint(RewardType.FINGER_REVEAL);
          }
        }
      });
      rocketHintButton = new HintPanel(
          Textures.hintBack,
          Textures.hintFront, font);
      rocketHintButton.setOrigin(Align.center);
      rocketHintButton.setTransform(true);
      rocketHintButton.setY(singleHintButton.getY());
      rocketHintButton.setX(stage.getWidth() * 0.03f);
      rocketHintButton.setPrice(200);
      rocketHintButton.showHint(Boosters.getRockets());
      stage.addActor(rocketHintButton);
      rocket = new WordRowActor(this);
      // slideEnd holds a y and slideStart an x, both centring the rocket on its button.
      rocket.slideEnd = rocketHintButton.getY() + (rocketHintButton.getHeight() - rocket.getHeight())
          * .5f;
      rocket.slideStart = rocketHintButton.getX() + (rocketHintButton.getWidth() - rocket.getWidth())
          * .5f;
      rocket.setY(rocket.slideEnd);
      rocket.setX(rocket.slideStart);
      stage.addActor(rocket);
      rocketHintButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {

        @Override
        public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event,
            com.badlogic.gdx.scenes.scene2d.Actor actor) {
          if (puzzle.session.levelIndex < 10) {
            showHint(Align.left, rocketHintButton,
                Localization.format("hint_blocked", 11));
          } else {
            closeSplashTutorial();
            useHint(RewardType.ROCKET_REVEAL);
          }
        }
      });
      bonusWordButton = new PulseButton();
      bonusWordButton.setOrigin(Align.center);
      bonusWordButton.setTransform(true);
      layoutBonusWordButton();
      stage.addActor(bonusWordButton);
      bonusWordButton
          .addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
            @Override
            public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event,
                com.badlogic.gdx.scenes.scene2d.Actor actor) {
              if (dialog != null) {
                GameState.setBonusWordTutorialShown();
                dialog.closeTo(closeTutorialAction, true);
              }
              showBonusWords(false);
            }
          });
      // The video button only exists when the platform has videos enabled; it sits above the
      // single-hint button.
      Platform platform = app.platform;
      if (platform != null && platform.isVideoEnabled()) {
        videoButton = new CountdownPanel(this);
        videoButton.setOrigin(Align.center);
        videoButton.setY(singleHintButton.getY() + singleHintButton.getHeight() * 1.2f);
        videoButton.setX(multiHintButton.getX());
        stage.addActor(videoButton);
        videoButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
          @Override
          public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
            if (!videoButton.isRunning()) {
              if (app.platform.isRewardedVideoReady()) {
                showNextPanel(false);
              } else {
                showToast(Localization.get("no_video"));
              }
            } else {
              videoButton.pulseLabel();
            }
          }
        });
      }
      if (videoButton != null) {
        letterWheel.setZIndex(videoButton.getZIndex() + 1);
        long lastAd = GameState.getLastRewardAdTime();

        // A running cooldown resumes from the saved time of the last rewarded ad.
        if (app.platform.getVideoCooldown() > 0 && lastAd > 0L) {
          videoButton.start(lastAd);
        }
      }
    }
  }

  /**
   * Clears board items and wheel letters and resets the combo with no follow-up action.
   */
  public void clearBoard() {
    board.resetItems();
    letterWheel.resetLetters();
    resetCombo(null);
  }

  @Override
  public void show() {
    super.show();
    // This createBoard takes no arguments and is not the Crossword overload defined here.
    createBoard();

    // boardPanel starts at the top edge; playIntro moves it down.
    boardPanel.setY(stage.getHeight());
    boardPanel.comboPanel.setScreen(this);
    glowEffect = new GlowEffect(app.assets);
    glowEffect.setVisible(false);
    stage.addActor(glowEffect);
    shake = new Swirl();
    puzzle = new CrosswordController();
    // The controller is created last, after the glow and shake it may use.
    puzzle.attach(this);

  }

  /**
   * Every button is null-checked, so this can run before any of them exist.
   */
  public void toggleButtons(boolean disabled) {
    if (boardPanel.sideIcon != null)
      boardPanel.sideIcon.setDisabled(disabled);
    if (boardPanel.helpIcon != null)
      boardPanel.helpIcon.setDisabled(disabled);
    if (shuffleButton != null)
      shuffleButton.setDisabled(disabled);
    if (singleHintButton != null)
      singleHintButton.setDisabled(disabled);
    if (videoButton != null)
      videoButton.button.setDisabled(disabled);
    if (bonusWordButton != null)
      bonusWordButton.setDisabled(disabled);
    if (multiHintButton != null)
      multiHintButton.setDisabled(disabled);
    if (fingerHintButton != null)
      fingerHintButton.setDisabled(disabled);
    if (boardPanel.scorePanel != null && boardPanel.scorePanel.storeButton != null)
      boardPanel.scorePanel.storeButton.setDisabled(disabled);
    if (rocketHintButton != null)
      rocketHintButton.setDisabled(disabled);

  }

  /**
   * Stops hints, the video countdown and the glow combo, then shows the level-clear panel once the
   * outro ends.
   */
  public void finishLevel() {
    hideHintLayer();
    if (videoButton != null)
      videoButton.stop();
    if (glowEffect != null)
      glowEffect.setCombo(0);
    playOutro(levelCompleteAction);
  }

}
