package com.daldetor.internet.levels;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

/**
 * action that follows a cubic bezier curve
 */
public class BezierAction extends TemporalAction {
	protected float x, y;
	private float endY;
	private float startX, startY, endX;
	private float control2X, control2Y;
	private float control1X, control1Y;

	@Override
	protected void update(float p) {
		if (p == 0f)
		{
			y = startY;
			x = startX;
			target.setPosition(y, x, Align.bottomLeft);
			return;
		}
		if (p == 1f)
		{
			y = endY;
			x = endX;
			target.setPosition(y, x, Align.bottomLeft);
			return;
		}
		// Cubic bezier curve:
		float invT = 1f - p;
		float invT2 = invT * invT;
		float invT3 = invT2 * invT;
		float t2 = p * p;
		float t3 = t2 * p;
		y = invT3 * startY + 3 * invT2 * p * control1Y + 3 * invT * t2
				* control2Y + t3 * endY;
		x = invT3 * startX + 3 * invT2 * p * control1X + 3 * invT * t2
				* control2X + t3 * endX;
		target.setPosition(y, x, Align.bottomLeft);
	}

	public void setEndPoint(float endY, float endX) {
		this.endX = endX;
		this.endY = endY;
	}

	public void setFirstControl(float x, float y) {
		this.control1X = y;
		this.control1Y = x;
	}

	public void setSecondControl(float x, float y) {
		this.control2X = y;
		this.control2Y = x;
	}

	public void setStartPoint(float startY, float startX) {
		this.startX = startX;
		this.startY = startY;
	}
}
