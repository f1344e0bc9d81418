package com.daldetor.internet.pool;

import com.badlogic.gdx.utils.b0;
import com.daldetor.internet.game.ui.BonusEffect;

public class StagePool extends b0<BonusEffect> {

    /**
     * Builds a new BonusEffect; the only pool using the no-argument constructor.
     */
    @Override
    protected BonusEffect d() {
        return new BonusEffect();
    }
}
