package com.daldetor.internet.game.actor;

import com.daldetor.internet.graphics.Textures;

/**
 * The monster on the board (cell state 8). While active, a word through a special cell has caught it
 * this turn; otherwise it moves on to another free cell.
 */
public class BoardState extends com.badlogic.gdx.scenes.scene2d.Group {
	public boolean active;
	public CellRule cell;

	public BoardState() {
		com.badlogic.gdx.scenes.scene2d.ui.Image picture = new com.badlogic.gdx.scenes.scene2d.ui.Image(Textures.monster);
		addActor(picture);
		setSize(picture.getWidth(), picture.getHeight());
	}

	/** Moves from the old position to the new one, now standing on cell. */
	public void moveTo(CellRule cell, float oldX, float oldY, float newX, float newY) {
		this.cell = cell;
		setPosition(oldX, oldY);
		addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo(newX, newY, 0.5f, com.badlogic.gdx.math.Interpolation.pow2));
	}
}
