package com.daldetor.internet.callback;

import com.daldetor.internet.popup.SearchDialog;

public interface Listener {

    /**
     * Receives the word together with the SearchDialog callback.
     */
    void lookup(String word, final SearchDialog.SearchCallback callback);
}
