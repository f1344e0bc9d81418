package com.daldetor.internet.levels;

import com.badlogic.gdx.math.MathUtils;

/**
 * Bezier action that also rotates the target
 */
public class RotatingBezierAction extends BezierAction{
	private float prevX;
	private float prevY;
	private boolean firstFrame=true;

	@Override
	protected void l(float p) {
		super.l(p);
		if(firstFrame)
		{
			prevX = c.o0();
			prevY = c.m0();
			firstFrame=false;
		}
		float r = MathUtils.atan2(x-prevX,y-prevY);
		// radians to degrees
		c.R0(r*57.295776f);
		
		prevX =x; 
		prevY=y;
	}
}
