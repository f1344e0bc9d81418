package com.daldetor.internet.pool;

import com.badlogic.gdx.utils.b0;
import com.daldetor.internet.game.actor.WordCellActor;

public class ActorPool extends b0<WordCellActor> {

    public ActorPool() {
        super(6,50);
    }

    /**
     * Builds a new WordCellActor each time it is called.
     */
    @Override
    protected WordCellActor d() {
        return new WordCellActor();
    }
}
