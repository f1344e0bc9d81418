/*
 * Holds three strings, a key, a value and a display label, as public fields.
 */
package com.daldetor.internet.screens.popup.data;

public class NamedItem {
    public String label;
    public String value, key;

    public NamedItem(String key, String value, String label) {
        this.label = label;
        this.value = value;
        this.key = key;
    }
}
