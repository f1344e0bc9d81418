/*
 * Holds one crossword's down and across word lists and turns them into a rows-by-columns grid of
 * pooled cells. GameState.buildLevel sets rows, columns and both lists, then clears any cached
 * grid, so buildGrid rebuilds from the new words on its next call. getWords and findRocketWord
 * read the lists, and findRocketWord also asks the board actor for each word's cells so it can
 * skip blocked words.
 */
package com.daldetor.internet.grid;

import com.badlogic.gdx.utils.Array;
import com.daldetor.internet.game.actor.BoardActor;
import com.daldetor.internet.game.actor.CellRule;
import com.daldetor.internet.pool.Pools;

import java.util.Map;

public class Crossword {
	
	private Array<Word> downWords;
	private Array<Word> acrossWords;
	/**
	 * Built lazily by buildGrid and cached until clearGrid. Positions that no word covers stay
	 * null.
	 */
	private Cell[][] grid;
	
	/**
	 * Must be set before the first buildGrid call, since they size the array. A word reaching past
	 * them throws inside buildGrid, where the exception is caught and filling stops.
	 */
	public int rows;
	public int columns;

	// a word is blocked when any of its cells is in one of these states
	private boolean isUnblocked(Word word, BoardActor actor) {
		Array<CellRule> wordCells = null;
		try {
			wordCells = actor.getWordCells(word);
			for (CellRule cell : wordCells) {
				if (cell.data.getState() == 4
						|| cell.data.getState() == 8
						|| cell.data.getState() == 6
						|| cell.data.getState() == 7
						|| cell.data.getState() == 5) {
					return false;
				}
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * Returns a new array with down words before across words. With includeSolved false, words
	 * whose solved flag is set are left out.
	 */
	public Array<Word> getWords(boolean includeSolved) {
		Array<Word> downWords = getDownWords();
		Array<Word> acrossWords = getAcrossWords();
		Array<Word> allWords = new Array<Word>();
		for (Word w : downWords) {
			if (includeSolved) {
				allWords.add(w);
			} else {
				if (!w.solved) {
					allWords.add(w);
				}
			}
		}
		for (Word w : acrossWords) {
			if (includeSolved) {
				allWords.add(w);
			} else {
				if (!w.solved) {
					allWords.add(w);
				}
			}
		}
		return allWords;
	}
	
	public Array<Word> getDownWords() {
		return downWords;
	}

	public Array<Word> getAcrossWords() {
		return acrossWords;
	}
	
	public Word findRocketWord(BoardActor actor) {
		Array<Word> allWords = getWords(false);
		// Shuffling the fresh array gives a random pick without reordering the stored lists.
		// Returns null when every unsolved word is already a rocket word or blocked.
		allWords.shuffle();
		for (Word word : allWords) {
			if (!word.rocket && isUnblocked(word, actor)) {
				return word;
			}
		}
		return null;
	}

	public void clearGrid() {
		grid = null;
	}

	public void setDownWords(Array<Word> downWords) {
		this.downWords = downWords;
	}

	public void setAcrossWords(Array<Word> acrossWords) {
		this.acrossWords = acrossWords;
	}

	/**
	 * Later calls return the cached grid until clearGrid runs.
	 */
	public Cell[][] buildGrid() {
		if (grid != null) {
			return grid;
		}
		grid = new Cell[rows][columns];
		try {
			// saved tile states are keyed by (row << 8) | column
			Map<Integer, Integer> states = GameState.getTileStates();
			for (int i = 0; i < downWords.size; i++) {
				Word word = downWords.get(i);
				for (int j = 0; j < word.text.length(); j++) {
					// Letter j of a down word sits at row y + j, column x. For example, row 3,
					// column 5 gives key 3 << 8 | 5 = 773, which stays unique while columns stay
					// below 256.
					int key = ((word.y + j) << 8) | word.x;
					// A tile with no saved state starts at 0.
					int state = states.containsKey(key) ? states.get(key) : 0;
					Cell cell = Pools.cellPool.obtain();
					cell.init(word.text.charAt(j), word.y + j, word.x, null, word, state);
					grid[word.y + j][word.x] = cell;
				}
			}
			
			for (int i = 0; i < acrossWords.size; i++) {
				Word word = acrossWords.get(i);
				for (int j = 0; j < word.text.length(); j++) {
					// Letter j of an across word sits at column x - j, one column further left per
					// letter.
					int key = (word.y << 8) | (word.x - j);
					int state = states.containsKey(key) ? states.get(key) : 0;
					// A crossing cell already made by a down word is reused and linked to this
					// across word. Its letter and saved state come from the down pass.
					if (grid[word.y][word.x - j] != null) {
						grid[word.y][word.x - j].setAcrossWord(word);
					} else {
						Cell cell = Pools.cellPool.obtain();
						cell.init(word.text.charAt(j), word.y, word.x - j, word, null, state);
						grid[word.y][word.x - j] = cell;
					}
				}
			}
		} catch (Exception e) {
		}
		// If an exception stopped the loops, the partly filled grid is still cached and returned.
		return grid;
	}
}
