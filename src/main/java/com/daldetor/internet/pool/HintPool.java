/*
 * Pool of words-UI LetterTile objects with a starting capacity of 8, keeping up to 32 freed tiles.
 */
package com.daldetor.internet.pool;

import com.badlogic.gdx.utils.Pool;
import com.daldetor.internet.ui.words.LetterTile;

public class HintPool extends Pool<LetterTile> {

    public HintPool() {
        super(8,32);
    }

    @Override
    protected LetterTile newObject() {
        return new LetterTile();
    }
}
