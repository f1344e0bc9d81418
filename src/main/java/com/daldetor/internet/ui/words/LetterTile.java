/*
 * A poolable group that holds the label for one letter. setLetter builds the label on first use
 * and only changes its text afterwards. Both setLetter and reset leave the tile at scale 0, so an
 * added scale action can grow it into view.
 */
package com.daldetor.internet.ui.words;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;


public class LetterTile extends Group implements Pool.Poolable {

	public Vector2 origin;
	public Label label;
	public char letter;
	ScaleToAction scaleAction;
	
	
	public static Label createLabel(char c, Label.LabelStyle style) {
		return new Label(""+c, style);
	}
	
	
	public Vector2 getOrigin() {
		// Returns the same vector on every call, zeroed each time, whatever origin the group has.
		if(origin == null) origin = new Vector2();
		origin.y = 0;
		origin.x = 0;
		return origin;
	}
	
	
	public void setLetter(char c, Label.LabelStyle style) {
		if(label == null) {
			label = createLabel(c, style);
			label.setAlignment(Align.bottomLeft);
			label.setFontScale(0.7f);
			addActor(label);
		}
		else label.setText(""+c);
		
		letter = c;
		setSize(label.getPrefWidth(), label.getPrefHeight());
		// Scaling then grows and shrinks the tile from its right-middle point.
		setOrigin(Align.right);
		setScale(0);
	}
	
	
	@Override
	public void reset() {
		setScale(0);
		setPosition(0, 0);
		// scaleAction must exist here; WordRow creates it whenever a tile is appended.
		scaleAction.reset();
	}

}
