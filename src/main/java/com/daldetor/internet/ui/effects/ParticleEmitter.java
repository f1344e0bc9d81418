/*
 * Runs a burst of particles over an area. A fixed number of particles each start at the area's
 * center with a random size, angle, color pair, sideways sway and an initial speed that sends them
 * upward first. render does nothing unless active is true; otherwise it advances each particle
 * with gravity and damped sway, flips it through its shade, and marks it done once it falls below
 * the bottom. resetAll restarts all of them from the center.
 */
package com.daldetor.internet.ui.effects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;


public class ParticleEmitter {
	
	private Particle[] particles;
	private float damping = 0.075f, gravity = 0.5f;
	private float areaWidth, areaHeight;
	private float maxSpeed;
	
	/**
	 * Each particle picks one pair at random.
	 */
	private static final ColorPair[] PALETTES = new ColorPair[] {
			new ColorPair(new Color(1.0f, 0.0f, 0.0f, 1.0f), new Color(0.8627451f, 0.078431375f, 0.23529412f, 1.0f)),
			new ColorPair(new Color(0.5647059f, 0.93333334f, 0.5647059f, 1.0f), new Color(0.23529412f, 0.7019608f, 0.44313726f, 1.0f)),
			new ColorPair(new Color(0.0f, 0.0f, 1.0f, 1.0f), new Color(0.0f, 0.0f, 0.54509807f, 1.0f)),
			new ColorPair(new Color(1.0f, 1.0f, 0.8784314f, 1.0f), new Color(1.0f, 1.0f, 0.0f, 1.0f)),
			new ColorPair(new Color(1.0f, 0.64705884f, 0.0f, 1.0f), new Color(1.0f, 0.54901963f, 0.0f, 1.0f)),
			new ColorPair(new Color(1.0f, 0.7529412f, 0.79607844f, 1.0f), new Color(1.0f, 0.4117647f, 0.7058824f, 1.0f)),
			new ColorPair(new Color(1.0f, 0.0f, 1.0f, 1.0f), new Color(0.85490197f, 0.4392157f, 0.8392157f, 1.0f)),
			new ColorPair(new Color(0.2509804f, 0.8784314f, 0.8156863f, 1.0f), new Color(0.0f, 0.80784315f, 0.81960785f, 1.0f))
	};
	public boolean active;
	
	
	public ParticleEmitter(float stageWidth, float stageHeight, int amount) {
		areaHeight = stageHeight;
		areaWidth = stageWidth;
		particles = new Particle[amount];
		float scale = (float) Gdx.graphics.getHeight() / (float) Gdx.graphics.getWidth();
		// Divided by height/width, so a 1920x1080 screen, a ratio near 1.78, gives about 4.5 times
		// Gdx.graphics.getDensity().
		maxSpeed = Gdx.graphics.getDensity() * 8 / scale;
		for(int i = 0; i < amount; i++) {
			Particle particle = new Particle();
			randomize(particle);
			particles[i] = particle;
		}
	}
	
	
	private void randomize(Particle particle) {
		particle.centerX = areaWidth * 0.5f;
		particle.centerY = areaHeight * 0.5f;
		particle.sway = MathUtils.random(-25, 25);
		// The value lies between 0 and 5% of the screen height and is negated below, so the
		// particle rises first. With a speed of -40, it climbs 39.5 units on its first render, and
		// gravity turns it downward after 80 calls.
		particle.speed = MathUtils.random(Gdx.graphics.getHeight() * 0.05f, 0);
		particle.palette = PALETTES[MathUtils.random(0, PALETTES.length - 1)];
		particle.width = MathUtils.random(Gdx.graphics.getWidth() * 0.025f, Gdx.graphics.getWidth() * 0.05f);
		particle.height = MathUtils.random(Gdx.graphics.getHeight() * 0.025f, Gdx.graphics.getHeight() * 0.05f);
		particle.angle = MathUtils.random() * 360f;
		particle.speed *= -1;
		particle.done = false;
	}
	
	
	// Moves each falling particle, flips it by its shade and draws it until it drops below the screen.
	public void render(com.badlogic.gdx.graphics.g2d.Batch batch) {
		if(!active) return;
		for(int i = 0; i < particles.length; i++) {
			Particle particle = particles[i];
			if(particle.done) continue;
			particle.setY(particle.centerY);
			particle.setX(particle.centerX);
			particle.setRotation(particle.angle);
			particle.setSize(particle.width, particle.height);
			// Uses the shade from the previous call, so the particle is drawn with last call's
			// flip; a new particle's shade starts at 0.
			particle.setScale(particle.getScaleX(), particle.shade);
			// Speed grows by gravity on each call but is capped at maxSpeed, which depends only on
			// screen density and aspect ratio.
			particle.speed = Math.min(particle.speed + gravity, maxSpeed);
			// Sway loses 7.5% on each call and gains a random nudge between -1 and 1, so a sway of
			// 20 becomes 18.5 plus the nudge.
			particle.sway = (particle.sway -= particle.sway * damping) + (MathUtils.randomBoolean() ? MathUtils.random() : -MathUtils.random());
			float particleY = particle.centerY -= particle.speed;
			particle.centerX += particle.sway;
			
			// getHeight is the height set just above; a done particle is skipped until resetAll.
			if(particleY <= -particle.getHeight()) {
				particle.done = true;
				continue;
			}
			
			// Only the right edge wraps: a particle drifting past areaWidth reappears at x 0.
			if(particle.centerX > areaWidth) particle.centerX = 0;
			// The cosine of height swings shade between -1 and 1 as the particle falls, so its Y
			// scale changes sign and its color alternates between the pair's two colors.
			particle.shade = MathUtils.cos((particle.centerY * 0.05f) / Gdx.graphics.getDensity());
			particle.setColor(particle.shade > 0 ? particle.palette.start : particle.palette.end);
			particle.setScale(1, particle.getScaleY());
			// Alpha follows the batch, so the particles fade with whatever alpha the caller has
			// set.
			particle.setColor(particle.getColor().r, particle.getColor().g, particle.getColor().b, batch.getColor().a);
			particle.draw(batch);
		}
	}
	
	
	public void resetAll() {
		for(Particle particle : particles) randomize(particle);
	}
	
}
