package com.daldetor.internet.pool;

import com.badlogic.gdx.utils.b0;
import com.daldetor.internet.grid.Word;

public class WordPool extends b0<Word> {

    public WordPool() {
        super(5, 15);
    }

    /**
     * Builds a new Word each time it is called.
     */
    @Override
    protected Word d() {
        return new Word();
    }

}
