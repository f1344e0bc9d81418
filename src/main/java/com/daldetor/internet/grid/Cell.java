package com.daldetor.internet.grid;

import com.badlogic.gdx.utils.Pool;

/**
 * Grid square linked to at most one across and one down word, with an optional clue number where 0
 * means none.
 */
public class Cell implements Pool.Poolable {
    public Word     across;             //across word this cell belongs to
    public Word     down;             //down word this cell belongs to

    private int    number;
    private int    x;
    private int    y;
    private char   letter;

    public char getLetter() {
        return letter;
    }

    public int getState() {
        return number;
    }

    public int getY() {
        return y;
    }

    public int getX() {
        return x;
    }

    public void init (char letter, int x, int y, Word across, Word down, int number) {
        this.letter = letter;
        this.x = y;
        this.y = x;
        this.across = across;
        this.down = down;
        this.number = number;
    }

    public void setAcrossWord (Word across) {
        this.across = across;
    }

    public void setState (int number) {
        this.number = number;
    }

    /**
     * Clears only number and the word links; letter, x and y are kept until the next init.
     */
    @Override
    public void reset () {
        number = 0;
        across = null;
        down = null;
    }
}
