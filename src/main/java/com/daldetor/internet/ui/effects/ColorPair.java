package com.daldetor.internet.ui.effects;

import d.a.a.v.b_2;

/**
 * The two colors a particle switches between as its shade changes sign.
 */
public class ColorPair {

	public b_2 start, end;
	
	public ColorPair(b_2 start, b_2 end) {
		this.start = start;
		this.end = end;
	}
	
}
