/*
 * Uses each booster on one running level and checks what it reveals and what it costs. The methods
 * run in name order because each builds on the state the last one leaves: the first spends the
 * free boosters, the second spends coins and then reaches the purchase offer, and the third starts
 * from that open offer. The game starts from saved preferences at level index 11 with 150 coins.
 * empty() counts unrevealed cells before and after each booster to measure its effect.
 */
package com.daldetor.internet.game;

import static com.daldetor.internet.game.Play.*;
import static com.daldetor.internet.game.Popups.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.daldetor.internet.desktop.DesktopGame;
import com.daldetor.internet.game.actor.BoardActor;
import com.daldetor.internet.game.actor.CellRule;
import com.daldetor.internet.game.actor.HintOverlay;
import com.daldetor.internet.grid.GameState;
import com.daldetor.internet.grid.Word;
import com.daldetor.internet.popup.HintRewardPopup;
import com.daldetor.internet.screens.popup.data.ItemContent;
import com.daldetor.internet.stage.effects.HintPanel;
import com.daldetor.internet.util.Boosters;

import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

/** The four boosters on level 11 (all unlocked, no tutorial): free ones first, then coins, then the offer. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BoostersTest {
    @ClassRule
    public static TemporaryFolder prefs = new TemporaryFolder();
    /**
     * Shared by all three tests: one game runs for the whole class and is closed in end().
     */
    private static DesktopGame run;

    @BeforeClass
    public static void start() throws Exception {
        Properties saved = new Properties();
        saved.setProperty("KEY_APP_LAST_INCOMPLETE_LVL_en", "11");
        saved.setProperty("KEY_APP_TUT_STEP", "7");
        saved.setProperty("KEY_APP_COIN_CNT", "150");
        run = fromHome(prefs.getRoot(), saved);
    }

    @AfterClass
    public static void end() throws Throwable {
        run.exit();
    }

    /** the board's cells in state 0; on the game thread */
    static int empty() {
        // Only CellRule children of the BoardActor count; other children are skipped. It reads
        // actor state, so call it through run.call.
        int n = 0;
        for (Actor a : DesktopGame.find(screen(run).stage.getRoot(), BoardActor.class, b -> true).getChildren())
            if (a instanceof CellRule && ((CellRule) a).data.getState() == 0) n++;
        return n;
    }

    private static void use(HintPanel booster) throws Exception {
        // A tap while the root ignores input would be lost, so each use waits for touchable first.
        run.waitUntil(() -> screen(run).stage.getRoot().isTouchable());
        run.tap(booster);
    }

    @Test
    public void a_freeBoostersRevealAndCountDown() throws Exception {
        use(screen(run).rocketHintButton);
        // the rocket flies along a word of the fresh board and shows all its letters
        run.waitUntil(() -> GameState.getRocketWordIds().size() == 1 && screen(run).stage.getRoot().isTouchable());
        Word word = run.call(() -> screen(run).puzzle.session.getCrossword().getWords(true).select(
                w -> GameState.getRocketWordIds().contains(w.id)).iterator().next());
        // Expects null: no cell of the rocket's word may still be in state 0 or lack a visible
        // letter label.
        assertNull(run.call(() -> DesktopGame.find(screen(run).stage.getRoot(), CellRule.class,
                c -> (c.data.across == word || c.data.down == word)
                        && (c.data.getState() == 0 || DesktopGame.find(c, Label.class, Label::isVisible) == null))));
        int empty = run.call(BoostersTest::empty);
        use(screen(run).singleHintButton);
        run.waitUntil(() -> empty() == empty - 1);
        use(screen(run).multiHintButton);
        // Four fewer than before the single hint, so the multi hint revealed three cells.
        run.waitUntil(() -> empty() == empty - 4);
        use(screen(run).fingerHintButton);
        run.waitUntil(() -> shown(run, HintOverlay.class) != null && screen(run).stage.getRoot().isTouchable());
        CellRule picked = run.call(() -> DesktopGame.find(screen(run).stage.getRoot(), CellRule.class, c -> c.data.getState() == 0));
        run.tap(picked);
        // The tapped cell turns to state 2, bringing the count to five fewer than at the start.
        run.waitUntil(() -> picked.data.getState() == 2 && empty() == empty - 5);
        // Every booster count is left at 1 and the coins stay at 150, so none of the four uses
        // cost coins.
        assertEquals("1 1 1 1 150", run.call(() -> Boosters.getSingleHints() + " " + Boosters.getMultiHints() + " "
                + Boosters.getFingerHints() + " " + Boosters.getRockets() + " " + Boosters.getCoins()));
    }

    @Test
    public void b_withoutFreeOnesCoinsPayThenTheOfferOpens() throws Exception {
        run.call(() -> { Boosters.setSingleHints(0); return null; });
        int empty = run.call(BoostersTest::empty);
        use(screen(run).singleHintButton);
        run.waitUntil(() -> empty() == empty - 1);
        // 150 minus 50: with no free single hints left, one costs 100 coins.
        assertEquals(50, (int) run.call(Boosters::getCoins));
        use(screen(run).singleHintButton);
        run.waitUntil(() -> shown(run, HintRewardPopup.class) != null);
        Thread.sleep(1000);
        // With only 50 coins, the second use opens the offer instead: no cell is revealed, and
        // coins and hints stay unchanged.
        assertEquals(empty - 1, (int) run.call(BoostersTest::empty));
        assertEquals(50, (int) run.call(Boosters::getCoins));
        assertEquals(0, (int) run.call(Boosters::getSingleHints));
    }

    @Test
    public void c_hintsCreditedWhileTheLastOneFadesOutShowTheirCount() throws Exception {
        // Starts from the offer that the previous test left open.
        run.tap(run.call(() -> (Actor) field(shown(run, HintRewardPopup.class), "closeButton")));
        run.waitUntil(() -> shown(run, HintRewardPopup.class) == null && screen(run).stage.getRoot().isTouchable());
        run.call(() -> { screen(run).applyPurchase(new ItemContent(0, 1, 0, 0, 0, null)); return null; });
        Thread.sleep(1000);
        // the last free hint used and two bought in the same frame
        run.call(() -> {
            HintPanel single = screen(run).singleHintButton;
            Vector2 at = single.getStage().stageToScreenCoordinates(
                    single.localToStageCoordinates(new Vector2(single.getWidth() / 2, single.getHeight() / 2)));
            Gdx.input.getInputProcessor().touchDown((int) at.x, (int) at.y, 0, 0);
            Gdx.input.getInputProcessor().touchUp((int) at.x, (int) at.y, 0, 0);
            // The touch and this credit run in one call, so they happen in the same frame. The one
            // bought hint is spent, and two more arrive while its count is fading out.
            screen(run).applyPurchase(new ItemContent(0, 2, 0, 0, 0, null));
            return null;
        });
        Thread.sleep(1000);
        Label count = run.call(() -> field(screen(run).singleHintButton, "hintLabel"));
        // The label must read 2 and stay fully opaque rather than fading with the spent hint.
        assertEquals("2 true 1.0", run.call(() -> count.getText() + " " + count.isVisible() + " " + count.getColor().a));
    }
}
