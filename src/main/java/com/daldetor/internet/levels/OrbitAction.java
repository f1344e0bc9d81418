/*
 * Spirals a letter tile inward around the wheel's centre. Over the action, the angle sweeps back
 * one full turn from the tile's stored rotation angle, the radius shrinks linearly to zero, and
 * the tile spins through −360 degrees. init must be called before the action runs.
 */
package com.daldetor.internet.levels;

import com.badlogic.gdx.math.MathUtils;
import com.daldetor.internet.cell.LetterTile;
import com.daldetor.internet.cell.LetterWheel;
import com.badlogic.gdx.scenes.scene2d.actions.FloatAction;

/**
 * Action that moves its target tile around the wheel centre while the radius shrinks to zero
 */
public class OrbitAction extends FloatAction {
	private float radius, currentRadius;
	private float center;
	private LetterTile target;
	/**
	 * Public and static, and not written here; SpiralAction reads it as the angle offset where its
	 * spiral starts.
	 */
	public static float angleSpan;

	@Override
	protected void update(float p) {
		float startAngle = target.rotation;
		// 6.283184 radians is one full turn; at p=0.5 the angle is startAngle−π and the radius is
		// half the wheel radius.
		float angle = MathUtils.lerp(startAngle, startAngle-6.283184f,p);
		currentRadius = radius*(1-p);
		float y = MathUtils.sin(angle)*currentRadius;
		float x = MathUtils.cos(angle)*currentRadius;
		// The wheel's origin X is used as the centre on both axes; subtracting the tile's origin
		// centres the tile on the computed point.
		target.setY(y+center - target.getOriginY());
		target.setX(x+center - target.getOriginX());
		target.setRotation(p*-360f);
	}

	public void init(LetterTile tile, LetterWheel wheel) {
		target = tile;
		radius = currentRadius = wheel.computeRadius();
		center = wheel.getOriginX();
	}
}
