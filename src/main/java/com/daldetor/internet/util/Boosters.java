/*
 * Each getter rereads the "daldetor" preferences and each setter writes one key and flushes at
 * once, so every change persists; isOfferEnabled combines the four booster counts.
 */
package com.daldetor.internet.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * All counts live in the "daldetor" preferences. Coins default to 0 and each booster to 2, so a
 * fresh install starts with two of each.
 */
public class Boosters {
    public static int getCoins() {
        return Gdx.app.getPreferences("daldetor").getInteger("KEY_APP_COIN_CNT", 0);
    }

    /**
     * Stores the value as given and flushes straight away, so the new count survives an immediate
     * exit.
     */
    public static void setCoins(int coins) {
        Preferences preferences = Gdx.app.getPreferences("daldetor");
        preferences.putInteger("KEY_APP_COIN_CNT", coins);
        preferences.flush();
    }

    /**
     * The default of 2 applies only while the key has never been written; once set to 0 it reads
     * back as 0.
     */
    public static int getSingleHints() {
        return Gdx.app.getPreferences("daldetor").getInteger("KEY_APP_SINGLE_RANDOM_HINT_CNT", 2);
    }

    public static void setSingleHints(int cnt) {
        Preferences preferences = Gdx.app.getPreferences("daldetor");
        preferences.putInteger("KEY_APP_SINGLE_RANDOM_HINT_CNT", cnt);
        preferences.flush();
    }

    public static int getRockets() {
        return Gdx.app.getPreferences("daldetor").getInteger("KEY_APP_ROCKET_REVEAL_CNT", 2);
    }

    public static void setRockets(int cnt) {
        Preferences preferences = Gdx.app.getPreferences("daldetor");
        preferences.putInteger("KEY_APP_ROCKET_REVEAL_CNT", cnt);
        preferences.flush();
    }

    public static int getFingerHints() {
        return Gdx.app.getPreferences("daldetor").getInteger("KEY_APP_FINGER_REVEAL_CNT", 2);
    }

    public static void setFingerHints(int cnt) {
        Preferences preferences = Gdx.app.getPreferences("daldetor");
        preferences.putInteger("KEY_APP_FINGER_REVEAL_CNT", cnt);
        preferences.flush();
    }

    public static int getMultiHints() {
        return Gdx.app.getPreferences("daldetor").getInteger("KEY_APP_MULTI_RANDOM_REVEAL_CNT", 2);
    }

    public static void setMultiHints(int cnt) {
        Preferences preferences = Gdx.app.getPreferences("daldetor");
        preferences.putInteger("KEY_APP_MULTI_RANDOM_REVEAL_CNT", cnt);
        preferences.flush();
    }

    /**
     * True only when all four boosters are at zero; coins play no part. A fresh install returns
     * false, since each booster defaults to 2.
     */
    public static boolean isOfferEnabled() {
        return getSingleHints() == 0 &&
               getRockets() == 0 &&
               getFingerHints() == 0 &&
               getMultiHints() == 0;
    }
}
