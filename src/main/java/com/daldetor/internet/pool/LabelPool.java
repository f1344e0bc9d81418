package com.daldetor.internet.pool;

import com.badlogic.gdx.utils.b0;
import com.daldetor.internet.game.actor.CellRule;

public class LabelPool extends b0<CellRule> {

    public LabelPool() {
        super(9, 50);
    }

    /**
     * Builds a new CellRule each time it is called.
     */
    @Override
    protected CellRule d() {
        return new CellRule();
    }
}
