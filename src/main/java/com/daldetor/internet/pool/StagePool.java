/*
 * Pool of BonusEffect objects that uses the libGDX Pool default capacity and limit.
 */
package com.daldetor.internet.pool;

import com.badlogic.gdx.utils.Pool;
import com.daldetor.internet.game.ui.BonusEffect;

public class StagePool extends Pool<BonusEffect> {

    @Override
    protected BonusEffect newObject() {
        return new BonusEffect();
    }
}
