/*
 * Extends the Bezier path by turning the target each frame to face its direction of travel, taken
 * from the previous curve point to the new one.
 */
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
	protected void update(float p) {
		super.update(p);
		if(firstFrame)
		{
			// Read after super.update has placed the target, so on the first frame the previous
			// point equals the new one and atan2(0,0) gives a heading of 0.
			prevY = target.getY();
			prevX = target.getX();
			firstFrame=false;
		}
		float r = MathUtils.atan2(y-prevY,x-prevX);
		// radians to degrees
		target.setRotation(r*MathUtils.radiansToDegrees);
		
		prevY =y; 
		prevX=x;
	}
}
