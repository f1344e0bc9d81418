/*
 * Pool of ResettableSprite objects with starting room for 24, holding up to 64 freed sprites for
 * later obtain calls.
 */
package com.daldetor.internet.pool;

import com.badlogic.gdx.utils.Pool;
import com.daldetor.internet.game.actor.ResettableSprite;

public class ModelPool extends Pool<ResettableSprite> {

    public ModelPool() {
        super(24, 64);
    }

    @Override
    protected ResettableSprite newObject() {
        return new ResettableSprite();
    }
}
