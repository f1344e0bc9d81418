/*
 * Single boolean query telling callers whether something is currently available.
 */
package com.daldetor.internet.callback;

public interface Availability {
    boolean isAvailable();
}
