/*
 * Pairs two colors: a particle shows start while its shade is positive, and end otherwise.
 */
package com.daldetor.internet.ui.effects;

import com.badlogic.gdx.graphics.Color;

public class ColorPair {

	public Color start, end;
	
	public ColorPair(Color start, Color end) {
		this.start = start;
		this.end = end;
	}
	
}
