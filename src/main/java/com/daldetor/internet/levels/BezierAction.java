/*
 * Moves an actor along a cubic Bezier curve from a start point, through two control points, to an
 * end point as the action's progress goes from 0 to 1. All four points must be set through the
 * setters before the action runs. The position is placed at the actor's bottom-left corner.
 */
package com.daldetor.internet.levels;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

/**
 * action that follows a cubic bezier curve
 */
public class BezierAction extends TemporalAction {
	/**
	 * Last computed curve point, kept protected so RotatingBezierAction can derive a heading from
	 * it.
	 */
	protected float x, y;
	private float endY;
	private float startX, startY, endX;
	private float control2X, control2Y;
	private float control1X, control1Y;

	@Override
	protected void update(float p) {
		// At progress 0 and 1 the exact endpoints are used, so the actor lands precisely on them
		// without float rounding.
		if (p == 0f)
		{
			x = startX;
			y = startY;
			target.setPosition(x, y, Align.bottomLeft);
			return;
		}
		if (p == 1f)
		{
			x = endX;
			y = endY;
			target.setPosition(x, y, Align.bottomLeft);
			return;
		}
		// Cubic bezier curve:
		float invT = 1f - p;
		float invT2 = invT * invT;
		float invT3 = invT2 * invT;
		float t2 = p * p;
		float t3 = t2 * p;
		// Bernstein weights: at p=0.5 they are 0.125, 0.375, 0.375 and 0.125 for start, first
		// control, second control and end.
		x = invT3 * startX + 3 * invT2 * p * control1X + 3 * invT * t2
				* control2X + t3 * endX;
		y = invT3 * startY + 3 * invT2 * p * control1Y + 3 * invT * t2
				* control2Y + t3 * endY;
		target.setPosition(x, y, Align.bottomLeft);
	}

	public void setEndPoint(float endX, float endY) {
		this.endY = endY;
		this.endX = endX;
	}

	public void setFirstControl(float x, float y) {
		this.control1Y = y;
		this.control1X = x;
	}

	public void setSecondControl(float x, float y) {
		this.control2Y = y;
		this.control2X = x;
	}

	public void setStartPoint(float startX, float startY) {
		this.startY = startY;
		this.startX = startX;
	}
}
