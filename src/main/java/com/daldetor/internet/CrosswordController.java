/*
 * Runs one crossword level: it takes text typed on the letter wheel, matches it against the
 * level's words, marks solved words and their cells in memory and in GameState save data, and
 * plays the matching feedback. Solved words go through submitInput, acceptWord and showWordCells.
 * The last flying letter starts processNextWord, and advanceRunnable then dequeues each entry and
 * either finishes the level or refreshes the board. Text that matches no word goes through
 * tryBonusWord, or becomes an invalid placeholder in the same pendingWords queue, so results play
 * one at a time. The board, wheel and word row must be supplied through setBoard, setWheel and
 * setHeader before any text is submitted.
 */
package com.daldetor.internet;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Queue;
import com.daldetor.internet.levels.Interpolations;
import com.daldetor.internet.effects.DeviceInfo;
import com.daldetor.internet.game.GameScreen2;
import com.daldetor.internet.grid.Cell;
import com.daldetor.internet.grid.Direction;
import com.daldetor.internet.grid.GameState;
import com.daldetor.internet.grid.Level;
import com.daldetor.internet.grid.Word;
import com.daldetor.internet.pool.Pools;
import com.daldetor.internet.theme.ThemeHelper;
import com.daldetor.internet.theme.ThemePalette;
import com.daldetor.internet.scene.ComboBanner;
import com.daldetor.internet.scene.PulseButton;
import com.daldetor.internet.game.actor.BoardActor;
import com.daldetor.internet.game.actor.BoardIntro;
import com.daldetor.internet.game.actor.BoardState;
import com.daldetor.internet.game.actor.CellRule;
import com.daldetor.internet.game.actor.CounterLabel;
import com.daldetor.internet.game.actor.ResultBannerActor;
import com.daldetor.internet.game.actor.WordCellActor;
import com.daldetor.internet.ui.wheel.GlowEffect;
import com.daldetor.internet.cell.LetterWheel;
import com.daldetor.internet.game.ui.ScorePanel;
import com.daldetor.internet.popup.SearchDialog;
import com.daldetor.internet.tutorial.BaseScreen;
import com.daldetor.internet.tutorial.WordRevealScreen;
import com.daldetor.internet.ui.words.LetterTile;
import com.daldetor.internet.ui.words.WordRow;
import com.daldetor.internet.util.Analytics;
import com.daldetor.internet.util.Boosters;
import com.daldetor.internet.util.Localization;
import com.daldetor.internet.util.Platform;

import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;

import java.util.HashSet;
import java.util.Set;

public class CrosswordController
{
	/**
	 * The level being played; loadLevel and loadLevelAt replace it, and this class changes its
	 * completed, moveCount and levelIndex fields.
	 */
	public Level session;
	public WordRow wordRow;
	/**
	 * Written only by resetProgress and setProgress; nothing in this class reads it.
	 */
	public int progress;
	/**
	 * Set when the bomb banner's star count reaches zero and cleared on every level load.
	 */
	public boolean bombOutOfMoves;
	private LetterWheel wheel;
	/**
	 * Results waiting for feedback: entries are added with addFirst and read from the last end, so
	 * the oldest is handled first. It holds solved words and invalid placeholders.
	 */
	private Queue<Word> pendingWords = new Queue<Word>();
	/**
	 * Its size is compared with the level's word count in advanceRunnable to decide whether the
	 * level is finished.
	 */
	private HashSet<Word> solvedWords = new HashSet<Word>();
	/**
	 * Cleared on every level load, so a chain left unfinished in one level cannot block the next.
	 */
	private boolean processingWords;
	public GameScreen2 screen;
	private boolean pulseStopped;
	/**
	 * The single remaining word whose cells pulseWordCells animates.
	 */
	private Word currentWord;
	private BoardActor board;
	/**
	 * Set when refreshRunnable starts the pulse and cleared only on a level load, so the pulse is
	 * started at most once per level.
	 */
	private boolean busy;
	/**
	 * Bonus words collected this level while a bomb banner exists; saveProgress subtracts it from
	 * the stored total.
	 */
	private int extraWordCount;

	/**
	 * Applies each special item found on the solved word's cells: it activates the monster, stops
	 * intro timers, dismisses result banners and uses up coin packs. It then moves the monster if
	 * none of those cells activated it.
	 */
	private void applyWordState(Word word)
	{
		Array<CellRule> cells = this.board.getWordCells(word);
		for (int i = 0; i < cells.size; i++)
		{
			CellRule cellActor = cells.get(i);
			if (cellActor.hasMonster)
			{
				// The monster must exist whenever a word contains a special cell.
				this.board.monster.active = true;
			}
			BoardIntro intro = cellActor.intro;
			if (intro != null)
			{
				intro.stopTimer();
			}
			ResultBannerActor banner = cellActor.resultBanner;
			if (banner != null)
			{
				banner.dismissed = true;
			}
			CounterLabel counter = cellActor.coinsPack;
			if (counter != null)
			{
				counter.highlighted = true;
				// The flush right after persists the gold pack's consumption at once, not at the
				// next save.
				GameState.setGoldPackConsumed();
				GameState.flush();
			}
		}
		BoardState monster = this.board.monster;
		// moveMonster runs only while no special cell has set the monster active.
		if (monster != null && !monster.active)
		{
			this.screen.moveMonster();
		}
	}

	/**
	 * Depends on applyWordState having already set the monster active for this word.
	 */
	private void boostSpecialCell(CellRule cell)
	{
		if (cell.hasMonster && this.board.monster.active)
		{
			this.screen.revealBonus(cell);
			playHintSound();
		}
	}

	/**
	 * Moves the cell's bonus actor into the score panel and flies it to the score icon, then
	 * credits 3 coins. The shrink starts after 0.4 s and lasts 0.2 s, so it ends together with the
	 * 0.6 s move.
	 */
	private void celebrateCell(final CellRule cell)
	{
		com.badlogic.gdx.scenes.scene2d.Actor bonusHighlight = cell.getBonusActor();
		if (bonusHighlight != null)
		{
			final ScorePanel scorePanel = this.screen.boardPanel.scorePanel;
			// The position is converted into score-panel space before remove(), while the actor
			// still has its parent, so it does not jump when it is re-added to the panel.
			Vector2 start = bonusHighlight.localToActorCoordinates(scorePanel, new Vector2());
			bonusHighlight.remove();
			bonusHighlight.setPosition(start.x, start.y);
			scorePanel.addActor(bonusHighlight);
			com.badlogic.gdx.scenes.scene2d.Actor scoreIcon = this.screen.boardPanel.scorePanel.scoreIcon;
			MoveToAction moveAction = com.badlogic.gdx.scenes.scene2d.actions.Actions
					.moveTo(scoreIcon.getX(), scoreIcon.getY(), 0.6f, Interpolations.cubicInOut);
			bonusHighlight.addAction(new SequenceAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.4f), com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(0.0f, 0.0f, 0.2f)));
			RunnableAction runnable = new RunnableAction();
			runnable.setRunnable(new Runnable()
			{
				public void run()
				{
					// Counts up from the current balance and then stores the new one, for example
					// 120 becoming 123.
					int currentScore = Boosters.getCoins();
					CrosswordController.this.screen.boardPanel.scorePanel.animateCountUp(currentScore, 3, null);
					Boosters.setCoins(currentScore + 3);
					cell.clearBonus();
				}
			});
			bonusHighlight.addAction(new SequenceAction(moveAction, runnable));
		}
	}

	private void flashCell(CellRule cell)
	{
		if (cell.coinsPack != null)
		{
			this.screen.showCounterBoost(cell);
			playHintSound();
		}
	}

	/**
	 * Checks the cell's crossing words, other than skipWord and any already solved, to see whether
	 * the new letters completed them.
	 */
	private void clearCrossings(CellRule cell, Word skipWord)
	{
		Cell boardCell = cell.data;
		Word vertical = boardCell.across;
		Word horizontal = boardCell.down;

		if (horizontal != null && !horizontal.solved && !horizontal.equals(skipWord))
		{
			checkCrossedWord(horizontal);
		}
		if (vertical != null && !vertical.solved && !vertical.equals(skipWord))
		{
			checkCrossedWord(vertical);
		}
	}

	/**
	 * Once every word is solved, it disables all input, closes the tutorial and advances the saved
	 * level index.
	 */
	private void updateCompletion()
	{
		this.session.completed = this.board.isAllSolved(false);
		if (this.session.completed)
		{
			this.screen.stage.getRoot().setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
			closeTutorial();
			startNewRound();
		}
	}

	private void boostHitCell(CellRule cell)
	{
		if (cell.intro != null)
		{
			this.screen.showHitBoost(cell);
			playHintSound();
		}
	}

	private void nextTutorialWord()
	{
		BaseScreen current = this.screen.dialog;
		if (current == null)
		{
			return;
		}
		if (!this.session.completed && current instanceof WordRevealScreen)
		{
			((WordRevealScreen) current).nextWord();
		}
	}

	/**
	 * A solved word that is typed again only shakes, an unsolved match is accepted, and anything
	 * else is handled as unknown. The tutorial flag is set before restartTutorialWord, so the
	 * tutorial word restarts only when nothing new was accepted.
	 */
	private void submitInput(String text)
	{
		Word typedWord = findWordByText(text);
		if (typedWord != null)
		{
			if (typedWord.solved)
			{
				playWordShake(typedWord);
			}
			else
			{
				setTutorialReady(true);
				acceptWord(typedWord);
			}
		}
		else
		{
			setTutorialReady(false);
			handleUnknownWord(text);
		}
		restartTutorialWord();

		// Every multi-letter submission counts against the coin pack and the bomb, including
		// repeats and misses; for example, an unknown "ATE" still takes a star from the bomb.
		if (text.length() > 1)
		{
			handleWordSubmit(text, typedWord);
		}
		this.screen.clearHintState();
	}

	private int collectCompletedCells(Word crossedWord, Array<CellRule> resultCells)
	{
		Array<CellRule> cells = this.board.getWordCells(crossedWord);
		int confirmedCount = 0;

		for (int i = 0; i < cells.size; i++)
		{
			CellRule cellActor = cells.get(i);
			// Returns 1 only when every cell holds state 1 or 2; otherwise returns 0 and the word
			// is left as it was.
			if (cellActor.data.getState() == 2 || cellActor.data.getState() == 1)
			{
				confirmedCount++;
			}
		}
		if (confirmedCount != cells.size)
		{
			return 0;
		}
		// On success the word is marked, saved, and its cells are appended for the caller to
		// bounce; collectCrossings sums the returned 0 or 1 values.
		crossedWord.solved = true;
		markWordCrossed(crossedWord);
		solvedWords.add(crossedWord);
		GameState.saveSolvedWord(crossedWord.id);
		for (CellRule cellActor : cells)
		{
			resultCells.add(cellActor);
		}
		return 1;
	}

	/**
	 * Takes one star from the bomb banner on each counted submission, unless the banner is
	 * dismissed or the level is complete.
	 */
	private void countDownBomb(Word typed)
	{
		ResultBannerActor banner = this.board.bomb;
		if (banner == null)
		{
			return;
		}
		if (!banner.dismissed && !this.session.completed)
		{
			banner.showResult(banner.getStarCount() - 1);
		}
		// At zero stars, input is disabled and after 0.5 s the player is offered a video continue
		// if the platform allows one; without a platform, or if no continue is possible, the bomb
		// explodes.
		if (this.board.bomb.getStarCount() == 0)
		{
			this.screen.stage.getRoot().setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
			this.screen.stage.getRoot().addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.5f), com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new Runnable()
			{
				public void run()
				{
					Platform platform = CrosswordController.this.screen.app.platform;
					if (platform == null)
					{
						CrosswordController.this.screen.explodeBomb();
					}
					else
					{
						if (platform.canContinueWithVideo())
						{
							CrosswordController.this.screen.showBombRewardPopup();
						}
						else
						{
							CrosswordController.this.screen.explodeBomb();
						}
					}
				}
			})));
			this.bombOutOfMoves = true;
		}
	}

	private void handleWordSubmit(String text, Word typed)
	{
		if (text.length() > 1 && this.board.coinsPack != null)
		{
			addMissWord();
		}
		if (text.length() > 1 && this.board.bomb != null)
		{
			countDownBomb(typed);
		}

		if (typed == null || typed.text.length() <= 1 || this.board.monster == null)
		{
			return;
		}
		handleBlankWord(typed);
	}

	private void handleBlankWord(Word typed)
	{
		if (this.session.completed)
		{
			return;
		}
		if (typed == null)
		{
			this.screen.moveMonster();
		}
	}

	/**
	 * The counter only goes down while it is above 1, the level is not complete and the pack is
	 * not highlighted, so it never drops below 1; for example 3, then 2, then 1, where it stays.
	 */
	private void addMissWord()
	{
		if (this.board.coinsPack.getCount() <= 1 || this.session.completed)
		{
			return;
		}
		CounterLabel counter = this.board.coinsPack;
		if (counter.highlighted)
		{
			return;
		}
		counter.setCount(counter.getCount() - 1);
	}

	/**
	 * Shakes the word's cells along its direction by 10% of a cell's width. The moves dx, -2dx,
	 * 2dx and -dx add up to zero, so the cells end where they started; an 80 px cell moves 8 px
	 * each way.
	 */
	private void playWordShake(Word word)
	{
		if (!ThemeHelper.muted)
		{
			this.screen.app.assets.get("afx/retry_before.mp3", com.badlogic.gdx.audio.Sound.class).play(1.0f);
		}

		Array<CellRule> cells = this.board.getWordCells(word);
		float cellSize = cells.get(0).getWidth();
		float dx = 0.0f;
		float dy = 0.0f;
		if (word.direction == Direction.ACROSS)
		{
			dx = cellSize * 0.1f;
		}
		else
		{
			dy = cellSize * 0.1f;
		}

		for (int i = 0; i < cells.size; i++)
		{
			CellRule cellActor = cells.get(i);
			MoveByAction slideOut = com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(dx, dy, 0.05f);
			MoveByAction bounceLeft = com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(-dx * 2.0f, -dy * 2.0f, 0.1f);
			MoveByAction bounceRight = com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(dx * 2.0f, dy * 2.0f, 0.1f);
			MoveByAction settle = com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(-dx, -dy, 0.05f);
			ParallelAction shake = new SequenceAction(slideOut, bounceLeft, bounceRight, settle);
			shake.addAction(slideOut);
			shake.addAction(bounceLeft);
			shake.addAction(bounceRight);
			shake.addAction(settle);
			// Input and wheel selection are cleared once, on the last cell.
			if (i == cells.size - 1)
			{
				this.wordRow.clearInput();
				this.wheel.resetSelection();
			}
			cellActor.addAction(shake);
		}
	}

	/**
	 * Idle means input is not blocked in GameState and no dialog is open.
	 */
	private boolean isBoardIdle()
	{
		if (!GameState.isInputBlocked() && this.screen.dialog == null)
		{
			return true;
		}
		return false;
	}

	/**
	 * Resets every per-level field before loading the last incomplete level from GameState. The
	 * stored number starts at 0, so the UI and analytics get levelNumber + 1; a stored 4 shows as
	 * level 5.
	 */
	private void loadLevel()
	{
		this.processingWords = false;
		this.screen.boardPanel.comboPanel.updateCombo(0);
		this.pendingWords.clear();
		this.solvedWords.clear();
		this.extraWordCount = 0;
		this.bombOutOfMoves = false;
		this.busy = false;
		resetProgress();
		int levelNumber = GameState.getLastIncompleteLevel();
		this.screen.boardPanel.comboPanel.setLevel(levelNumber + 1);
		this.session = GameState.getLevel(levelNumber);
		this.screen.setupLevel(this.session);
		Analytics.logLevelStart(levelNumber + 1);
	}

	/**
	 * Unlike loadLevel, it first gives SearchDialog the words of the level still loaded, stores
	 * the chosen number as the last incomplete level and clears the saved board, then loads that
	 * level.
	 */
	private void loadLevelAt(int levelNumber)
	{
		SearchDialog.words = this.session.getWords();
		GameState.setLastIncompleteLevel(levelNumber);
		this.resetSaveState(true, true);
		this.processingWords = false;
		this.screen.boardPanel.comboPanel.updateCombo(0);
		this.pendingWords.clear();
		this.solvedWords.clear();
		this.extraWordCount = 0;
		this.bombOutOfMoves = false;
		this.busy = false;
		this.resetProgress();
		this.screen.boardPanel.comboPanel.setLevel(levelNumber + 1);
		this.session = GameState.getLevel(levelNumber);
		this.screen.setupLevel(this.session);
		Analytics.logLevelStart(levelNumber + 1);
	}

	private void updateCrossings(Array<CellRule> cells, Word skipWord)
	{
		for (int i = 0; i < cells.size; i++)
		{
		CellRule cell = cells.get(i);
		clearCrossings(cell, skipWord);
			}
	}

	private void setTutorialReady(boolean ready)
	{
		BaseScreen current = this.screen.dialog;
		if (current == null)
		{
			return;
		}

		if (current instanceof WordRevealScreen)
		{
			((WordRevealScreen) current).ready = ready;
		}
	}

	/**
	 * Saves the id, records rocket words separately, and then marks the cells crossed.
	 */
	private void markWordSolved(Word word)
	{
		word.solved = true;
		GameState.saveSolvedWord(word.id);
		if (word.rocket)
		{
			GameState.addRocketWord(word.id);
		}
		markWordCrossed(word);
	}

	/**
	 * Each cell bounces 0.1 s after the one before it; a 5-cell word has its last bounce start at
	 * 0.4 s.
	 */
	private void staggerWordBounce(Array<CellRule> cells)
	{
		for (int i = 0; i < cells.size; i++)
		{
			CellRule cell = cells.get(i);
			cell.bounce(i * 0.1f);
		}
	}

	/**
	 * Reads the oldest entry without removing it, so the queue stays non-empty during its
	 * animation; advanceRunnable removes it later.
	 */
	private void processNextWord()
	{
		if (this.pendingWords.isEmpty())
		{
			return;
		}
		Word word = this.pendingWords.last();
		processQueuedWord(word);
	}

	/**
	 * An invalid entry resets the combo, and advanceRunnable runs as that reset's callback. A
	 * valid one raises moveCount and saves it. The first valid word only advances after 0.5 s,
	 * while the second and later ones show combo index moveCount - 1; for example, moveCount 2
	 * gives index 1.
	 */
	private void processQueuedWord(Word word)
	{
		if (word.invalid)
		{
			this.screen.resetCombo(this.advanceRunnable);
			if (!ThemeHelper.muted)
			{
				this.screen.app.assets.get("afx/bad.mp3", com.badlogic.gdx.audio.Sound.class).play(1.0f);
			}
			return;
		}
		++this.session.moveCount;
		GameState.setCombCount(this.session.moveCount);
		int comboIndex = this.session.moveCount - 1;
		if (this.session.moveCount > 1)
		{
			ComboBanner comboBanner = this.screen.comboPanel;
			if (comboBanner != null)
			{
				comboBanner.onCombo(comboIndex);
			}
			this.screen.showCombo(this.advanceRunnable, comboIndex);
			// bombOutOfMoves is set when the banner's stars reach zero, which suppresses the combo
			// effect from then on.
			if (!this.bombOutOfMoves)
			{
				this.screen.showComboEffect();
			}

			GlowEffect glow = this.screen.glowEffect;
			if (glow != null)
			{
				glow.setCombo(comboIndex);
			}
		}
		else
		{
			this.board.addAction(new SequenceAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.5f), com.badlogic.gdx.scenes.scene2d.actions.Actions.run(this.advanceRunnable)));
		}
	}

	public void resetProgress()
	{
		this.progress = 0;
	}

	/**
	 * For example, a stored count of 12 with 2 bonus words this level is saved as 10.
	 */
	public void saveProgress()
	{
		GameState.getExtraWordCount();
		GameState.setExtraWordCount(GameState.getExtraWordCount() - this.extraWordCount);
		GameState.flush();
	}

	public void markWordCrossed(Word word)
	{
		// The tile state is stored by row y and column x, in that order.
		for (CellRule cell : this.board.getWordCells(word))
		{
			cell.data.setState(1);
			GameState.putTileState(cell.data.getY(), cell.data.getX(), 1);
			// The grid is built transposed: a down word stands in its cells' across field and an
			// across word in their down field, so this marks the word itself solved.
			if (word.direction != Direction.ACROSS)
			{
				cell.data.across.solved = true;
				continue;
			}

		cell.data.down.solved = true;
		}
	}

	/**
	 * levelIndex is incremented before it is stored, so a finished index of 7 saves 8. The words
	 * passed to SearchDialog are taken from the level just finished.
	 */
	private void startNewRound()
	{
		SearchDialog.words = this.session.getWords();
		GameState.setLastIncompleteLevel(++this.session.levelIndex);
		resetSaveState(true, true);
	}

	private void pulseWordCells()
	{
		// pulseStopped is the only thing that stops the repeating pulse; refreshRunnable clears it
		// and acceptWord and the restarts set it.
		if (this.pulseStopped)
		{
			return;
		}
		Array<CellRule> cells = this.board.getWordCells(this.currentWord);

		for (int i = 0; i < cells.size; i++)
		{
			CellRule cell = cells.get(i);
			// Clearing the old actions first keeps rounds from stacking on a cell.
			cell.clearActions();
			// With 4 cells the last one starts at 0.36 s and finishes scaling at 0.66 s; after the
			// 1 s wait the next round begins, about 1.66 s after the first.
			com.badlogic.gdx.scenes.scene2d.actions.DelayAction delay = com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(i * 0.12f);
			ScaleToAction scaleUp = com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1.15f, 1.15f, 0.1f, null);
			ScaleToAction scaleDown = com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1.0f, 1.0f, 0.2f, null);
			ParallelAction pulse = new SequenceAction();
			pulse.addAction(delay);
			pulse.addAction(scaleUp);
			pulse.addAction(scaleDown);
			// The last cell schedules the next pulse round
			if (i == cells.size - 1)
			{
				pulse.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(1.0f));
				pulse.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.run(this.repeatPulseRunnable));
			}
			cell.addAction(pulse);
		}
	}

	/**
	 * Sends each letter of an accepted bonus word from the word row to the bonus word button.
	 * Touch is disabled only when the board is idle.
	 */
	private void spawnWordLabels()
	{
		if (isBoardIdle())
		{
			this.screen.stage.getRoot().setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
		}
		for (int i = 0; i < this.wordRow.tiles.size; i++)
		{
			LetterTile letter = this.wordRow.tiles.get(i);
			WordCellActor letterActor = Pools.actorPool.obtain();
			letterActor.setWord(String.valueOf(letter.letter), ThemeHelper.paletteColor(this.session.levelIndex),
					letter.getHeight(), this.screen.app.assets);
			com.badlogic.gdx.math.Vector2 letterTarget = letter.label.localToStageCoordinates(letter.getOrigin());
			letterActor.setPosition(letterTarget.x, letterTarget.y);
			this.screen.stage.addActor(letterActor);
			// Centres a letter scaled to 0.2 horizontally on the button: with the button at 100, a
			// width of 80 and a letter 50 wide, the result is 100 + (80 - 10) / 2 = 135.
			float destX = this.screen.bonusWordButton.getX() + (this.screen.bonusWordButton.getWidth()
					- letterActor.getWidth() * 0.2f) * 0.5f;
			float destY = this.screen.bonusWordButton.getY() + this.screen.bonusWordButton.getHeight() * 0.5f;
			letterActor.animateIn(this, i * 0.1f, letterTarget, destX, destY, 0.2f,
					i == this.wordRow.tiles.size - 1);
		}
	}

	/**
	 * Queues the word and flies each typed letter into its board cell. Tile i goes to cell i, so
	 * the word row must not hold more tiles than the word has cells. The screen shake grows with
	 * moveCount.
	 */
	private void showWordCells(Word answeredWord, final int levelNumber)
	{
		if (!ThemeHelper.muted)
		{
			this.screen.app.assets.get("afx/open_word.mp3", com.badlogic.gdx.audio.Sound.class).play(0.52f);
		}
		if (this.session.moveCount > 0)
		{
			this.screen.shake
					.start(this.session.moveCount * ThemePalette.letterSpacingFor(this.session.moveCount)
							* this.screen.stage.getWidth());
		}
		Array<CellRule> cells = this.board.getWordCells(answeredWord);
		updateCrossings(cells, answeredWord);
		float cellWidth = cells.get(0).getWidth();
		// Centres the scaled cell content: a 100-wide cell with a content scale of 0.8 gives (100
		// - 80) / 2 = 10.
		float targetX = (cellWidth - CellRule.contentScale * cellWidth) * 0.5f;
		this.pendingWords.addFirst(answeredWord);
		for (int i = 0; i < this.wordRow.tiles.size; i++)
		{
			LetterTile letter = this.wordRow.tiles.get(i);
			WordCellActor letterActor = Pools.actorPool.obtain();
			letterActor.cell = cells.get(i);
			letterActor.setWord(String.valueOf(letter.letter), ThemeHelper.paletteColor(levelNumber),
					letter.getHeight(), this.screen.app.assets);
			Vector2 letterTarget = letter.label.localToStageCoordinates(letter.getOrigin());
			letterActor.setPosition(letterTarget.x - letterActor.label.getX(), letterTarget.y);
			this.screen.stage.addActor(letterActor);
			final boolean shouldFinalize = i == this.wordRow.tiles.size - 1;
			letterActor.animateHint(this, i * 0.08f, targetX, shouldFinalize ? new Runnable()
			{
				public void run()
				{
					// processingWords keeps a single chain running: it is set when processing starts
					// and cleared in advanceRunnable once the queue is empty, so later words wait
					// their turn instead of starting a second chain.
					if (!processingWords && pendingWords.size > 0)
					{
						processingWords = true;
						processNextWord();
					}
				}
			} : null);
		}
	}

	/**
	 * Returns the first word whose text matches exactly. Any exception is swallowed and gives
	 * null, which the caller treats as an unknown word.
	 */
	private Word findWordByText(String text)
	{
		try
		{
			for (Word word : this.session.getCrossword().getWords(true))
			{
				if (word.text.equals(text))
				{
					return word;
				}
			}
		}
		catch (Exception ex)
		{
		}
		return null;
	}

	/**
	 * Removes only a WordRevealScreen tutorial and records tutorial step 2.
	 */
	private void closeTutorial()
	{
		BaseScreen current = this.screen.dialog;
		if (current == null)
		{
			return;
		}

		if (current instanceof WordRevealScreen)
		{
			current.remove();
			this.screen.dialog = null;
			GameState.setTutStep(2);
		}
	}

	/**
	 * Single letters are just cleared. Longer text goes to tryBonusWord, and it becomes an invalid
	 * entry when that returns false or the text is shorter than 3 letters.
	 */
	private void handleUnknownWord(String text)
	{
		if (text.length() > 1)
		{
			if (this.tryBonusWord(text) && text.length() >= 3)
			{
				this.wordRow.clearInput();
			}
			else
			{
				this.queueInvalidWord();
			}
		}
		else
		{
			this.wordRow.clearInput();
		}
		this.wheel.resetSelection();
		this.screen.onWordRejected();
	}

	/**
	 * Marks the word solved before applyWordState and updateCompletion, so the completion check
	 * already counts it. Seeding solvedWords with the first word is harmless later, because adding
	 * the same object again in advanceRunnable leaves the set's size unchanged.
	 */
	private void acceptWord(final Word word)
	{
		if (this.solvedWords.size() == 0)
		{
			this.solvedWords.add(word);
		}
		this.markWordSolved(word);
		this.screen.showComboCount(this.session.moveCount);
		this.applyWordState(word);
		// Read before updateCompletion, because completing the puzzle makes startNewRound
		// increment puzzle.levelIndex; the flying letters keep the palette of the level just
		// played.
		final int levelNumber = this.session.levelIndex;
		this.updateCompletion();
		this.showWordCells(word, levelNumber);
		this.wheel.resetSelection();
		this.wordRow.hideInput();
		this.wordRow.clearInput();
		// Blocks pulseWordCells until refreshRunnable clears it.
		this.pulseStopped = true;
	}

	/**
	 * Removes the oldest entry and counts it if it is valid. The level is finished only when the
	 * session is complete and solvedWords holds as many entries as the level has words; otherwise
	 * the board refreshes and the chain moves on to the next entry.
	 */
	private Runnable advanceRunnable = new Runnable()
	{
		public void run()
		{
			Word submitted = null;
			if (!pendingWords.isEmpty())
			{
				submitted = pendingWords.removeLast();
				if (!submitted.invalid)
				{
					solvedWords.add(submitted);
				}
			}
			if (pendingWords.size == 0)
			{
				processingWords = false;
			}
			boolean fullyFilled = solvedWords.size() == session.getWordCount();
			if (session.completed && fullyFilled)
			{
				if (board.getRevealedCells().size > 0)
				{
					board.markSelectedCorrect();
				}
				pulseStopped = true;
				GameState.setCombReward(0);
				GameState.setCombCount(0);
				screen.hideHintLayer();
				closeTutorial();
				playFinishedSound();
				screen.finishLevel();
			}
			else
			{
				refreshRunnable.run();
				screen.clearHintState();
				if (submitted != null && !submitted.invalid)
				{
					nextTutorialWord();
				}
				if (!pendingWords.isEmpty())
				{
					// processingWords stays true here, so the chain continues without another start.
					processNextWord();
				}
			}
		}
	};
	/**
	 * Starts the pulse when getWords(false) returns exactly one word; busy keeps it from starting
	 * again.
	 */
	public Runnable refreshRunnable = new Runnable()
	{
		public void run()
		{
			if (busy)
			{
				return;
			}
			Array<Word> activeWords = session.getCrossword().getWords(false);
			if (activeWords.size == 1)
			{
				pulseStopped = false;
				currentWord = activeWords.get(0);
				busy = true;
				pulseWordCells();
			}
		}
	};
	/**
	 * A single stored instance is rescheduled at the end of each pulse round.
	 */
	private Runnable repeatPulseRunnable = new Runnable()
	{
		public void run()
		{
			pulseWordCells();
		}
	};
	/**
	 * Runs after the slide in tryBonusWord; while highlighted is true, a repeated found word
	 * returns early without sliding again.
	 */
	private Runnable bonusButtonResetRunnable = new Runnable()
	{
		public void run()
		{
			screen.bonusWordButton.highlighted = false;
			screen.layoutBonusWordButton();
		}
	};

	/**
	 * A Word with only the invalid flag set stands for a rejected entry, so rejections take their
	 * turn in the same queue. A chain starts only when none is running and this placeholder is the
	 * only entry.
	 */
	private void queueInvalidWord()
	{
		this.wordRow.shakeInput();
		Word invalidWord = new Word();
		invalidWord.invalid = true;
		this.pendingWords.addFirst(invalidWord);
		if (!this.processingWords)
		{
			if (this.pendingWords.size == 1 && this.pendingWords.last().invalid)
			{
				this.processingWords = true;
				processNextWord();
			}
		}
	}

	private void playHintSound()
	{
		if (!ThemeHelper.muted)
		{
			this.screen.app.assets.get("afx/hits_boost.mp3", com.badlogic.gdx.audio.Sound.class).play(1.0f);
		}
	}

	/**
	 * Completes a crossing word whose cells are all filled by other words, then bounces its cells
	 * after 0.75 s.
	 */
	private void checkCrossedWord(final Word crossedWord)
	{
		final Array<CellRule> cells = this.board.getWordCells(crossedWord);
		// A cell in any of these states keeps the word from being completed
		for (int i = 0; i < cells.size; i++)
		{
			CellRule cell = cells.get(i);
			if (cell.data.getState() == 0 || cell.data.getState() == 5
					|| cell.data.getState() == 4 || cell.data.getState() == 6
					|| cell.data.getState() == 7 || cell.data.getState() == 8)
			{
				return;
			}
		}
		// Like collectCompletedCells, this path saves the word and its cells.
		crossedWord.solved = true;
		solvedWords.add(crossedWord);
		GameState.saveSolvedWord(crossedWord.id);
		for (CellRule cell : cells)
		{
			cell.data.setState(1);
			GameState.putTileState(cell.data.getY(), cell.data.getX(), 1);
		}

		cells.get(0).addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.75f), com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new Runnable()
		{
			public void run()
			{
				staggerWordBounce(cells);
			}
		})));
	}

	private void boostExtraCell(CellRule cell)
	{
		if (cell.resultBanner != null)
		{
			this.screen.showExtraBoost(cell);
			playHintSound();
		}
	}

	/**
	 * Clears solved words, cell states and rocket words from the save. When a special item is
	 * pending, it also clears the consumed-item flags and, if resetTutorial is set, stores the
	 * pending item's index as the boost type.
	 */
	public void resetSaveState(boolean flushSave, boolean resetTutorial)
	{
		GameState.clearSolvedWords();
		GameState.clearCellStates();
		GameState.clearRocketWords();

		if (this.screen.specialItemPending)
		{
			GameState.clearUfoConsumed();
			GameState.clearBombConsumed();
			GameState.clearMonsterConsumed();
			GameState.clearGoldPackConsumed();

			if (resetTutorial)
			{
				GameState.setBoostType(this.screen.specialItemIndex);
			}
		}

		if (flushSave)
		{
			GameState.flush();
		}

		GameState.setCombReward(0);
		GameState.setCombCount(0);
	}

	/**
	 * The runnable resumes the hint when the board is idle, and shows bonus words only when the
	 * stored count is exactly 30.
	 */
	public Runnable createIdleCheck()
	{
		return new Runnable()
		{
			public void run()
			{
				if (isBoardIdle())
				{
					screen.resumeHintAction.run();
				}
				if (GameState.getExtraWordCount() == 30)
				{
					screen.showBonusWords(true);
				}
			}
		};
	}

	/**
	 * Completes every crossing word that the given cells finished and bounces their cells. If any
	 * word completed, advanceRunnable runs after 0.2 s per collected cell; two 4-letter words give
	 * 8 cells and 1.6 s.
	 */
	public void solveCells(Array<CellRule> cells)
	{
		Array<CellRule> matched = new Array<CellRule>();
		int value = 0;

		for (int i = 0; i < cells.size; i++)
		{
			CellRule cell = cells.get(i);
			value += this.collectCrossings(cell, matched);
		}

		this.staggerWordBounce(matched);
		this.updateCompletion();

		if (value > 0)
		{
			this.board.addAction(new SequenceAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(matched.size * 0.2f), com.badlogic.gdx.scenes.scene2d.actions.Actions.run(this.advanceRunnable)));
		}
	}

	/**
	 * Checks the down word before the across word; the result is 0, 1 or 2 completed words.
	 */
	public int collectCrossings(CellRule item, Array<CellRule> cells)
	{
		Cell cell = item.data;
		Word across = cell.across;
		Word down = cell.down;

		int value = 0;

		if (down != null && !down.solved)
		{
			value += collectCompletedCells(down, cells);
		}

		if (across != null && !across.solved)
		{
			value += collectCompletedCells(across, cells);
		}
		return value;
	}

	/**
	 * Two-letter text is never a bonus word. Blocked words show a toast and count as handled.
	 */
	public boolean tryBonusWord(String word)
	{
		if (word.length() > 1 && word.length() < 3)
		{
			return false;
		}

		if (GameState.isExtraWordBlocked(word))
		{
			this.screen.showToast(
					Localization.get("empty_extra_word"));
			if (!ThemeHelper.muted)
			{
				this.screen.app.assets.get("afx/bad.mp3", com.badlogic.gdx.audio.Sound.class).play(1.0f);
			}
			return true;
		}

		// High byte flags an accepted extra word, low byte selects the follow-up
		int bonusResult = GameState.addExtraWord(word);
		// A result of 0x0101 gives found 1 and added 1, so the reward is collected and letters fly
		// to the button. 0x0100 only highlights the button. found 0 returns false, and the caller
		// then queues an invalid entry.
		int added = (bonusResult & 0xFF);
		int found = (bonusResult >> 8 & 0xFF);

		if (found == 1)
		{
			if (added == 1)
			{
				GameState.collectExtraWordReward();
				spawnWordLabels();

				if (this.board.bomb != null)
					++this.extraWordCount;
			}
			else
			{
				PulseButton button = this.screen.bonusWordButton;
				if (!button.highlighted)
				{
					button.highlighted = true;
					button.clearActions();

					DeviceInfo.slide(button, false, button.getHeight() * 0.5f, this.bonusButtonResetRunnable);
				}
				else
				{
					// Returns without the sound while the button's slide is still running.
					return true;
				}
			}

			if (!ThemeHelper.muted)
			{
				this.screen.app.assets.get("afx/bon_wrd.mp3", com.badlogic.gdx.audio.Sound.class).play(1.0f);
			}

			return true;
		}
		return false;
	}

	protected void playFinishedSound()
	{
		if (!ThemeHelper.muted)
		{
			this.screen.app.assets.get("afx/finished.mp3", com.badlogic.gdx.audio.Sound.class).play(0.63f);
		}
	}

	public void restartLevel()
	{
		pulseStopped = true;
		screen.clearBoard();
		// The pulse stays stopped until refreshRunnable picks the last word of the new level.
		loadLevel();
	}

	/**
	 * Float division converts milliseconds to seconds, so 250 becomes 0.25 s rather than 0.
	 */
	public void loadLevelDelayed(int delayMs)
	{
		this.screen.stage.addAction(new SequenceAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(delayMs / 1000f), com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new Runnable()
		{
			public void run()
			{
				restartLevel();
			}
		})));
	}

	public void onBombExploded()
	{
		// Stops the last-word pulse while the failure dialog is up.
		pulseStopped = true;
	}

	public void restartLevelAt(int levelNumber)
	{
		pulseStopped = true;
		screen.clearBoard();
		loadLevelAt(levelNumber);
	}

	public void restartTutorialWord()
	{
		BaseScreen current = this.screen.dialog;
		if (current == null)
		{
			return;
		}

		if (!this.session.completed && current instanceof WordRevealScreen)
		{
			WordRevealScreen tutorial = (WordRevealScreen) current;
			if (!tutorial.ready)
			{
				tutorial.restartWord();
			}
		}
	}

	public void submitWord(String word)
	{
		this.submitInput(word);
	}

	public void showInputText(String text)
	{
		this.wordRow.setInputText(text);
	}

	public void setBoard(BoardActor boardActor)
	{
		this.board = boardActor;
	}

	/**
	 * Adds placeholder words carrying only an id and the solved flag, so restored words count
	 * toward the completion size check.
	 */
	public void setSolvedWords(Set<Integer> completedWordIds)
	{
		for (int wordId : completedWordIds)
		{
			Word word = new Word();
			word.id = wordId;
			word.solved = true;
			this.solvedWords.add(word);
		}
	}

	public void setWheel(LetterWheel letterWheel)
	{
		this.wheel = letterWheel;
	}

	/**
	 * The screen has to be set before loadLevel, which uses it throughout.
	 */
	public void attach(GameScreen2 gameScreen)
	{
		this.screen = gameScreen;
		loadLevel();
	}

	/**
	 * Each effect checks for its own item on the cell, so a cell without any items triggers
	 * nothing.
	 */
	public void triggerCellEffects(CellRule cell)
	{
		this.boostExtraCell(cell);
		this.boostHitCell(cell);
		this.flashCell(cell);
		this.celebrateCell(cell);
		this.boostSpecialCell(cell);
	}

	public void setHeader(WordRow wordRow)
	{
		this.wordRow = wordRow;
	}

	public void setProgress(int value)
	{
		this.progress = value;
	}
}
