/*
 * Solves the first word of a level and opens its definition three ways. First it taps one of the
 * word's cells with the network reported down, then up. Then it searches directly for a word with
 * no entry. Finally, after solving the rest, it uses the level-clear panel's back button, which
 * must list every word. Expected definitions come from the bundled defs.properties, keyed by word
 * text, and each check matches a dialog label against that entry.
 */
package com.daldetor.internet.game;

import static com.daldetor.internet.game.Play.*;
import static com.daldetor.internet.game.Popups.*;
import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.daldetor.internet.callback.Availability;
import com.daldetor.internet.desktop.DesktopGame;
import com.daldetor.internet.game.actor.CellRule;
import com.daldetor.internet.grid.Word;
import com.daldetor.internet.popup.SearchDialog;
import com.daldetor.internet.scene.LevelClearPanel;
import com.daldetor.internet.util.GameHolder;
import com.daldetor.internet.util.Localization;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The dictionary: a tap on a solved word and the level-clear panel's button open the search dialog, which shows
 * each word's definition from the dictionary service, or that the word was not found.
 */
public class DictionaryTest {
    @Rule
    public TemporaryFolder prefs = new TemporaryFolder();

    @Test
    public void showsTheDefinitionsOfTheLevelsWords() throws Throwable {
        Properties saved = new Properties();
        saved.setProperty("KEY_APP_TUT_STEP", "7");
        DesktopGame run = fromHome(prefs.getRoot(), saved);
        Properties definitions = new Properties();
        // Read through a UTF-8 Reader so that non-ASCII definitions load as written.
        try (Reader in = new InputStreamReader(DictionaryTest.class.getResourceAsStream("/data/en/defs.properties"), StandardCharsets.UTF_8)) {
            definitions.load(in);
        }
        Array<Word> words = run.call(() -> new Array<>(screen(run).puzzle.session.getCrossword().getWords(true)));
        Word first = words.first();
        swipe(run, first.text);
        run.waitUntil(() -> first.solved && screen(run).stage.getRoot().isTouchable());
        Actor cell = run.call(() -> DesktopGame.find(screen(run).stage.getRoot(), CellRule.class,
                c -> c.data.across == first || c.data.down == first));
        // without the network only a toast
        Availability network = GameHolder.network;
        // GameHolder.network is static, so the original check is kept and put back as soon as the
        // toast shows; the later taps need the real one.
        GameHolder.network = () -> false;
        run.tap(cell);
        run.waitUntil(() -> toast(run, Localization.get("no_connect")));
        GameHolder.network = network;
        run.tap(cell);
        run.waitUntil(() -> settled(popup(run, SearchDialog.class))
                && label(popup(run, SearchDialog.class), definitions.getProperty(first.text)) != null);
        close(run);
        run.call(() -> {
            // Searches a word expected to be missing from the dictionary.
            screen(run).showWordSearch(new String[] {"qqq"});
            return null;
        });
        run.waitUntil(() -> settled(popup(run, SearchDialog.class))
                && label(popup(run, SearchDialog.class), Localization.get("word_didnt_found")) != null);
        // opened again, it dims the screen as it did the first time
        assertEquals(1f, run.call(() -> ((Actor) field(popup(run, SearchDialog.class), "backdrop")).getColor().a), 0f);
        close(run);

        for (Word w : words) {
            if (w == first) continue;
            swipe(run, w.text);
            // The pause gives each solve time to finish before the next swipe.
            Thread.sleep(2500);
        }
        run.waitUntil(() -> popup(run, LevelClearPanel.class) != null);
        // Gives the panel time to appear before its button is tapped.
        Thread.sleep(2000);
        run.tap(run.call(() -> (Actor) field(popup(run, LevelClearPanel.class), "backButton")));
        // Each word needs its own definition label in the dialog, so this never ends if any word's
        // definition is missing.
        for (Word w : words)
            run.waitUntil(() -> popup(run, SearchDialog.class) != null
                    && label(popup(run, SearchDialog.class), definitions.getProperty(w.text)) != null);
        run.exit();
    }

    private static void close(DesktopGame run) throws Exception {
        run.tap(run.call(() -> (Actor) field(popup(run, SearchDialog.class), "closeButton")));
        run.waitUntil(() -> popup(run, SearchDialog.class) == null && screen(run).stage.getRoot().isTouchable());
    }
}
