package com.daldetor.internet.game.actor;

import com.daldetor.internet.graphics.Textures;

/**
 * The monster on the board (cell state 8). While active, a word through a special cell has caught it
 * this turn; otherwise it moves on to another free cell.
 */
public class BoardState extends d.a.a.y.a.e_2 {
	public boolean active;
	public CellRule cell;

	public BoardState() {
		d.a.a.y.a.k.e_2 picture = new d.a.a.y.a.k.e_2(Textures.monster);
		g1(picture);
		W0(picture.l0(), picture.b0());
	}

	/** Moves from the old position to the new one, now standing on cell. */
	public void moveTo(CellRule cell, float oldX, float oldY, float newX, float newY) {
		this.cell = cell;
		P0(oldX, oldY);
		N(d.a.a.y.a.j.a.o(newX, newY, 0.5f, com.badlogic.gdx.math.Interpolation.pow2));
	}
}
