/*
 * Starts a fresh game with English and tutorial step 1, waits for the daily wheel on the level
 * list, and spins it through a helper that records coins and boosters before each spin and checks
 * that exactly the won prize was added. Between spins the platform is replaced twice: once with no
 * video ready, to show a refused spin, then with one that counts video plays.
 */
package com.daldetor.internet.game;

import static com.daldetor.internet.game.Popups.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.daldetor.internet.desktop.DesktopGame;
import com.daldetor.internet.desktop.DesktopPlatform;
import com.daldetor.internet.effects.VideoCallback;
import com.daldetor.internet.util.Boosters;
import com.daldetor.internet.util.Localization;
import com.daldetor.internet.wheel.Reward;
import com.daldetor.internet.wheel.SpinWheelDialog;
import com.daldetor.internet.wheel.WheelActor;

import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The daily spin wheel on the home screen: three spins a day, the 2nd and 3rd through a rewarded video. */
public class WheelTest {
    @Rule
    public TemporaryFolder prefs = new TemporaryFolder();

    @Test
    public void spinsThreeTimesThenWaitsForTomorrow() throws Throwable {
        Properties saved = new Properties();
        saved.setProperty("KEY_APP_SEL_LANGUAGE", "en");
        saved.setProperty("KEY_APP_TUT_STEP", "1");
        DesktopGame run = new DesktopGame(prefs.getRoot(), saved);
        run.waitUntil(() -> run.game.getScreen() instanceof LevelScreen && settled(popup(run, SpinWheelDialog.class)));
        SpinWheelDialog wheel = run.call(() -> popup(run, SpinWheelDialog.class));
        spin(run, wheel);

        // no video ready: the spin is refused
        run.game.platform = new DesktopPlatform() {
            @Override
            public boolean isRewardedVideoReady() {
                return false;
            }
        };
        run.tap(run.call(() -> (Actor) field(wheel, "spinButton")));
        run.waitUntil(() -> toast(run, Localization.get("no_video")));
        // The refused spin leaves spinsLeft at 2, one of the three spins used.
        assertEquals(2, (int) field(wheel, "spinsLeft"));
        // A one-element array lets the anonymous platform count plays, since a local it captures
        // must be effectively final.
        int[] videos = {0};
        run.game.platform = new DesktopPlatform() {
            @Override
            public void showRewardedVideo(VideoCallback callback) {
                videos[0]++;
                super.showRewardedVideo(callback);
            }
        };

        spin(run, wheel);
        spin(run, wheel);
        // Both remaining spins went through a video, one each.
        assertEquals(2, videos[0]);
        run.waitUntil(() -> label(wheel, Localization.get("spin_wheel_tomorrow")) != null);
        // closed, it stays closed until a day has passed
        run.tap(run.call(() -> (Actor) field(wheel, "closeButton")));
        run.waitUntil(() -> popup(run, SpinWheelDialog.class) == null);
        // Once closed, asking the level screen to show the wheel returns false.
        assertFalse(run.call(() -> ((LevelScreen) run.game.getScreen()).showWheelIfReady()));
        run.exit();
    }

    /** spins (a video plays first for the 2nd and 3rd) and collects the prize into coins or boosters */
    private static void spin(DesktopGame run, SpinWheelDialog wheel) throws Exception {
        int[] before = run.call(WheelTest::counts);
        run.tap(run.call(() -> (Actor) field(wheel, "spinButton")));
        // Waits for the collect prompt and for the stage to take touches again before reading the
        // result and tapping to collect.
        run.waitUntil(() -> label(wheel, Localization.get("click_to_collect")) != null
                && ((GameScreen) run.game.getScreen()).stage.getRoot().isTouchable());
        Reward prize = run.call(() -> ((WheelActor) field(wheel, "wheel")).result);
        run.tap(run.call(() -> (Actor) field(wheel, "wheelGroup")));
        run.waitUntil(() -> !((Actor) field(wheel, "wheelGroup")).isVisible());
        // The prize's type ordinal picks the counter to raise: a prize of ordinal 0 and amount 50
        // expects coins 50 higher with every other count unchanged.
        before[prize.type.ordinal()] += prize.amount;
        assertArrayEquals(before, run.call(WheelTest::counts));
    }

    /** coins and boosters, in the order of RewardType */
    private static int[] counts() {
        return new int[] {Boosters.getCoins(), Boosters.getSingleHints(), Boosters.getFingerHints(),
                Boosters.getMultiHints(), Boosters.getRockets()};
    }
}
