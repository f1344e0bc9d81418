package com.daldetor.internet.callback;

public interface Registry {

    /**
     * Returns the Listener stored under key k.
     */
    Listener get(String k) ;

}
