package com.daldetor.internet.grid;

import com.badlogic.gdx.utils.Pool;

/**
 * One level word: its dictionary id and text, its start (x, y) as GameState.loadWords reads it,
 * its direction and its progress flags. Pooled by WordPool.
 */
public class Word implements Pool.Poolable {
    public int       id;
    public String    text;
    public int       x;
    public int       y;
    public Direction direction;
    public boolean   solved;
    public boolean   rocket;
    public boolean   invalid;             //placeholder queued for a rejected input

    @Override
    public void reset () {
        id = 0;
        text = null;
        x = 0;
        y = 0;
        direction = null;
        solved = false;
        rocket = false;
        invalid = false;
    }
}
