package com.daldetor.internet.pool;

import com.badlogic.gdx.utils.b0;
import com.daldetor.internet.ui.words.LetterTile;

public class HintPool extends b0<LetterTile> {

    public HintPool() {
        super(8,32);
    }

    /**
     * Builds a new LetterTile each time it is called.
     */
    @Override
    protected LetterTile d() {
        return new LetterTile();
    }
}
