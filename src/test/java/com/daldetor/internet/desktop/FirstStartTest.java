/*
 * Drives a fresh install through its first start with no saved preferences. It waits on the
 * loading screen for the language picker, taps the Russian entry, and checks that home speaks
 * Russian and that the choice is saved. It then presses Back and confirms the quit. Every tap
 * first waits for settled, so input lands only on an open, still popup. popup and settled search
 * the current GameScreen's stage on each call, so they also see screens swapped in between.
 */
package com.daldetor.internet.desktop;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.daldetor.internet.game.GameScreen;
import com.daldetor.internet.game.LevelScreen;
import com.daldetor.internet.game.LoadingScreen;
import com.daldetor.internet.popup.SelectPopup;
import com.daldetor.internet.screens.popup.menu.LanguagePopup;

import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The first start: loading, the language picker, home in the picked language; Back at home asks, "yes" quits. */
public class FirstStartTest {
    @Rule
    public TemporaryFolder prefs = new TemporaryFolder();

    @Test
    public void picksALanguageThenGoesHomeWhereBackQuits() throws Throwable {
        // An empty Properties means no saved language, which is what brings up the picker.
        DesktopGame run = new DesktopGame(prefs.getRoot(), new Properties());
        run.waitUntil(() -> run.game.getScreen() instanceof LoadingScreen && settled(popup(run, LanguagePopup.class)));
        run.tap(run.call(() -> DesktopGame.find(popup(run, LanguagePopup.class), Actor.class, a -> "ru".equals(a.getName()))));

        run.waitUntil(() -> run.game.getScreen() instanceof LevelScreen);
        LevelScreen home = (LevelScreen) run.game.getScreen();
        // With no saved level progress, the home button offers level 1.
        assertEquals("Играть уровень 1", run.call(() -> home.message.getText().toString()));
        assertEquals("ru", run.call(() -> Gdx.app.getPreferences(DesktopGame.PREFS).getString("KEY_APP_SEL_LANGUAGE")));
        run.waitUntil(() -> home.dialog != null); // the Play button is highlighted on the first start

        run.key(Input.Keys.BACK);
        run.waitUntil(() -> settled(popup(run, SelectPopup.class)));
        run.tap(run.call(() -> DesktopGame.find(popup(run, SelectPopup.class), TextButton.class, b -> "Да".equals(b.getText().toString()))));
        // Passes only once the game has shut itself down after the confirmation.
        run.awaitEnd();
    }

    /** the popup is open, input is on and nothing in the popup moves */
    private static boolean settled(Actor popup) {
        // A root whose touchable is not enabled is ignoring input, for example mid-transition. Any
        // descendant still running actions means the popup is animating.
        return popup != null && popup.getStage().getRoot().getTouchable() == Touchable.enabled
                && DesktopGame.find(popup, Actor.class, Actor::hasActions) == null;
    }

    private static Actor popup(DesktopGame run, Class<? extends Actor> type) {
        // Casts to GameScreen, so call it only while such a screen is current. Hidden instances
        // are skipped, and it returns null when none is visible.
        return DesktopGame.find(((GameScreen) run.game.getScreen()).stage.getRoot(), type, p -> p.isVisible());
    }
}
