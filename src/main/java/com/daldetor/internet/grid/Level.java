/*
 * Holds the state of one loaded level: its crossword, the shuffled letters, a move count, a
 * completed flag and the level index. GameState fills one shared instance per load and calls reset
 * between loads.
 */
package com.daldetor.internet.grid;

import com.badlogic.gdx.utils.Array;

public class Level {
	public int moveCount;
	private Crossword crossword;
	private char[] letters;
	/**
	 * 0 means not yet counted; getWordCount fills it on demand and reset clears it.
	 */
	private int wordCount = 0;
	public boolean completed = false;
	public int levelIndex = 0;
	
	public Crossword getCrossword() {
		return crossword;
	}

	public char[] getLetters() {
		return letters;
	}

	public int getWordCount() {
		// Counts every word, solved or not. A crossword with no words keeps the cache at 0 and
		// recounts on each call.
		if (wordCount == 0) {
			wordCount = getCrossword().getWords(true).size;
		}
		return wordCount;
	}

	public void reset() {
		moveCount = 0;
		completed = false;
		wordCount = 0;
	}

	public void setCrossword(Crossword crossword) {
		this.crossword = crossword;
	}

	/**
	 * Returns texts in down-list then across-list order. The array length is the sum of both
	 * sizes, and a word without dictionary text contributes null.
	 */
	public String[] getWords() {
		Array<Word> downWords = crossword.getDownWords();
		Array<Word> acrossWords = crossword.getAcrossWords();
		
		String[] result = new String[downWords.size + acrossWords.size];
		int idx = 0;
		for (int i = 0; i < downWords.size; i++) {
			Word word = downWords.get(i);
			result[idx++] = word.text;
		}
		for (int i = 0; i < acrossWords.size; i++) {
			Word word = acrossWords.get(i);
			result[idx++] = word.text;
		}
		return result;
	}

	public void setLetters(char[] letters) {
		this.letters = letters;
	}
}
