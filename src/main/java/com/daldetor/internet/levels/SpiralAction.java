package com.daldetor.internet.levels;

import com.badlogic.gdx.math.MathUtils;
import com.daldetor.internet.cell.LetterTile;
import com.daldetor.internet.cell.LetterWheel;
import com.badlogic.gdx.scenes.scene2d.actions.FloatAction;

/**
 * Action that moves its target tile outwards from the wheel centre along a spiral
 */
public class SpiralAction extends FloatAction {
	private float radius, currentRadius;
	private float center;
	private LetterTile target;

	@Override
	protected void update(float p)
	{
		if(p>1)
			p=1;
		float targetAngle = target.targetAngle;
		float angle = MathUtils.lerp(targetAngle+ OrbitAction.angleSpan, targetAngle,p);

		currentRadius = radius*p;
		float y = MathUtils.sin(angle)*currentRadius;
		float x = MathUtils.cos(angle)*currentRadius;
		target.setY(y+center - target.getOriginY());
		target.setX(x+center - target.getOriginX());
		target.setRotation(p*-380f);
		if(p==1)
			target.rotation = targetAngle;
	}

	/**
	 * init the action
	 * @param tile  tile to move
	 * @param wheel wheel to follow
	 */
	public void init(LetterTile tile, LetterWheel wheel) {
		target = tile;
		center = wheel.getWidth() * 0.5f;
		radius = currentRadius = wheel.computeRadius();
		currentRadius  = 0;
	}
}
