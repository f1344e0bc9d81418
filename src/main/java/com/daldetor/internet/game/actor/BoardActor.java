/*
 * Lays out a crossword as a scene2d group of pooled CellRule actors and answers the game screen's
 * requests about them. build stores the puzzle, the GameScreen2 listener and the view size.
 * buildBoard then turns each non-null grid cell into a CellRule sized by computeCellSize and
 * indexes it in cellsByKey under a packed row/column key. One shared touch listener either picks a
 * hint cell while selection mode is on or shows a solved word otherwise. The hint methods fill the
 * shared selectedCells array and hand it to listener.showHintLetters, so each fill overwrites what
 * an earlier caller got back. setCellColor and setLetterColor must run before build, because
 * buildBoard passes both colors to each cell's setup.
 */
package com.daldetor.internet.game.actor;

import com.daldetor.internet.game.GameScreen2;
import com.daldetor.internet.grid.Crossword;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class BoardActor extends com.badlogic.gdx.scenes.scene2d.Group {
	private Crossword puzzle;
	/**
	 * Keyed by key(row, column); filled by buildBoard and emptied by clearCells, which also
	 * returns the cells to their pools.
	 */
	private Map<Integer, CellRule> cellsByKey = new HashMap<Integer, CellRule>();
	private float viewHeight;
	private float viewWidth;
	public GameScreen2 listener;
	/**
	 * One array reused by getRevealedCells, selectUpTo, revealRandomCell and the touch handler;
	 * each of them clears it first.
	 */
	private com.badlogic.gdx.utils.Array<CellRule> selectedCells = new com.badlogic.gdx.utils.Array<CellRule>();

	private Random random = new Random();
	/**
	 * Reused by getEmptyCells, so the array returned there changes on the next call.
	 */
	private com.badlogic.gdx.utils.Array<CellRule> emptyCells = new com.badlogic.gdx.utils.Array<CellRule>();
	public BoardIntro introCell;
	public ResultBannerActor bomb;
	public CounterLabel coinsPack;
	public BoardState monster;
	private ShakeAction shake;
	private boolean selectionMode;
	private com.badlogic.gdx.graphics.Color highlightColor;
	private com.badlogic.gdx.graphics.Color errorColor;

	/**
	 * Collects every cell whose state is 0; nextEmptyCell and selectUpTo draw their picks from
	 * this list.
	 */
	private com.badlogic.gdx.utils.Array<CellRule> getEmptyCells() {
		emptyCells.clear();

		for(int k : cellsByKey.keySet()) {
			CellRule label = cellsByKey.get(k);
			if(label.data.getState() == 0) {
				emptyCells.add(label);
			}
		}
		return emptyCells;
	}

	// Packs both coordinates into a single map key
	private int key(int row, int column) {
		// Row 3, column 5 gives (3 << 8) | 5 = 773; keys stay distinct while column is in 0..255.
		return (row << 8) | column;
	}

	/**
	 * Example: viewWidth 1000, viewHeight 800, 10 rows and 8 columns give 100 and 100, so 100; the
	 * cap of 15% of viewWidth, here 150, limits cells on small grids.
	 */
	private float computeCellSize() {
		int rowCount = puzzle.rows;
		int columnCount = puzzle.columns;
		float cellWidth = viewWidth / rowCount;
		float cellHeight = viewHeight / columnCount;
		float smallestSize = Math.min(cellWidth, cellHeight);
		float maxCellSize = viewWidth * 0.15f;
		return Math.min(smallestSize, maxCellSize);
	}

	private void shakeCell(CellRule label) {
		if(shake == null) {
			shake = new ShakeAction();
		}
		shake.reset();
		// One ShakeAction is shared by all cells; rotation is zeroed first because the tilts are
		// relative (−10, +20, −20, +20, −10 sum to 0), so each shake starts and ends level.
		label.setRotation(0);
		label.addAction(shake);
	}

	private void buildBoard() {
		cellsByKey.clear();
		// Null entries in the returned grid get no actor.
		com.daldetor.internet.grid.Cell[][] data = puzzle.buildGrid();

		float cellSize = computeCellSize();

		for(int i = 0; i < data.length; i++) {
			for(int j = 0; j < data[i].length; j++) {
				com.daldetor.internet.grid.Cell cell = data[i][j];
				if(cell == null) {
					continue;
				}

				CellRule label = com.daldetor.internet.pool.Pools.labelPool.obtain();
				label.setup(
						cellSize,
						cell,
						highlightColor, errorColor,
						listener.app.assets, this);

				float cellX = j * cellSize;
				float cellY = i * cellSize;

				label.setY(cellX);
				label.setX(cellY);

				// The key comes from the cell's own getY()/getX(), so getCell(row, column) finds
				// cells by these coordinates rather than by loop position.
				int key = key(cell.getY(), cell.getX());
				cellsByKey.put(key, label);

				attachListener(label);

				addActor(label);
			}
		}

		float boardWidth = puzzle.columns * cellSize;
		float boardHeight = puzzle.rows * cellSize;

		setHeight(boardWidth);
		setWidth(boardHeight);
	}

	/**
	 * The shared inputListener is added only when label.touchListener is null.
	 */
	private void attachListener(CellRule label) {
		if(label.touchListener == null) {
			label.addListener(inputListener);
		}
	}

	com.badlogic.gdx.scenes.scene2d.InputListener inputListener = new com.badlogic.gdx.scenes.scene2d.InputListener() {
		@Override
		public boolean touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event,
						  float x,
						  float y,
						  int pointer,
						  int button) {
			// Returning true claims the touch, which scene2d needs before it delivers touchUp to
			// this listener.
			return true;
		}

		@Override
		public void touchUp(com.badlogic.gdx.scenes.scene2d.InputEvent event,
					  float x,
					  float y,
					  int pointer,
					  int button) {
			// The touch lands on a child of the cell, so its parent is the CellRule.
			final CellRule label = (CellRule) event.getTarget().getParent();
			if(BoardActor.this.selectionMode) {
				int state = label.data.getState();
				// States 1 and 2 only shake; a state 0 cell becomes the single selection, ends
				// selection mode and waits for listener.useHintVideo to run showCallback.
				if(state == 1 || state == 2) {
					shakeCell(label);

				} else if(state == 0) {
					BoardActor.this.selectedCells.clear();
					BoardActor.this.selectedCells.add(label);

					BoardActor.this.selectionMode = false;

					com.badlogic.gdx.graphics.Color letterTint = com.daldetor.internet.theme.ThemePalette.letterTint;
					// letterTint is a shared static color. Its alpha is overwritten with the current
					// theme color's alpha on every pick.
					letterTint.a = com.daldetor.internet.theme.ThemeHelper.paletteColor(listener.puzzle.session.levelIndex).a;
					label.setTint(letterTint);

					final Runnable showCallback = new Runnable() {
						@Override
						public void run() {
							BoardActor.this.getStage().getRoot().setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
							listener.showHintLetters(BoardActor.this.selectedCells, label);
						}
					};
					listener.useHintVideo(showCallback);
				}

			} else {
			    // A tap outside selection mode only shows a word when the current language code
			    // has an entry in Localization.dictionaries.
			    if(com.daldetor.internet.util.Localization.dictionaries.containsKey(
			    		com.daldetor.internet.util.Localization.currentLanguage.code)) {
                    speakClue(label.data);
                }
			}
		}
	};

	/**
	 * The across word wins when both are solved; if neither is solved nothing happens.
	 */
	private void speakClue(com.daldetor.internet.grid.Cell cell) {
		com.daldetor.internet.grid.Word acrossWord = cell.across;
		if(acrossWord != null && acrossWord.solved) {
			listener.showWordSearch(new String[]{acrossWord.text});
			return;
		}

		com.daldetor.internet.grid.Word downWord = cell.down;
		if(downWord != null && downWord.solved) {
			listener.showWordSearch(new String[]{downWord.text});
		}
	}

	public void resetItems() {
		// Cells go back to their pools first, then the words; the four overlay actors are removed
		// from their parent and their fields nulled, so a later call skips them.
		clearCells();

		resetWords();

		com.badlogic.gdx.scenes.scene2d.Actor intro = this.introCell;
		if(intro != null) {
			intro.remove();
			this.introCell = null;
		}

		com.badlogic.gdx.scenes.scene2d.Actor banner = this.bomb;
		if(banner != null) {
			banner.remove();
			this.bomb = null;
		}

		com.badlogic.gdx.scenes.scene2d.Actor counter = this.coinsPack;
		if(counter != null) {
			counter.remove();
			this.coinsPack = null;
		}

		com.badlogic.gdx.scenes.scene2d.Actor monster = this.monster;
		if(monster != null) {
			monster.remove();
			this.monster = null;
		}

		selectionMode = false;
	}

	public void markSelectedCorrect() {
		// Acts on whatever selectedCells last held, setting each to state 1 before refresh redraws
		// it.
		for(int i = 0; i < selectedCells.size; i++) {
			CellRule label = selectedCells.get(i);
			label.data.setState(1);
			label.refresh();
			label.playCorrect();
		}
	}

	public com.badlogic.gdx.utils.Array<CellRule> getWordCells(com.daldetor.internet.grid.Word word) {
		com.badlogic.gdx.utils.Array<CellRule> cells = new com.badlogic.gdx.utils.Array<CellRule>();
		// Any exception stops the walk and returns the cells collected so far; getCell may also
		// add null for a position with no cell.
		try {
			for(int i = 0; i < word.text.length(); i++) {
				int lx = 0, ly = 0;

				com.daldetor.internet.grid.Direction direction = word.direction;
				if(direction == com.daldetor.internet.grid.Direction.ACROSS) {
					lx = word.x;
					ly = word.y + i;
				}
				if(direction == com.daldetor.internet.grid.Direction.DOWN) {
					lx = word.x - i;
					ly = word.y;
				}

				cells.add(getCell(ly, lx));
			}
		} catch(Exception e) { }
		return cells;
	}

	public void clearCells() {
		// Each label's data is reset and freed to cellPool before the label itself is reset and
		// freed to labelPool; afterwards getCell returns null until build runs again.
		for(int k : cellsByKey.keySet()) {
			CellRule label = cellsByKey.get(k);
			label.remove();

			label.data.reset();
			label.reset();
			com.daldetor.internet.pool.Pools.cellPool.free(label.data);

			com.daldetor.internet.pool.Pools.labelPool.free(label);
		}
		cellsByKey.clear();
	}

	public void resetWords() {
		// Every word from getWords(true) is reset and freed to wordPool.
		for(com.daldetor.internet.grid.Word word : puzzle.getWords(true)) {
			word.reset();
			com.daldetor.internet.pool.Pools.wordPool.free(word);
		}
	}

	public CellRule getCell(int row, int column) {
		return cellsByKey.get(key(row, column));
	}

	public com.badlogic.gdx.utils.Array<CellRule> getRevealedCells() {
		// Replaces the current selection with the cells in state 2.
		selectedCells.clear();

		for(int k : cellsByKey.keySet()) {
			CellRule label = cellsByKey.get(k);
			if(label.data.getState() == 2) {
				selectedCells.add(label);
			}
		}
		return selectedCells;
	}

	public CellRule nextEmptyCell(CellRule skippedCell) {
		com.badlogic.gdx.utils.Array<CellRule> emptyLabels = getEmptyCells();
		if(emptyLabels.size > 0) {
			// With nothing to skip, random() picks the entry. Otherwise the first entry after shuffle() that
			// is not skippedCell is returned. null means no candidate.
			if (skippedCell == null) {
				return emptyLabels.random();
			}

			emptyLabels.shuffle();
			for(CellRule cell : emptyLabels) {
				if(cell.equals(skippedCell)) {
					continue;
				}
				return cell;
			}
		}
		return null;
	}

	public void build(
			Crossword puzzle,
			GameScreen2 listener,
			float width, float height) {
		// Stores the inputs, then builds the cells with whatever colors were set before this call.
		this.puzzle = puzzle;
		this.listener = listener;
		viewHeight = height;
		viewWidth = width;

		buildBoard();
	}

	public boolean isAllSolved(boolean correct) {
		// With correct true only state 1 counts; otherwise 1 and 2 both count. An empty board
		// returns true.
		for(int k : cellsByKey.keySet()) {
			CellRule cell = cellsByKey.get(k);
			int state = cell.data.getState();
			if(correct) {
				if(state != 1) {
					return false;
				}

			} else {
				if(state != 1 && state != 2) {
					return false;
				}
			}
		}
		return true;
	}

	public int revealRandomCells(com.badlogic.gdx.scenes.scene2d.Actor showAnimActor, int score) {
		// ItemConfig.tierForScore turns the score into a letter count; showHintLetters runs only
		// if at least one empty cell was picked, and the return is the number picked.
		int letterCount = com.daldetor.internet.theme.ItemConfig.tierForScore(score);
		selectUpTo(letterCount);

		if(selectedCells.size > 0) {
			listener.showHintLetters(selectedCells, showAnimActor);
		}
		return selectedCells.size;
	}

	public CellRule revealRandomCell(
			com.badlogic.gdx.scenes.scene2d.Actor showAnimActor) {
		// Returns null and leaves selectedCells untouched when no cell is empty.
		CellRule cell = nextEmptyCell(null);
		if(cell != null) {
			selectedCells.clear();
			selectedCells.add(cell);
			listener.showHintLetters(selectedCells, showAnimActor);
		}
		return cell;
	}

	public com.badlogic.gdx.utils.Array<CellRule> selectUpTo(int score) {
		selectedCells.clear();
		com.badlogic.gdx.utils.Array<CellRule> emptyLabels = getEmptyCells();
		if(emptyLabels.size > 0) {

			// After shuffle the first count entries are taken, so picks are random and distinct.
			// Example: 3 requested with two empty cells selects both; zero or less selects none.
			emptyLabels.shuffle();
			int count = Math.min(score, emptyLabels.size);
			for(int i = 0; i < count; i++) {
				CellRule cell = emptyLabels.get(i);
				selectedCells.add(cell);
			}
		}
		return selectedCells;
	}

	public void setSelectionMode(boolean selectionMode) {
		this.selectionMode = selectionMode;
	}

	public void setCellColor(com.badlogic.gdx.graphics.Color highlightColor) {
		this.highlightColor = highlightColor;
		// Resets the group's own tint to white while the new highlight color waits for the next
		// build.
		super.setColor(com.badlogic.gdx.graphics.Color.WHITE);
	}

	public void setLetterColor(com.badlogic.gdx.graphics.Color errorColor) {
		this.errorColor = errorColor;
	}

	// Short rotation wiggle played on a cell that is already filled
	static class ShakeAction extends com.badlogic.gdx.scenes.scene2d.actions.SequenceAction {

		private com.badlogic.gdx.scenes.scene2d.Action tiltStart = com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy(-10f, 0.1f);
		private com.badlogic.gdx.scenes.scene2d.Action tiltLeft = com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy(20, 0.2f);
		private com.badlogic.gdx.scenes.scene2d.Action tiltRight = com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy(-20, 0.2f);
		private com.badlogic.gdx.scenes.scene2d.Action tiltBack = com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy(20, 0.2f);
		private com.badlogic.gdx.scenes.scene2d.Action tiltEnd = com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy(-10f, 0.1f);

		@Override
		public void reset() {
			// super.reset() empties the sequence, so the five steps are added again here; reset
			// must run before first use, since the constructor adds none. The tilts take 0.8 s in
			// total.
			super.reset();

			tiltStart.reset();
			tiltLeft.reset();
			tiltRight.reset();
			tiltBack.reset();
			tiltEnd.reset();

			addAction(tiltStart);
			addAction(tiltLeft);
			addAction(tiltRight);
			addAction(tiltBack);
			addAction(tiltEnd);
		}
	}
}
