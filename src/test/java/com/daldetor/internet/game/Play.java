package com.daldetor.internet.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Array;
import com.daldetor.internet.cell.LetterTile;
import com.daldetor.internet.desktop.DesktopGame;

import java.io.File;
import java.util.Properties;

/** Plays the desktop game (DesktopGame, under Xvfb) the way a player does: taps, and swipes over the letter wheel. */
class Play {
    /** Starts the game in English with the given saved preferences and taps Play on the home screen. */
    static DesktopGame fromHome(File prefsDir, Properties prefs) throws Exception {
        prefs.setProperty("KEY_APP_SEL_LANGUAGE", "en");
        prefs.setProperty("KEY_APP_LAST_WHEEL_SPIN_TIME", String.valueOf(System.currentTimeMillis()));
        DesktopGame run = new DesktopGame(prefsDir, prefs);
        tapPlay(run);
        return run;
    }

    static void tapPlay(DesktopGame run) throws Exception {
        run.waitUntil(() -> run.game.getScreen() instanceof LevelScreen && ((LevelScreen) run.game.getScreen()).message != null);
        Thread.sleep(1000);
        run.tap(((LevelScreen) run.game.getScreen()).message);
        // the level is ready once its intro has ended
        run.waitUntil(() -> run.game.getScreen() instanceof GameScreen2 && screen(run).comboPanel != null
                && screen(run).stage.getRoot().isTouchable());
    }

    static GameScreen2 screen(DesktopGame run) {
        return (GameScreen2) run.game.getScreen();
    }

    /** A finger down on the wheel's first letter of word, dragged over the others, lifted on the last. */
    static void swipe(DesktopGame run, String word) throws Exception {
        run.call(() -> swipeNow(run, word));
    }

    /** swipe, on the game thread */
    static Void swipeNow(DesktopGame run, String word) {
        InputProcessor input = Gdx.input.getInputProcessor();
        Array<LetterTile> free = new Array<>(screen(run).letterWheel.tiles);
        for (int i = 0; i < word.length(); i++) {
            LetterTile tile = null;
            for (LetterTile t : free) if (t.getLetter() == word.charAt(i)) tile = t;
            free.removeValue(tile, true);
            Vector2 at = tile.getStage().stageToScreenCoordinates(
                    tile.localToStageCoordinates(new Vector2(tile.getOriginX(), tile.getOriginY())));
            if (i == 0) input.touchDown((int) at.x, (int) at.y, 0, 0);
            else input.touchDragged((int) at.x, (int) at.y, 0);
            if (i == word.length() - 1) input.touchUp((int) at.x, (int) at.y, 0, 0);
        }
        return null;
    }

    /** The visible actor of type on the game screen's stage, or null; on the game thread. */
    static <T extends Actor> T shown(DesktopGame run, Class<T> type) {
        for (Actor a : screen(run).stage.getRoot().getChildren())
            if (type.isInstance(a) && a.isVisible()) return type.cast(a);
        return null;
    }

    static TextButton button(Actor root, String text) {
        return DesktopGame.find(root, TextButton.class, b -> b.getText().toString().equals(text));
    }
}
