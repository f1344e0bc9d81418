/*
 * Plays the gold pack and then the monster on level 13 in a game of its own, reusing
 * BoardItemsTest's helpers. It also reuses that class's static run field, which start() assigns
 * here, so the two classes must not run at the same time. Test b restarts the level from whatever
 * state test a leaves.
 */
package com.daldetor.internet.game;

import static com.daldetor.internet.game.BoardItemsTest.*;
import static com.daldetor.internet.game.Play.*;
import static org.junit.Assert.assertEquals;

import com.daldetor.internet.desktop.DesktopGame;
import com.daldetor.internet.game.actor.BoardState;
import com.daldetor.internet.game.actor.CellRule;
import com.daldetor.internet.grid.GameState;
import com.daldetor.internet.util.Boosters;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

/** Level 13 in a game of its own, started with the saved item index pointing before the gold pack, then the monster. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GoldPackAndMonsterTest {
    @ClassRule
    public static TemporaryFolder prefs = new TemporaryFolder();

    @BeforeClass
    public static void start() throws Exception {
        // With saved item index 1, the level opens with the gold pack's tutorial.
        run = atLevel13(prefs, 1);
    }

    @AfterClass
    public static void end() throws Throwable {
        run.exit();
    }

    @Test
    public void a_theGoldPackCountsDownAndPaysItsCount() throws Exception {
        tutorial("gold_coins_pack_tut");
        CellRule pack = cell(6);
        assertEquals(5, (int) run.call(GameState::getNumOfGoldPack));
        swipe(run, wordAvoiding(pack).text);
        // One word that avoids the pack lowers its count from 5 to 4.
        run.waitUntil(() -> GameState.getNumOfGoldPack() == 4);
        swipe(run, wordThrough(pack).text);
        // Solving the pack's word pays the count it had left: 100 + 4 = 104.
        run.waitUntil(() -> GameState.isGoldPackConsumed() && Boosters.getCoins() == 104);
    }

    @Test
    public void b_theMonsterMovesAfterWordsAndCatchingItFramesCells() throws Exception {
        // next(3) saves index 2 and restarts the level, which then places the monster.
        next(3);
        tutorial("monster_tutor");
        CellRule monster = cell(8);
        // it shows, sized to its cell
        BoardState shown = run.call(() -> DesktopGame.find(screen(run).stage.getRoot(), BoardState.class, m -> true));
        // Compares scaled width with the cell's, within one pixel.
        assertEquals(monster.getWidth(), shown.getWidth() * shown.getScaleX(), 1f);
        swipe(run, wordAvoiding(monster).text);
        run.waitUntil(() -> at(8) != null && at(8) != monster);
        // cell(8) is looked up again because the monster has moved to a new cell.
        swipe(run, wordThrough(cell(8)).text);
        // Done when a cell shows state 4 and no BoardState actor is left on the stage.
        run.waitUntil(() -> GameState.isMonsterConsumed() && at(4) != null
                && DesktopGame.find(screen(run).stage.getRoot(), BoardState.class, m -> true) == null);
    }
}
