/*
 * Keeps the active language, its i18n bundle and dictionaries in static fields; setLanguage
 * updates the shared language and saves its code in preferences, which getLanguage falls back to
 * when no language is active.
 */
package com.daldetor.internet.util;

import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.daldetor.internet.Game;
import com.daldetor.internet.callback.Registry;
import com.daldetor.internet.grid.GameState;
import com.daldetor.internet.model.Language;
import com.daldetor.internet.theme.ItemConfig;


import java.util.Map;

public class Localization {
    public static Map<String, Registry> dictionaries;
    public static Language currentLanguage;
    public static I18NBundle i18n;

    /**
     * Needs i18n to be assigned first; otherwise the call throws a NullPointerException.
     */
    public static String format(String key, Object... arguments) {
        return i18n.format(key, arguments);
    }

    public static String get(String name) {
        return i18n.get(name);
    }

    /**
     * Before any setLanguage call this returns the stored code, or null if none was ever saved.
     */
    public static String getLanguage() {
        return currentLanguage == null
               ? Gdx.app.getPreferences("daldetor").getString("KEY_APP_SEL_LANGUAGE", null)
               : currentLanguage.code;
    }

    public static void setLanguage(String newLanguage, Game game) {
        // The code must be a key of ItemConfig.languageLimits; an unknown code gives null and the
        // next line throws before anything is saved.
        Language language = ItemConfig.languageLimits.get(newLanguage);

        language.code = newLanguage;
        currentLanguage = language;

        Preferences preferences = Gdx.app.getPreferences("daldetor");
        preferences.putString("KEY_APP_SEL_LANGUAGE", newLanguage);
        preferences.flush();
    }

    public static void reloadLocalizedData() {
        GameState.loadDictionary();
        GameState.loadNoCorrectWords();
    }
}
