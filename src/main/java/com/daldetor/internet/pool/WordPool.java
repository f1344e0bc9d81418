/*
 * Pool of Word objects, first sized for 5, keeping at most 15 freed words.
 */
package com.daldetor.internet.pool;

import com.badlogic.gdx.utils.Pool;
import com.daldetor.internet.grid.Word;

public class WordPool extends Pool<Word> {

    public WordPool() {
        super(5, 15);
    }

    @Override
    protected Word newObject() {
        return new Word();
    }

}
