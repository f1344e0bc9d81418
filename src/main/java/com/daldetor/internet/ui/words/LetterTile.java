package com.daldetor.internet.ui.words;

import com.badlogic.gdx.math.l;
import com.badlogic.gdx.utils.b0;

import d.a.a.y.a.e_2;
import d.a.a.y.a.j.p;
import d.a.a.y.a.k.h_2;

/**
 * Pooled tile for one letter; reset brings it back to a reusable state.
 */
public class LetterTile extends e_2 implements b0.a {

	public l origin;
	public h_2 label;
	public char letter;
	p fadeAction;
	
	
	public static h_2 createLabel(char c, h_2.a style) {
		h_2 label = new h_2(""+c, style);
		return label;
	}
	
	
	/**
	 * One instance is reused and zeroed on every call, so a caller must not keep it between calls.
	 */
	public l getOrigin() {
		if(origin == null) origin = new l();
		origin.f = 0;
		origin.e = 0;
		return origin;
	}
	
	
	public void setLetter(char c, h_2.a style) {
		if(label == null) {
			label = createLabel(c, style);
			label.n1(12);
			label.p1(0.7f);
			g1(label);
		}
		else label.s1(""+c);
		
		letter = c;
		W0(label.k(), label.r());
		L0(16);
		S0(0);
	}
	
	
	@Override
	public void reset() {
		S0(0);
		P0(0, 0);
		// fadeAction must exist here; WordRow creates it whenever a tile is appended.
		fadeAction.reset();
	}

}
