/*
 * Plays the first level on one game shared by all five tests, which run in name order, so each
 * starts from the screen and saved state the previous one left. The tests read game values on the
 * game thread with run.call, poll with run.waitUntil, and sleep only where an animation leaves
 * nothing to wait on. In turn they cover refused and extra words with the extra-word reward,
 * solving and saving the level, leaving through the back key and the home button, and saving a
 * word that hints had nearly filled.
 */
package com.daldetor.internet.game;

import static com.daldetor.internet.game.Play.*;
import static com.daldetor.internet.game.Popups.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Array;
import com.daldetor.internet.desktop.DesktopGame;
import com.daldetor.internet.game.actor.WordCellActor;
import com.daldetor.internet.game.ui.BonusEffect;
import com.daldetor.internet.grid.GameState;
import com.daldetor.internet.grid.Word;
import com.daldetor.internet.popup.SelectPopup;
import com.daldetor.internet.scene.LevelClearPanel;
import com.daldetor.internet.screens.result.WordsCompleteScreen;
import com.daldetor.internet.screens.result.WordsIncompleteScreen;
import com.daldetor.internet.tutorial.WordRevealScreen;
import com.daldetor.internet.util.Boosters;
import com.daldetor.internet.util.Localization;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

/** The first level, played from a fresh start by swiping over the letter wheel (level 0: "ilts"; list, lit, sit). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlayLevelTest {
    /**
     * One preferences folder for the whole class, so progress saved in one test carries into the
     * next.
     */
    @ClassRule
    public static TemporaryFolder prefs = new TemporaryFolder();
    private static DesktopGame run;

    @BeforeClass
    public static void start() throws Exception {
        Properties saved = new Properties();
        // 29 saved extra words means one more reaches 30: after "its" the count is 30, then the
        // reward resets it to 0 and adds 20 coins.
        saved.setProperty("KEY_APP_EXTR_WORD_COUNT_en", "29");
        run = fromHome(prefs.getRoot(), saved);
    }

    @AfterClass
    public static void end() throws Throwable {
        run.exit();
    }

    @Test
    public void a_refusesWrongWordsAndCollectsExtraWords() throws Exception {
        // the first tutorial shows its word in yellow: the colour markup is read, not printed
        run.waitUntil(() -> screen(run).dialog instanceof WordRevealScreen);
        assertTrue(run.call(() -> screen(run).dialog.titleLabel.getGlyphLayout().colors.contains(Color.YELLOW.toIntBits())));
        // Neither "tls" nor the lone "l" is accepted, so the count stays 29 and no solved word is
        // saved.
        swipe(run, "tls");
        swipe(run, "l");
        Thread.sleep(1500);
        assertEquals(29, (int) run.call(GameState::getExtraWordCount));
        assertTrue(run.call(GameState::getSavedSolvedWordIds).isEmpty());
        int coins = run.call(Boosters::getCoins);
        // "its" is not one of the level's words, yet it counts as an extra word.
        swipe(run, "its");
        run.waitUntil(() -> GameState.getExtraWordCount() == 30);
        // a collected word again pops the bonus button, a wrong word right after shakes the input row: both end
        swipe(run, "its");
        swipe(run, "tls");
        Thread.sleep(1500);
        assertFalse(run.call(() -> screen(run).bonusWordButton.highlighted));
        run.tap(run.call(() -> screen(run).bonusWordButton));
        run.waitUntil(() -> shown(run, WordsIncompleteScreen.class) != null);
        assertNotNull(run.call(() -> DesktopGame.find(shown(run, WordsIncompleteScreen.class), Label.class,
                l -> l.getText().toString().equals("its"))));
        Thread.sleep(1000);
        run.key(Input.Keys.BACK);
        run.waitUntil(() -> shown(run, WordsIncompleteScreen.class) == null);
        // once the board has been idle a while, the 30th word gives the reward screen and 20 coins
        run.waitUntil(() -> shown(run, WordsCompleteScreen.class) != null);
        assertEquals(coins + 20, (int) run.call(Boosters::getCoins));
        assertEquals(0, (int) run.call(GameState::getExtraWordCount));
        run.key(Input.Keys.BACK);
        run.waitUntil(() -> shown(run, WordsCompleteScreen.class) == null);
    }

    @Test
    public void b_playsTheLevelSavesItAndOpensTheNext() throws Exception {
        Array<Word> words = run.call(() -> screen(run).puzzle.session.getCrossword().getWords(true));
        for (Word w : words) {
            // the first letter flies from the size it has in the typed word, on a pooled flyer too
            float[] scale = run.call(() -> {
                swipeNow(run, w.text);
                WordCellActor letter = DesktopGame.find(screen(run).stage.getRoot(), WordCellActor.class, a -> a.cell != null);
                float typed = letter.getScaleX();
                letter.act(0); // its delay of 0 ends
                letter.act(0); // its flight begins
                return new float[] {typed, letter.getScaleX()};
            });
            assertEquals(scale[0], scale[1], 0.001f);
            Thread.sleep(2500);
            if (w == words.first()) {
                assertEquals(1, run.call(GameState::getSavedSolvedWordIds).size());
                // moveCount is read first so repeating the word can be shown to leave it
                // unchanged.
                int combo = run.call(() -> screen(run).puzzle.session.moveCount);
                // a word already found only shakes
                swipe(run, w.text);
                Thread.sleep(1000);
                assertEquals(combo, (int) run.call(() -> screen(run).puzzle.session.moveCount));
                assertEquals(1, run.call(GameState::getSavedSolvedWordIds).size());
            }
        }
        run.waitUntil(() -> shown(run, LevelClearPanel.class) != null);
        // Clearing level index 0 saves index 1 as the last incomplete level.
        assertEquals(1, (int) run.call(GameState::getLastIncompleteLevel));
        Thread.sleep(2000);
        // the level-clear banner fits inside the window
        Actor banner = run.call(() -> (Actor) field(shown(run, LevelClearPanel.class), "titleImage"));
        // Stage x of the banner's left edge, its right edge and the stage width: a 300-wide banner
        // at stage x 50 on a 480-wide stage gives 50, 350 and 480, which passes.
        float[] ends = run.call(() -> new float[] {banner.localToStageCoordinates(new Vector2()).x,
                banner.localToStageCoordinates(new Vector2(banner.getWidth(), 0)).x, banner.getStage().getWidth()});
        assertTrue(ends[0] >= 0 && ends[1] <= ends[2]);
        run.tap(run.call(() -> button(shown(run, LevelClearPanel.class), Localization.get("next_level"))));
        // Waiting for touchable input as well keeps the next test's back key from arriving before
        // the new level accepts it.
        run.waitUntil(() -> screen(run).puzzle.session.levelIndex == 1 && screen(run).stage.getRoot().isTouchable());
    }

    @Test
    public void c_backAsksToGoHome() throws Exception {
        run.key(Input.Keys.BACK);
        run.waitUntil(() -> shown(run, SelectPopup.class) != null);
        Thread.sleep(1000);
        // the question shows whole, above the buttons
        TextButton yes = run.call(() -> button(shown(run, SelectPopup.class), Localization.get("yes")));
        assertTrue(run.call(() -> {
            Label body = label(shown(run, SelectPopup.class), Localization.get("goto_home"));
            // The text is centred in the label, so its bottom is half the spare height up: a label
            // 100 high with 40 of text gives local y 30, compared in stage coordinates with the
            // top of the yes button.
            float bottom = body.localToStageCoordinates(new Vector2(0, (body.getHeight() - body.getGlyphLayout().height) / 2)).y;
            return bottom > yes.localToStageCoordinates(new Vector2(0, yes.getHeight())).y;
        }));
        run.tap(yes);
        run.waitUntil(() -> run.game.getScreen() instanceof LevelScreen);
    }

    @Test
    public void d_theHomeButtonGoesHome() throws Exception {
        // Play resumes at index 1, where the second test's next-level tap left off.
        tapPlay(run);
        assertEquals(1, (int) run.call(() -> screen(run).puzzle.session.levelIndex));
        run.tap(run.call(() -> screen(run).boardPanel.sideIcon));
        run.waitUntil(() -> run.game.getScreen() instanceof LevelScreen);
    }

    @Test
    public void e_aWordTheAnswerCompletesIsSavedToo() throws Exception {
        // level 2 ("efli"): hints have shown "life" (id 4) but for its f, which "file" (id 5) fills
        run.call(() -> {
            // Rows 0, 1 and 3 get tile state 2 before the level opens; row 2 gets none.
            for (int row : new int[] {0, 1, 3}) GameState.putTileState(row, 3, 2);
            return null;
        });
        tapPlay(run);
        swipe(run, "file");
        assertEquals(new HashSet<>(Arrays.asList(4, 5)), run.call(GameState::getSavedSolvedWordIds));
        // Tile states are keyed as row << 8 | 3, so row 2 is 512 | 3 = 515; all four rows must
        // read 1 afterwards.
        for (int row = 0; row < 4; row++) assertEquals(1, (int) run.call(GameState::getTileStates).get(row << 8 | 3));
        // level 2's combo coins fly on the effects level 1's used: each runs its steps once
        Thread.sleep(2500);
        swipe(run, "elf");
        run.waitUntil(() -> DesktopGame.find(screen(run).stage.getRoot(), BonusEffect.class, e -> true) != null);
        assertNull(run.call(() -> DesktopGame.find(screen(run).stage.getRoot(), BonusEffect.class, e -> {
            // With identity true, indexOf and lastIndexOf compare references, so they differ only
            // when one Action object is listed twice.
            for (Action a : e.getActions()) if (e.getActions().indexOf(a, true) != e.getActions().lastIndexOf(a, true)) return true;
            return false;
        })));
    }
}
