package com.daldetor.internet.desktop;

import static org.junit.Assert.assertEquals;

import com.daldetor.internet.game.LevelScreen;

import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A later start: the saved language goes straight home, with that language's progress. */
public class SecondStartTest {
    @Rule
    public TemporaryFolder prefs = new TemporaryFolder();

    @Test
    public void goesStraightHomeInTheSavedLanguage() throws Throwable {
        Properties saved = new Properties();
        saved.setProperty("KEY_APP_SEL_LANGUAGE", "en");
        saved.setProperty("KEY_APP_LAST_INCOMPLETE_LVL_en", "2");
        saved.setProperty("KEY_APP_LAST_INCOMPLETE_LVL_ru", "7");
        DesktopGame run = new DesktopGame(prefs.getRoot(), saved);
        // a language picker would wait for a tap
        run.waitUntil(() -> run.game.getScreen() instanceof LevelScreen && ((LevelScreen) run.game.getScreen()).message != null);
        assertEquals("Play level 3", run.call(() -> ((LevelScreen) run.game.getScreen()).message.getText().toString()));
        run.exit();
    }
}
