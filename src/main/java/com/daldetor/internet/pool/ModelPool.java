package com.daldetor.internet.pool;

import com.badlogic.gdx.utils.b0;
import com.daldetor.internet.game.actor.ResettableSprite;

public class ModelPool extends b0<ResettableSprite> {

    public ModelPool() {
        super(24, 64);
    }

    /**
     * Builds a new ResettableSprite each time it is called.
     */
    @Override
    protected ResettableSprite d() {
        return new ResettableSprite();
    }
}
