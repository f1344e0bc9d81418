package com.daldetor.internet.grid;

/**
 * Direction is a representation of the direction in which a word is oriented: across or down.
 */
public enum Direction {
    /**
     * Exactly two values; a word runs either across or down.
     */
    ACROSS, DOWN
}
