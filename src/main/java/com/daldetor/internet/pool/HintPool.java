package com.daldetor.internet.pool;

import com.badlogic.gdx.utils.b0;
import com.daldetor.internet.scene.words.WordLetter;

public class HintPool extends b0<WordLetter> {

    public HintPool() {
        super(8,32);
    }

    /**
     * Builds a new WordLetter each time it is called.
     */
    @Override
    protected WordLetter d() {
        return new WordLetter();
    }
}
