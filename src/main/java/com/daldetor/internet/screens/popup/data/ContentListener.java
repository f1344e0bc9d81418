/*
 * Callbacks for coin totals, messages, loaded item lists and reveal count changes.
 */
package com.daldetor.internet.screens.popup.data;

import java.util.List;

public interface ContentListener {
    void onCoinsChanged(int newCoinAmount);

    void onMessage(String message);

    void onItemsLoaded(List<NamedItem> items);

    void onRevealsChanged(int i);
}
