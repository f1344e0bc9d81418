package com.daldetor.internet.callback;

/**
 * What the level-clear panel asks of the game screen.
 */
public interface GameCallbacks {
    /** Opens the dictionary search for words; null keeps the words already listed. */
    void showWordSearch(String[] words);
}
