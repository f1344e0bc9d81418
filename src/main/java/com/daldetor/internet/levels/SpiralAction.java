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
	private float centerX;
	private LetterTile target;

	@Override
	protected void update(float p)
	{
		if(p>1)
			p=1;
		float startAngle = target.winDelay;
		float angle = MathUtils.lerp(startAngle+ OrbitAction.angleSpan, startAngle,p);

		currentRadius = radius*p;
		float y = MathUtils.sin(angle)*currentRadius;
		float x = MathUtils.cos(angle)*currentRadius;
		target.setY(y+centerX - target.getOriginY());
		target.setX(x+centerX - target.getOriginX());
		target.setRotation(p*-380f);
		if(p==1)
			target.rotation = startAngle;
	}

	/**
	 * init the action
	 * @param tile  tile to move
	 * @param w wheel to follow
	 */
	public void init(LetterTile tile, LetterWheel w) {
		target = tile;
		centerX = w.getWidth() * 0.5f;
		radius = currentRadius = w.computeRadius();
		currentRadius  = 0;
	}
}
