package com.daldetor.internet.callback;

public interface Registry {

    /**
     * Returns the Listener for the language code.
     */
    Listener get(String language) ;

}
