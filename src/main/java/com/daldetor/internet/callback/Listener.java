package com.daldetor.internet.callback;

import com.daldetor.internet.popup.SearchDialog;

public interface Listener {

    /**
     * Receives the dialog string together with the SearchDialog callback.
     */
    void lookup(String dialog, final SearchDialog.SearchCallback clueDialogTask);
}
