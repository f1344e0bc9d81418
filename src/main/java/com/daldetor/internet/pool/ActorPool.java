/*
 * Pool of WordCellActor objects, starting with room for 6 and keeping at most 50 freed actors for
 * reuse.
 */
package com.daldetor.internet.pool;

import com.badlogic.gdx.utils.Pool;
import com.daldetor.internet.game.actor.WordCellActor;

public class ActorPool extends Pool<WordCellActor> {

    public ActorPool() {
        super(6,50);
    }

    @Override
    protected WordCellActor newObject() {
        return new WordCellActor();
    }
}
