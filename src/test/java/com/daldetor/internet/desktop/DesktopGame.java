package com.daldetor.internet.desktop;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.daldetor.internet.Game;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Predicate;

/**
 * The real game in a window, started as DesktopLauncher starts it but with its preferences in a folder of the
 * test's own, for tests under Xvfb. Lwjgl3 runs once per JVM: surefire gives each test class its own JVM.
 * The test thread drives it: call runs code on the game thread, tap and key send input through the screen's
 * own input processor, waitUntil polls the game's state.
 */
public class DesktopGame {
    public static final String PREFS = "daldetor";
    public final Game game = DesktopLauncher.game();
    private final Thread window;
    private volatile Throwable failure;

    /** Starts the game; prefs (may be empty) become its preferences "daldetor" before it starts. */
    public DesktopGame(File prefsDir, Properties prefs) throws IOException {
        try (OutputStream out = new FileOutputStream(new File(prefsDir, PREFS))) {
            prefs.storeToXML(out, null);
        }
        Lwjgl3ApplicationConfiguration config = DesktopLauncher.config();
        config.setPreferencesConfig(prefsDir.getAbsolutePath(), Files.FileType.Absolute);
        window = new Thread(() -> {
            try {
                new Lwjgl3Application(game, config);
            } catch (Throwable t) {
                failure = t;
            }
        }, "game");
        window.start();
    }

    /** Runs job on the game thread between two frames and returns its result. */
    public <T> T call(Callable<T> job) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        waitUntilRunning();
        Gdx.app.postRunnable(() -> {
            try {
                result.complete(job.call());
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        });
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            try {
                return result.get(50, TimeUnit.MILLISECONDS);
            } catch (TimeoutException e) {
                if (failure != null || !window.isAlive()) throw new AssertionError("the game ended", failure);
                if (System.currentTimeMillis() > end) throw e;
            } catch (ExecutionException e) {
                throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
            }
        }
    }

    /** The first actor of type under root (itself included) that which accepts, or null; on the game thread. */
    public static <T extends Actor> T find(Actor root, Class<T> type, Predicate<? super T> which) {
        if (type.isInstance(root) && which.test(type.cast(root))) return type.cast(root);
        if (root instanceof Group) {
            for (Actor child : ((Group) root).getChildren()) {
                T found = find(child, type, which);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Polls condition on the game thread until it holds; fails after 60 s (software GL is slow). */
    public void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 60_000;
        while (!call(condition)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(50);
        }
    }

    /** A finger pressed and lifted on the centre of actor, through the input processor the screen set. */
    public void tap(Actor actor) throws Exception {
        call(() -> {
            Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
            actor.getStage().stageToScreenCoordinates(at);
            Gdx.input.getInputProcessor().touchDown((int) at.x, (int) at.y, 0, 0);
            Gdx.input.getInputProcessor().touchUp((int) at.x, (int) at.y, 0, 0);
            return null;
        });
    }

    /** A key pressed, through the input processor the screen set. */
    public void key(int keycode) throws Exception {
        call(() -> Gdx.input.getInputProcessor().keyDown(keycode) | Gdx.input.getInputProcessor().keyUp(keycode));
    }

    /** Waits for the game to end (it may be ending already) and for its window to close. */
    public void awaitEnd() throws Throwable {
        window.join(60_000);
        if (failure != null) throw failure;
        if (window.isAlive()) throw new AssertionError("the game did not end");
    }

    /** Ends the game and waits for its window to close. */
    public void exit() throws Throwable {
        if (window.isAlive()) Gdx.app.exit();
        awaitEnd();
    }

    private void waitUntilRunning() throws Exception {
        long end = System.currentTimeMillis() + 60_000;
        while (Gdx.app == null || game.getScreen() == null) {
            if (failure != null || !window.isAlive()) throw new AssertionError("the game is not running", failure);
            if (System.currentTimeMillis() > end) throw new AssertionError("the game did not start");
            Thread.sleep(50);
        }
    }
}
