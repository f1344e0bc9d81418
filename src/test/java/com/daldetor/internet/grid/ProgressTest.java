/*
 * Tests the saved game state in GameState and Boosters against the "daldetor" preferences. Each
 * test starts from cleared preferences and switches language with LevelDataTest.useLanguage. Word
 * and tile progress and extra words are expected to be kept per language and to come back after
 * LevelDataTest.start() runs again, while coins and booster counts are expected to be shared by
 * both languages.
 */
package com.daldetor.internet.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.daldetor.internet.util.Boosters;

import org.junit.Before;
import org.junit.Test;

/** Saved progress: per language, kept across a restart; the extra-word rules; boosters and coins. */
public class ProgressTest {

    @Before
    public void freshInstall() {
        LevelDataTest.start();
        // Clearing and then flushing writes the empty state out, so no test sees progress left by
        // an earlier one.
        Gdx.app.getPreferences("daldetor").clear();
        Gdx.app.getPreferences("daldetor").flush();
    }

    @Test
    public void progressIsKeptPerLanguageAndSurvivesARestart() {
        LevelDataTest.useLanguage("en");
        Level level = GameState.getLevel(3);
        Word word = level.getCrossword().getWords(true).get(0);
        Cell[][] grid = level.getCrossword().buildGrid();
        // what CrosswordController does when a word is solved
        GameState.saveSolvedWord(word.id);
        for (int i = 0; i < word.text.length(); i++) {
            Cell cell = LevelDataTest.cellOf(grid, word, i);
            // Marks every cell of the solved word with state 1, the value the reload below expects
            // back from getState.
            GameState.putTileState(cell.getY(), cell.getX(), 1);
        }
        assertEquals(257, GameState.addExtraWord("sea"));
        GameState.collectExtraWordReward();

        LevelDataTest.useLanguage("ru");
        assertTrue(GameState.getSavedSolvedWordIds().isEmpty());
        assertTrue(GameState.getTileStates().isEmpty());
        assertEquals(0, GameState.getBonusWords().size);
        assertEquals(0, GameState.getExtraWordCount());

        // Calling start again acts as the restart, so what follows can only pass if the state was
        // written to the preferences and read back.
        LevelDataTest.start();
        LevelDataTest.useLanguage("en");
        level = GameState.getLevel(3);
        grid = level.getCrossword().buildGrid();
        for (Word w : level.getCrossword().getWords(true)) {
            // Only the word saved above may come back solved; the word's text is the failure
            // message.
            assertEquals(w.text, w.id == word.id, w.solved);
            for (int i = 0; w.solved && i < w.text.length(); i++) {
                assertEquals(w.text, 1, LevelDataTest.cellOf(grid, w, i).getState());
            }
        }
        assertEquals("sea", GameState.getBonusWords().get(0));
        // One extra word was added and its reward collected before the restart, so the count is
        // expected at 1.
        assertEquals(1, GameState.getExtraWordCount());
    }

    @Test
    public void extraWordRules() {
        LevelDataTest.useLanguage("en");
        assertEquals("new word: found and added", 257, GameState.addExtraWord("sea"));
        assertEquals("again: found, not added", 256, GameState.addExtraWord("sea"));
        assertEquals("not in dict.txt", 0, GameState.addExtraWord("xyz"));
        assertEquals(1, GameState.getBonusWords().size);
        assertTrue(GameState.isExtraWordBlocked("tom"));
        assertFalse(GameState.isExtraWordBlocked("sea"));
        LevelDataTest.useLanguage("ru");
        assertTrue(GameState.isExtraWordBlocked("оля"));
        assertEquals(257, GameState.addExtraWord("пост"));
    }

    @Test
    public void boostersAndCoinsAreSharedByBothLanguages() {
        LevelDataTest.useLanguage("en");
        assertEquals(0, Boosters.getCoins());
        assertEquals(2, Boosters.getSingleHints());
        assertFalse(Boosters.isOfferEnabled());
        Boosters.setCoins(120);
        Boosters.setSingleHints(0);
        Boosters.setMultiHints(0);
        Boosters.setFingerHints(0);
        // With 120 coins and every hint count at zero, the offer stays off while one rocket is
        // left and turns on once rockets reach zero too.
        assertFalse("one rocket left", Boosters.isOfferEnabled());
        Boosters.setRockets(0);
        assertTrue(Boosters.isOfferEnabled());
        LevelDataTest.useLanguage("ru");
        // The coins and the offer state are expected unchanged after switching to Russian.
        assertEquals(120, Boosters.getCoins());
        assertTrue(Boosters.isOfferEnabled());
    }
}
