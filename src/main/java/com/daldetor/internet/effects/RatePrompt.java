/*
 * Another single callback type with no arguments and no result, supplied by implementers.
 */
package com.daldetor.internet.effects;

public interface RatePrompt {
    void show();
}
