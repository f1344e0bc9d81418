package com.daldetor.internet.grid;

import com.badlogic.gdx.utils.Pool;

/**
 * Grid square linked to at most one across and one down word, with a state number where 0 means
 * an empty cell.
 */
public class Cell implements Pool.Poolable {
    public Word     across;             //across word this cell belongs to
    public Word     down;             //down word this cell belongs to

    private int    state;
    private int    x;
    private int    y;
    private char   letter;

    public char getLetter() {
        return letter;
    }

    public int getState() {
        return state;
    }

    public int getY() {
        return y;
    }

    public int getX() {
        return x;
    }

    public void init (char letter, int x, int y, Word across, Word down, int state) {
        this.letter = letter;
        this.x = y;
        this.y = x;
        this.across = across;
        this.down = down;
        this.state = state;
    }

    public void setAcrossWord (Word across) {
        this.across = across;
    }

    public void setState (int state) {
        this.state = state;
    }

    /**
     * Clears only state and the word links; letter, x and y are kept until the next init.
     */
    @Override
    public void reset () {
        state = 0;
        across = null;
        down = null;
    }
}
