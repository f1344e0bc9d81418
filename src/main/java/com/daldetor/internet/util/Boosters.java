package com.daldetor.internet.util;

import d.a.a.g_2;
import d.a.a.o;

/**
 * All counts live in the "daldetor" preferences. Coins default to 0 and each booster to 2, so a
 * fresh install starts with two of each.
 */
public class Boosters {
    public static int getCoinCount() {
        return g_2.a.n("daldetor").b("KEY_APP_COIN_CNT", 0);
    }

    public static void setCoinCount(int coins) {
        o preferences = g_2.a.n("daldetor");
        preferences.c("KEY_APP_COIN_CNT", coins);
        // Each setter flushes at once so the new count is persisted immediately.
        preferences.flush();
    }

    public static int getSingleRandomHintCount() {
        return g_2.a.n("daldetor").b("KEY_APP_SINGLE_RANDOM_HINT_CNT", 2);
    }

    public static void setSingleRandomHintCount(int cnt) {
        o preferences = g_2.a.n("daldetor");
        preferences.c("KEY_APP_SINGLE_RANDOM_HINT_CNT", cnt);
        preferences.flush();
    }

    public static int getRocketRevealCount() {
        return g_2.a.n("daldetor").b("KEY_APP_ROCKET_REVEAL_CNT", 2);
    }

    public static void setRocketRevealCount(int cnt) {
        o preferences = g_2.a.n("daldetor");
        preferences.c("KEY_APP_ROCKET_REVEAL_CNT", cnt);
        preferences.flush();
    }

    public static int getFingerRevealCount() {
        return g_2.a.n("daldetor").b("KEY_APP_FINGER_REVEAL_CNT", 2);
    }

    public static void setFingerRevealCount(int cnt) {
        o preferences = g_2.a.n("daldetor");
        preferences.c("KEY_APP_FINGER_REVEAL_CNT", cnt);
        preferences.flush();
    }

    public static int getMultiRandomRevealCount() {
        return g_2.a.n("daldetor").b("KEY_APP_MULTI_RANDOM_REVEAL_CNT", 2);
    }

    public static void setMultiRandomRevealCount(int cnt) {
        o preferences = g_2.a.n("daldetor");
        preferences.c("KEY_APP_MULTI_RANDOM_REVEAL_CNT", cnt);
        preferences.flush();
    }

    public static boolean hasNoBoosters() {
        // True only when all four are exactly zero. A fresh install returns false because of the
        // default of 2.
        return getSingleRandomHintCount() == 0 &&
               getRocketRevealCount() == 0 &&
               getFingerRevealCount() == 0 &&
               getMultiRandomRevealCount() == 0;
    }
}
