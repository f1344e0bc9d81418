package com.daldetor.internet.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.daldetor.internet.Game;

/**
 * Starts the game in a desktop window. The window is phone-shaped; its height picks the art's resolution tier
 * (800 gives "_hd").
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        new Lwjgl3Application(game(), config());
    }

    /** the game with the desktop's platform; no store yet */
    public static Game game() {
        return new Game(new DesktopPlatform(), null);
    }

    public static Lwjgl3ApplicationConfiguration config() {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Word crossword");
        config.setWindowedMode(480, 800);
        config.setResizable(false);
        return config;
    }
}
