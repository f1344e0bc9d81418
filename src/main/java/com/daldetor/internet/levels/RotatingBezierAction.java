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
			prevX = target.getY();
			prevY = target.getX();
			firstFrame=false;
		}
		float r = MathUtils.atan2(x-prevX,y-prevY);
		// radians to degrees
		target.setRotation(r*MathUtils.radiansToDegrees);
		
		prevX =x; 
		prevY=y;
	}
}
