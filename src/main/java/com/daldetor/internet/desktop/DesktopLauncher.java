package com.daldetor.internet.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.daldetor.internet.Game;
import com.daldetor.internet.dictionary.StandInDictionary;
import com.daldetor.internet.services.StandInServices;
import com.daldetor.internet.store.StandInStore;

/**
 * Starts the game in a desktop window. The window is phone-shaped; its height picks the art's resolution tier
 * (800 gives "_hd").
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        new Lwjgl3Application(game(), config());
    }

    /** the game with the desktop's platform, the stand-in store and services; the dictionary runs on this machine */
    public static Game game() {
        if (System.getProperty("dictionary.url") == null) {
            System.setProperty("dictionary.url", StandInDictionary.start());
        }
        Game game = new Game(new DesktopPlatform(), new StandInStore());
        StandInServices services = new StandInServices();
        game.rateService = services;
        game.contactService = services;
        game.version = "1.0";
        return game;
    }

    public static Lwjgl3ApplicationConfiguration config() {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Word crossword");
        config.setWindowedMode(480, 800);
        config.setResizable(false);
        return config;
    }
}
