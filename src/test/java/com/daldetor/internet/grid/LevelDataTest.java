/*
 * Starts a headless backend once, then for each language in ItemConfig.languageLimits selects it,
 * loads its dictionary files and walks every level: the level must report its own index, hold at
 * least three words, and place each word's letters on the grid cells the word covers, using only
 * letters its wheel provides. A second test compares the English and Russian string keys and reads
 * one value through I18NBundle.
 */
package com.daldetor.internet.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.utils.I18NBundle;
import com.daldetor.internet.effects.TextResource;
import com.daldetor.internet.effects.TextResourceLoader;
import com.daldetor.internet.model.Language;
import com.daldetor.internet.theme.ItemConfig;
import com.daldetor.internet.util.Assets;
import com.daldetor.internet.util.Localization;

import java.io.InputStreamReader;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;

/** Every shipped level of both languages loads into the grid the board is built from. */
public class LevelDataTest {

    static HeadlessApplication app;

    /** Starts (or restarts) the headless backend, its preferences kept apart from a played game's. */
    static void start() {
        if (app != null) {
            app.exit();
        }
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.preferencesDirectory = ".prefs/daldetor-tests/";
        app = new HeadlessApplication(new ApplicationAdapter() {}, config);
    }

    /** What GameScreen.loadLanguage does for the data: select the language, load dict and nocorrect. */
    static void useLanguage(String code) {
        // The language is set before loading, and finishLoading blocks until both files are read,
        // so GameState.assets holds loaded resources when the localized data is rebuilt.
        Localization.setLanguage(code, null);
        Assets assets = new Assets();
        assets.setLoader(TextResource.class, new TextResourceLoader(new InternalFileHandleResolver()));
        assets.load("data/" + code + "/dict.txt", TextResource.class);
        assets.load("data/" + code + "/nocorrect.txt", TextResource.class);
        assets.finishLoading();
        GameState.assets = assets;
        Localization.reloadLocalizedData();
    }

    /** The cell of letter i of a word, stepped as BoardActor.getWordCells steps it. */
    static Cell cellOf(Cell[][] grid, Word word, int i) {
        // For ACROSS, letter i is at row word.y + i, column word.x; otherwise at row word.y,
        // column word.x - i. An ACROSS word at x 2, y 1 puts letter 3 at grid[4][2].
        return word.direction == Direction.ACROSS ? grid[word.y + i][word.x] : grid[word.y][word.x - i];
    }

    @BeforeClass
    public static void setUp() {
        start();
    }

    @Test
    public void everyLevelBuildsAConsistentGridFromItsWheel() {
        for (String code : ItemConfig.languageLimits.keySet()) {
            useLanguage(code);
            Language language = ItemConfig.languageLimits.get(code);
            // the declared level count is exactly what ships, so the last level leads to "be_continued"
            assertFalse(Gdx.files.internal("data/" + code + "/level/" + language.index).exists());
            // Levels are numbered 0 to language.index - 1.
            for (int n = 0; n < language.index; n++) {
                Level level = GameState.getLevel(n);
                String where = code + " level " + n;
                assertEquals(where, n, level.levelIndex);
                Cell[][] grid = level.getCrossword().buildGrid();
                assertTrue(where, level.getWordCount() >= 3);
                for (Word word : level.getCrossword().getWords(true)) {
                    // word.text is null for an id the dictionary lacks, which the message reports.
                    assertNotNull(where + " word " + word.id + " not in dict.txt", word.text);
                    // A fresh copy of the wheel per word, with each used letter removed, so a word
                    // can use a letter twice only if the wheel has it twice: wheel "efli" and word
                    // "life" go to "efi", "ef", "e", then empty.
                    StringBuilder wheel = new StringBuilder(new String(level.getLetters()));
                    for (int i = 0; i < word.text.length(); i++) {
                        Cell cell = cellOf(grid, word, i);
                        assertNotNull(where + " " + word.text, cell);
                        assertEquals(where + " " + word.text, word.text.charAt(i), cell.getLetter());
                        int at = wheel.indexOf(String.valueOf(word.text.charAt(i)));
                        assertTrue(where + " " + word.text + " needs letters the wheel lacks", at >= 0);
                        wheel.deleteCharAt(at);
                    }
                }
            }
        }
    }

    @Test
    public void bothLanguagesHaveTheSameStringKeys() throws Exception {
        Properties en = new Properties();
        Properties ru = new Properties();
        en.load(new InputStreamReader(Gdx.files.internal("data/en/str.properties").read(), "UTF-8"));
        ru.load(new InputStreamReader(Gdx.files.internal("data/ru/str.properties").read(), "UTF-8"));
        // Both files must define exactly the same keys, none extra in either.
        assertEquals(en.keySet(), ru.keySet());
        I18NBundle bundle = I18NBundle.createBundle(Gdx.files.internal("data/ru/str"));
        // the game's reader decodes the Cyrillic text as UTF-8 and fills the placeholders
        assertEquals(ru.getProperty("yes"), bundle.get("yes"));
        assertTrue(bundle.format("play_txt", 5).endsWith(" 5"));
    }
}
