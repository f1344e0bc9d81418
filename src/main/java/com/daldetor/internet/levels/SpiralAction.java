package com.daldetor.internet.levels;

import com.badlogic.gdx.math.MathUtils;
import com.daldetor.internet.cell.LetterTile;
import com.daldetor.internet.cell.LetterWheel;
import d.a.a.y.a.j.f_2;

/**
 * Action that moves its target tile outwards from the wheel centre along a spiral
 */
public class SpiralAction extends f_2 {
	private float radius, currentRadius;
	private float centerX;
	private LetterTile target;

	@Override
	protected void l(float p)
	{
		if(p>1)
			p=1;
		float startAngle = target.winDelay;
		float angle = MathUtils.lerp(startAngle+ OrbitAction.angleSpan, startAngle,p);

		currentRadius = radius*p;
		float x = MathUtils.sin(angle)*currentRadius;
		float y = MathUtils.cos(angle)*currentRadius;
		target.c1(x+centerX - target.e0());
		target.b1(y+centerX - target.d0());
		target.R0(p*-380f);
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
		centerX = w.l0() * 0.5f;
		radius = currentRadius = w.computeRadius();
		currentRadius  = 0;
	}
}
