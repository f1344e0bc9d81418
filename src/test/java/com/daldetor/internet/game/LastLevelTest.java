/*
 * Completes the level at saved index 25 by swiping every word. It checks that the level-clear
 * panel shows the be_continued text. Back then returns home, where the saved level has advanced to
 * 26 and the Play button shows the same text and is disabled.
 */
package com.daldetor.internet.game;

import static com.daldetor.internet.game.Play.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Array;
import com.daldetor.internet.desktop.DesktopGame;
import com.daldetor.internet.grid.GameState;
import com.daldetor.internet.grid.Word;
import com.daldetor.internet.scene.LevelClearPanel;
import com.daldetor.internet.util.Localization;

import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** After the last shipped level (25), the level-clear panel and the home screen say the game goes on later. */
public class LastLevelTest {
    @Rule
    public TemporaryFolder prefs = new TemporaryFolder();

    @Test
    public void theLastLevelSaysToBeContinued() throws Throwable {
        Properties saved = new Properties();
        saved.setProperty("KEY_APP_LAST_INCOMPLETE_LVL_en", "25");
        DesktopGame run = fromHome(prefs.getRoot(), saved);
        // The words are copied into a new Array on the game thread, and the loop then swipes them
        // from the test thread.
        for (Word w : run.call(() -> new Array<>(screen(run).puzzle.session.getCrossword().getWords(true)))) {
            swipe(run, w.text);
            // The pause gives each solved word time to finish before the next swipe.
            Thread.sleep(2500);
        }
        run.waitUntil(() -> shown(run, LevelClearPanel.class) != null);
        // Looked up on the game thread, and used for both the panel label and the home button.
        String continued = run.call(() -> Localization.get("be_continued"));
        assertNotNull(run.call(() -> DesktopGame.find(shown(run, LevelClearPanel.class), Label.class,
                l -> l.getText().toString().equals(continued))));
        Thread.sleep(2000);
        run.tap(run.call(() -> button(shown(run, LevelClearPanel.class), Localization.get("back"))));
        run.waitUntil(() -> run.game.getScreen() instanceof LevelScreen && ((LevelScreen) run.game.getScreen()).message != null);
        // One past the saved 25, so the level counts as completed.
        assertEquals(26, (int) run.call(GameState::getLastIncompleteLevel));
        TextButton message = ((LevelScreen) run.game.getScreen()).message;
        assertEquals(continued, run.call(() -> message.getText().toString()));
        assertTrue(message.isDisabled());
        run.exit();
    }
}
