/*
 * Runs one game on level 2 with the tutorial step set to 2, and its three tests, taken in name
 * order, share that game and its saved state. The first sees the shuffle tutorial, a locked hint
 * booster and a shuffle that advances the step to 3; the second collects the first extra word and
 * follows its two tutorial dialogs; the third leaves, replays and checks that neither tutorial
 * shows again. Helpers read the current dialog's title and the wheel's letter positions on the
 * game thread.
 */
package com.daldetor.internet.game;

import static com.daldetor.internet.game.Play.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.daldetor.internet.cell.LetterTile;
import com.daldetor.internet.desktop.DesktopGame;
import com.daldetor.internet.grid.GameState;
import com.daldetor.internet.popup.SelectPopup;
import com.daldetor.internet.scene.ResultBanner;
import com.daldetor.internet.screens.result.WordsIncompleteScreen;
import com.daldetor.internet.tutorial.MessageScreen;
import com.daldetor.internet.tutorial.SplashScreen;
import com.daldetor.internet.util.Localization;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

/** Level 2 ("efli") on tutorial step 2: the shuffle tutorial, a locked booster, shuffling, the extra-word tutorials; each once. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TutorialsTest {
    @ClassRule
    public static TemporaryFolder prefs = new TemporaryFolder();
    private static DesktopGame run;

    @BeforeClass
    public static void start() throws Exception {
        Properties saved = new Properties();
        saved.setProperty("KEY_APP_LAST_INCOMPLETE_LVL_en", "1");
        saved.setProperty("KEY_APP_TUT_STEP", "2");
        run = fromHome(prefs.getRoot(), saved);
    }

    @AfterClass
    public static void end() throws Throwable {
        run.exit();
    }

    private static String title() throws Exception {
        // Returns null when no dialog is open, so a test can tell no tutorial from an empty title.
        return run.call(() -> screen(run).dialog == null ? null : screen(run).dialog.titleLabel.getText().toString());
    }

    /** each letter's angle on the wheel and where it stands */
    private static Map<Character, float[]> wheel() throws Exception {
        return run.call(() -> {
            // Keyed on the letter, so a wheel with a repeated letter would keep only one entry;
            // level 2's four letters are distinct.
            Map<Character, float[]> at = new HashMap<>();
            for (LetterTile t : screen(run).letterWheel.tiles) at.put(t.getLetter(), new float[] {t.rotation, t.getX(), t.getY()});
            return at;
        });
    }

    @Test
    public void a_shuffleTutorialLockedBoosterAndShuffle() throws Exception {
        run.waitUntil(() -> screen(run).dialog instanceof SplashScreen);
        assertEquals(Localization.get("shuffle_tutor"), title());
        run.tap(screen(run).singleHintButton);
        // The locked booster's message is formatted with 3, and the tutorial step stays 2 after
        // the tap.
        String locked = Localization.format("hint_blocked", 3);
        run.waitUntil(() -> shown(run, ResultBanner.class) != null
                && DesktopGame.find(shown(run, ResultBanner.class), Label.class, l -> l.getText().toString().equals(locked)) != null);
        assertEquals(2, (int) run.call(GameState::getTutStep));

        Map<Character, float[]> before = wheel();
        // getDeclaredField looks only in GameScreen2 itself, not its superclasses, and the private
        // field needs setAccessible before it can be read.
        Field shuffle = GameScreen2.class.getDeclaredField("shuffleButton");
        shuffle.setAccessible(true);
        run.tap((Actor) run.call(() -> shuffle.get(screen(run))));
        run.waitUntil(() -> screen(run).dialog == null && screen(run).stage.getRoot().isTouchable());
        assertEquals(3, (int) run.call(GameState::getTutStep));
        // the letters trade places
        Map<Character, float[]> after = wheel();
        // A shuffle moves letters onto the wheel's existing slots: each letter's new angle equals
        // some old angle exactly, and its position is within 1 unit of where the letter holding
        // that angle stood before.
        for (float[] now : after.values()) {
            float[] place = before.values().stream().filter(was -> was[0] == now[0]).findFirst().get();
            assertEquals(place[1], now[1], 1f);
            assertEquals(place[2], now[2], 1f);
        }
        // At least one letter must have changed its angle, or the shuffle left the wheel as it
        // was.
        assertTrue(before.keySet().stream().anyMatch(c -> before.get(c)[0] != after.get(c)[0]));
    }

    @Test
    public void b_theFirstExtraWordPointsAtTheExtraWords() throws Exception {
        swipe(run, "lie");
        run.waitUntil(() -> screen(run).dialog instanceof SplashScreen);
        assertEquals(Localization.get("bonus_word_tutor_1"), title());
        run.tap(screen(run).bonusWordButton);
        run.waitUntil(() -> shown(run, WordsIncompleteScreen.class) != null && screen(run).dialog instanceof MessageScreen);
        // The second tutorial's text is formatted with 30.
        assertEquals(Localization.format("bonus_word_tutor_2", 30), title());
        Thread.sleep(1000);
        run.tap(((MessageScreen) screen(run).dialog).messageButton);
        // Waits for the saved flag too, so the next test's replay finds the tutorial marked as
        // shown.
        run.waitUntil(() -> GameState.isBonusTutorialShown() && screen(run).dialog == null);
        run.key(Input.Keys.BACK);
        run.waitUntil(() -> shown(run, WordsIncompleteScreen.class) == null && screen(run).stage.getRoot().isTouchable());
    }

    @Test
    public void c_noTutorialComesBack() throws Exception {
        run.key(Input.Keys.BACK);
        run.waitUntil(() -> shown(run, SelectPopup.class) != null);
        Thread.sleep(1000);
        run.tap(run.call(() -> button(shown(run, SelectPopup.class), Localization.get("yes"))));
        tapPlay(run);
        swipe(run, "lie");
        Thread.sleep(1500);
        // The extra word is collected again on replay, but no dialog opens.
        assertNull(run.call(() -> screen(run).dialog));
        run.tap(screen(run).bonusWordButton);
        run.waitUntil(() -> shown(run, WordsIncompleteScreen.class) != null);
        Thread.sleep(1000);
        assertNull(run.call(() -> screen(run).dialog));
        assertNotNull(run.call(() -> DesktopGame.find(shown(run, WordsIncompleteScreen.class), Label.class,
                l -> l.getText().toString().equals("lie"))));
    }
}
