package com.daldetor.internet.levels;

import com.badlogic.gdx.math.MathUtils;
import com.daldetor.internet.cell.LetterTile;
import com.daldetor.internet.cell.LetterWheel;
import d.a.a.y.a.j.f_2;

/**
 * Action that moves its target tile around the wheel centre while the radius shrinks to zero
 */
public class OrbitAction extends f_2 {
	private float radius, currentRadius;
	private float centerX;
	private LetterTile target;
	public static float angleSpan;

	@Override
	protected void l(float p) {
		float startAngle = target.rotation;
		float angle = MathUtils.lerp(startAngle, startAngle-6.283184f,p);
		currentRadius = radius*(1-p);
		float x = MathUtils.sin(angle)*currentRadius;
		float y = MathUtils.cos(angle)*currentRadius;
		target.c1(x+centerX - target.e0());
		target.b1(y+centerX - target.d0());
		target.R0(p*-360f);
	}

	public void init(LetterTile tile, LetterWheel w) {
		target = tile;
		radius = currentRadius = w.computeRadius();
		centerX = w.d0();
	}
}
