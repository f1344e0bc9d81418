/*
 * Mutable holder for a language's index, fixed at construction, and its code, which other code
 * sets.
 */
package com.daldetor.internet.model;

public class Language {
    public String code;
    public int index;

    public Language(int index) {
        this.index = index;
    }
}
