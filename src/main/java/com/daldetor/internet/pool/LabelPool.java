/*
 * Pool of CellRule objects with a starting capacity of 9, storing at most 50 freed ones for reuse.
 */
package com.daldetor.internet.pool;

import com.badlogic.gdx.utils.Pool;
import com.daldetor.internet.game.actor.CellRule;

public class LabelPool extends Pool<CellRule> {

    public LabelPool() {
        super(9, 50);
    }

    @Override
    protected CellRule newObject() {
        return new CellRule();
    }
}
