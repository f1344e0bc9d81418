/*
 * Stand-in for the AppMetrica SDK (com.yandex.metrica, not served here): only the member util/Analytics calls.
 * It sends nothing; it records each event it is given, in order, where a test can read it.
 */
package com.yandex.metrica;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class YandexMetrica {
    /** one entry per reported event: its name and its attributes */
    public static final List<Map.Entry<String, Map<String, Object>>> events = Collections.synchronizedList(new ArrayList<>());

    private YandexMetrica() {
    }

    public static void reportEvent(String eventName, Map<String, Object> attributes) {
        events.add(Map.entry(eventName, attributes));
    }
}
