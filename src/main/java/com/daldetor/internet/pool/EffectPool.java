package com.daldetor.internet.pool;

import com.badlogic.gdx.utils.b0;
import com.daldetor.internet.cell.LetterTile;

public class EffectPool extends b0<LetterTile> {

    public EffectPool() {
        super(5, 8);
    }

    /**
     * Builds a new LetterTile each time it is called.
     */
    @Override
    protected LetterTile d() {
        return new LetterTile();
    }
}
