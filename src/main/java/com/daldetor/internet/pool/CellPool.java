package com.daldetor.internet.pool;

import com.badlogic.gdx.utils.b0;
import com.daldetor.internet.grid.Cell;

public class CellPool extends b0<Cell> {

    public CellPool() {
        super(9, 50);
    }

    /**
     * Builds a new blank Cell; init fills it in later.
     */
    @Override
    protected Cell d() {
        return new Cell();
    }
}
