/*
 * Pool of cell LetterTile objects, starting with room for 5 and keeping no more than 8 freed.
 */
package com.daldetor.internet.pool;

import com.badlogic.gdx.utils.Pool;
import com.daldetor.internet.cell.LetterTile;

public class EffectPool extends Pool<LetterTile> {

    public EffectPool() {
        super(5, 8);
    }

    @Override
    protected LetterTile newObject() {
        return new LetterTile();
    }
}
