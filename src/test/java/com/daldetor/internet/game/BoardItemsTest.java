package com.daldetor.internet.game;

import static com.daldetor.internet.game.Play.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.daldetor.internet.desktop.DesktopGame;
import com.daldetor.internet.game.actor.CellRule;
import com.daldetor.internet.game.actor.ResultBannerActor;
import com.daldetor.internet.game.actor.WordCellActor;
import com.daldetor.internet.grid.GameState;
import com.daldetor.internet.grid.Word;
import com.daldetor.internet.popup.ConfirmPopup;
import com.daldetor.internet.popup.RewardPopup;
import com.daldetor.internet.popup.StopAdsDialog;
import com.daldetor.internet.tutorial.MessageScreen;
import com.daldetor.internet.util.Boosters;
import com.daldetor.internet.util.Localization;

import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

/**
 * Level 13 (index 12, "iares"), the first with a board item: the UFO, then the bomb, the level started over with the saved
 * item index pointing before it. Each item's tutorial shows on its first placement. GoldPackAndMonsterTest takes the other
 * two items in a game of its own.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BoardItemsTest {
    @ClassRule
    public static TemporaryFolder prefs = new TemporaryFolder();
    static DesktopGame run;

    @BeforeClass
    public static void start() throws Exception {
        run = atLevel13(prefs, -1);
    }

    /** A new game (one per test class) on level 13 with 100 coins, the saved item index boostType. */
    static DesktopGame atLevel13(TemporaryFolder prefs, int boostType) throws Exception {
        Properties saved = new Properties();
        saved.setProperty("KEY_APP_LAST_INCOMPLETE_LVL_en", "12");
        saved.setProperty("KEY_APP_COIN_CNT", "100");
        saved.setProperty("KEY_APP_BOOST_TYPE_en", String.valueOf(boostType));
        return fromHome(prefs.getRoot(), saved);
    }

    @AfterClass
    public static void end() throws Throwable {
        run.exit();
    }

    /**
     * The level starts over (as the bomb's retry does) with the item after index item - 1, once the letters of the
     * last word have landed: a letter landing later would hit a pooled cell of the new board.
     */
    static void next(int item) throws Exception {
        run.waitUntil(() -> DesktopGame.find(screen(run).stage.getRoot(), WordCellActor.class, w -> true) == null);
        run.call(() -> {
            screen(run).puzzle.resetSaveState(false, false);
            GameState.setBoostType(item - 1);
            screen(run).puzzle.restartLevel();
            return null;
        });
        run.waitUntil(() -> screen(run).stage.getRoot().isTouchable());
    }

    /** The item's tutorial is shown; its button closes it. */
    static void tutorial(String key) throws Exception {
        run.waitUntil(() -> screen(run).dialog instanceof MessageScreen && screen(run).stage.getRoot().isTouchable());
        assertEquals(Localization.get(key), run.call(() -> screen(run).dialog.titleLabel.getText().toString()));
        Thread.sleep(500);
        run.tap(((MessageScreen) screen(run).dialog).messageButton);
        run.waitUntil(() -> screen(run).dialog == null);
    }

    /** a cell in state; on the game thread */
    static CellRule at(int state) {
        return DesktopGame.find(screen(run).stage.getRoot(), CellRule.class, c -> c.data.getState() == state);
    }

    static CellRule cell(int state) throws Exception {
        return run.call(() -> at(state));
    }

    private static ResultBannerActor bomb() {
        return DesktopGame.find(screen(run).stage.getRoot(), ResultBannerActor.class, b -> true);
    }

    private static Actor badge() throws ReflectiveOperationException {
        return Popups.field(bomb(), "badge");
    }

    static Word wordThrough(CellRule cell) {
        return cell.data.across != null && !cell.data.across.solved ? cell.data.across : cell.data.down;
    }

    static Word wordAvoiding(CellRule cell) throws Exception {
        return run.call(() -> screen(run).puzzle.session.getCrossword().getWords(true).select(
                w -> !w.solved && w != cell.data.across && w != cell.data.down).iterator().next());
    }

    @Test
    public void a_theUfoPays14WhenItsWordIsSolvedInTime() throws Exception {
        tutorial("nlo_tut");
        swipe(run, wordThrough(cell(7)).text);
        run.waitUntil(() -> GameState.isUfoConsumed() && Boosters.getCoins() == 114);
    }

    @Test
    public void b_theBombCountsDownPerWordAndItsWordDefusesIt() throws Exception {
        next(1);
        tutorial("bomb_tutor");
        CellRule bomb = cell(5);
        assertEquals(5, (int) run.call(GameState::getNumOfBombMoves));
        // the placement's badge has played; the move's badge shows whole from its start
        run.waitUntil(() -> !badge().isVisible());
        swipe(run, wordAvoiding(bomb).text);
        assertEquals(1f, run.call(() -> badge().getColor().a), 0f);
        run.waitUntil(() -> GameState.getNumOfBombMoves() == 4);
        swipe(run, wordThrough(bomb).text);
        run.waitUntil(() -> GameState.isBombConsumed() && bomb() == null);
    }

    /** Five words without the bomb's: the offer of a video; once watched, five more moves; else it explodes. */
    private static RewardPopup runOutOfMoves() throws Exception {
        for (int i = 0; i < 5; i++) {
            run.waitUntil(() -> screen(run).stage.getRoot().isTouchable());
            swipe(run, "ar");
            Thread.sleep(700);
        }
        run.waitUntil(() -> shown(run, RewardPopup.class) != null && screen(run).stage.getRoot().isTouchable());
        assertEquals(0, (int) run.call(GameState::getNumOfBombMoves));
        Thread.sleep(500);
        return shown(run, RewardPopup.class);
    }

    @Test
    public void c_theBombAtZeroOffersAVideoElseExplodesAndTheLevelIsRetried() throws Exception {
        next(1);
        Thread.sleep(1000);
        // no tutorial a second time: after the level's interstitial the remove-ads offer opens instead
        assertNull(run.call(() -> screen(run).dialog));
        if (run.call(() -> shown(run, StopAdsDialog.class)) != null) {
            run.key(Input.Keys.BACK);
            run.waitUntil(() -> shown(run, StopAdsDialog.class) == null && screen(run).stage.getRoot().isTouchable());
        }
        float size = run.call(() -> bomb().getScaleX());
        RewardPopup offer = runOutOfMoves();
        run.tap(run.call(() -> button(offer, Localization.get("see_ad_videos"))));
        run.waitUntil(() -> GameState.getNumOfBombMoves() == 5 && screen(run).stage.getRoot().isTouchable());
        assertEquals(size, run.call(() -> bomb().getScaleX()), 0.001f); // shown again as placed

        RewardPopup again = runOutOfMoves();
        run.tap(run.call(() -> DesktopGame.find(again, Button.class, b -> !(b instanceof TextButton))));
        run.waitUntil(() -> shown(run, ConfirmPopup.class) != null && screen(run).stage.getRoot().isTouchable());
        Thread.sleep(500);
        run.tap(run.call(() -> button(shown(run, ConfirmPopup.class), Localization.get("retry_bang"))));
        run.waitUntil(() -> shown(run, ConfirmPopup.class) == null && GameState.getNumOfBombMoves() == 5 && at(5) != null);
        assertTrue(run.call(GameState::getSavedSolvedWordIds).isEmpty());
    }
}
