/*
 * Starts an English game on its third launch, five days after the first, and walks the home
 * screen. It covers the rate prompt, a direct re-check that must stay silent, then the menu's
 * rows, the sound toggle and the language switch. Calls to the rate service are recorded in
 * services.requests. The platform is replaced by one that reports premium and counts rewarded-ad
 * calls, so row taps are checked by what they recorded. Preference reads and writes go through Gdx
 * on the game thread via run.call.
 */
package com.daldetor.internet.game;

import static com.daldetor.internet.game.Play.button;
import static com.daldetor.internet.game.Popups.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.daldetor.internet.desktop.DesktopGame;
import com.daldetor.internet.desktop.DesktopPlatform;
import com.daldetor.internet.grid.GameState;
import com.daldetor.internet.popup.SelectPopup;
import com.daldetor.internet.screens.popup.menu.LanguagePopup;
import com.daldetor.internet.screens.popup.menu.MenuPopup;
import com.daldetor.internet.services.StandInServices;
import com.daldetor.internet.theme.ThemeHelper;
import com.daldetor.internet.util.Localization;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The home screen: the rate prompt after three starts over four days, then the menu and its rows. */
public class MenuTest {
    /**
     * One day in milliseconds, used to place the first start five and then three days back.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    @Rule
    public TemporaryFolder prefs = new TemporaryFolder();

    @Test
    public void ratePromptThenMenuRows() throws Throwable {
        long now = System.currentTimeMillis();
        Properties saved = new Properties();
        saved.setProperty("KEY_APP_SEL_LANGUAGE", "en");
        saved.setProperty("KEY_APP_TUT_STEP", "1");
        saved.setProperty("KEY_APP_LAST_WHEEL_SPIN_TIME", String.valueOf(now));
        // Two earlier starts are recorded, so this launch makes the third.
        saved.setProperty("KEY_APP_APP_START_CNT", "2");
        saved.setProperty("KEY_APP_APP_FIRST_START_DATE", String.valueOf(now - 5 * DAY));
        saved.setProperty("KEY_APP_LAST_INCOMPLETE_LVL_en", "2");
        saved.setProperty("KEY_APP_LAST_INCOMPLETE_LVL_ru", "7");
        DesktopGame run = new DesktopGame(prefs.getRoot(), saved);
        StandInServices services = (StandInServices) run.game.rateService;

        // the third start, five days after the first: the prompt; "rate" asks the store, and it is not asked again
        run.waitUntil(() -> run.game.getScreen() instanceof LevelScreen && settled(popup(run, SelectPopup.class)));
        LevelScreen home = (LevelScreen) run.game.getScreen();
        // The saved English index 2 shows as level 3.
        assertEquals("Play level 3", run.call(() -> home.message.getText().toString()));
        run.tap(run.call(() -> button(popup(run, SelectPopup.class), Localization.get("rate_btn_txt"))));
        run.waitUntil(() -> popup(run, SelectPopup.class) == null);
        assertEquals(Arrays.asList("rate"), services.requests);
        // After the rate tap, the prompt is marked not to show again.
        assertTrue(run.call(() -> prefs().getBoolean("KEY_APP_NOT_SHOW_AGAIN")));
        // more starts, but fewer than four days: no prompt
        Method check = LevelScreen.class.getDeclaredMethod("checkRatePrompt");
        check.setAccessible(true);
        run.call(() -> {
            // Five starts but only three days since the first, with the not-again flag cleared, so
            // only the day count can hold the prompt back.
            prefs().putBoolean("KEY_APP_NOT_SHOW_AGAIN", false).putInteger("KEY_APP_APP_START_CNT", 5)
                    .putLong("KEY_APP_APP_FIRST_START_DATE", now - 3 * DAY).flush();
            return check.invoke(home);
        });
        assertNull(run.call(() -> popup(run, SelectPopup.class)));

        // the GDPR row is shown to premium players only: this test sets the platform paid
        int[] consent = {0};
        // Assigned before the menu opens: isPremium reports true, and showRewardedAd only counts
        // its calls in consent[0].
        run.game.platform = new DesktopPlatform() {
            @Override
            public boolean isPremium() {
                return true;
            }

            @Override
            public void showRewardedAd() {
                consent[0]++;
            }
        };
        run.tap(home.boardPanel.helpIcon);
        run.waitUntil(() -> settled(popup(run, MenuPopup.class)));
        MenuPopup menu = run.call(() -> popup(run, MenuPopup.class));
        assertNotNull(run.call(() -> label(menu, Localization.format("app_vers", "1.0"))));
        run.tap(row(run, menu, "3"));
        run.tap(row(run, menu, "5"));
        // Row 3 asked for a rating again and row 5 for contact, both appended after the earlier
        // rate.
        assertEquals(Arrays.asList("rate", "rate", "contact"), services.requests);
        run.tap(row(run, menu, "4"));
        // Row 4 reached the platform's showRewardedAd exactly once.
        assertEquals(1, consent[0]);

        // sound off: saved, and the flag every sound checks is set; on again
        Actor knob = run.call(() -> DesktopGame.find(menu, ImageButton.class, b -> "toggle".equals(b.getName())));
        run.tap(knob);
        // Both the saved mute and ThemeHelper.muted must flip before the menu settles, and both
        // must flip back on the second tap.
        run.waitUntil(() -> GameState.isMuted() && ThemeHelper.muted && settled(menu));
        run.tap(knob);
        run.waitUntil(() -> !GameState.isMuted() && !ThemeHelper.muted && settled(menu));

        // another language: home again, with that language's progress
        run.tap(row(run, menu, "1"));
        run.waitUntil(() -> settled(popup(run, LanguagePopup.class)));
        run.tap(run.call(() -> DesktopGame.find(popup(run, LanguagePopup.class), Actor.class, a -> "ru".equals(a.getName()))));
        run.waitUntil(() -> run.game.getScreen() != home && ((LevelScreen) run.game.getScreen()).message != null);
        // The Russian progress index 7 shows as level 8, in Russian.
        assertEquals("Играть уровень 8", run.call(() -> ((LevelScreen) run.game.getScreen()).message.getText().toString()));
        run.exit();
    }

    private static Actor row(DesktopGame run, MenuPopup menu, String key) throws Exception {
        return run.call(() -> DesktopGame.find(menu, Actor.class, a -> key.equals(a.getName())));
    }

    private static Preferences prefs() {
        return Gdx.app.getPreferences(DesktopGame.PREFS);
    }
}
