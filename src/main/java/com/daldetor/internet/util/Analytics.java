/*
 * Sends a START_LEVEL event carrying the level number to YandexMetrica, through one private helper
 * that forwards an event name and parameter map.
 */
package com.daldetor.internet.util;

import com.yandex.metrica.YandexMetrica;

import java.util.HashMap;
import java.util.Map;

public class Analytics {

    public static void logLevelStart(int level) {
        Map<String, Object> map = new HashMap<>();
        map.put("level", level);
        reportEvent("START_LEVEL", map);
    }

    private static void reportEvent(String event, Map<String, Object> map) {
        YandexMetrica.reportEvent(event, map);
    }
}
