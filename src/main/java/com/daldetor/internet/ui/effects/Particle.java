/*
 * A sprite of the particle texture that holds the position, size, motion and color state
 * ParticleEmitter updates on each call.
 */
package com.daldetor.internet.ui.effects;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.daldetor.internet.graphics.Textures;

public class Particle extends Sprite {
	
	float width, height;
	float centerX, centerY, angle, shade;
	float sway, speed;
	public ColorPair palette;
	boolean done;

	
	public Particle() {
		super(Textures.particle);
	}
	
}
