/*
 * Holds a selected string value, registers listeners, and reports loaded and available states.
 */
package com.daldetor.internet.screens.popup.data;

public interface ContentProvider {
    void setSelection(String value);

    String getSelection();

    void addListener(ContentListener contentListener);

    boolean isLoaded();

    boolean isAvailable();
}
