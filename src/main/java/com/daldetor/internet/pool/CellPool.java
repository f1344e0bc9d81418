/*
 * Pool of grid Cells with room for 9 at first, storing up to 50 freed cells.
 */
package com.daldetor.internet.pool;

import com.badlogic.gdx.utils.Pool;
import com.daldetor.internet.grid.Cell;

public class CellPool extends Pool<Cell> {

    public CellPool() {
        super(9, 50);
    }

    @Override
    protected Cell newObject() {
        return new Cell();
    }
}
