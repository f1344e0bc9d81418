package com.daldetor.internet.ui.effects;

import com.badlogic.gdx.math.f_2;

import d.a.a.g_2;
import d.a.a.v.b_2;

/**
 * Particles are created once; resetAll re-randomizes them instead of allocating new ones.
 */
public class ParticleEmitter {
	
	private Particle[] particles;
	private float damping = 0.075f, gravity = 0.5f;
	private float areaWidth, areaHeight;
	private float maxSpeed;
	
	private static final ColorPair[] PALETTES = new ColorPair[] {
			new ColorPair(new b_2(1.0f, 0.0f, 0.0f, 1.0f), new b_2(0.8627451f, 0.078431375f, 0.23529412f, 1.0f)),
			new ColorPair(new b_2(0.5647059f, 0.93333334f, 0.5647059f, 1.0f), new b_2(0.23529412f, 0.7019608f, 0.44313726f, 1.0f)),
			new ColorPair(new b_2(0.0f, 0.0f, 1.0f, 1.0f), new b_2(0.0f, 0.0f, 0.54509807f, 1.0f)),
			new ColorPair(new b_2(1.0f, 1.0f, 0.8784314f, 1.0f), new b_2(1.0f, 1.0f, 0.0f, 1.0f)),
			new ColorPair(new b_2(1.0f, 0.64705884f, 0.0f, 1.0f), new b_2(1.0f, 0.54901963f, 0.0f, 1.0f)),
			new ColorPair(new b_2(1.0f, 0.7529412f, 0.79607844f, 1.0f), new b_2(1.0f, 0.4117647f, 0.7058824f, 1.0f)),
			new ColorPair(new b_2(1.0f, 0.0f, 1.0f, 1.0f), new b_2(0.85490197f, 0.4392157f, 0.8392157f, 1.0f)),
			new ColorPair(new b_2(0.2509804f, 0.8784314f, 0.8156863f, 1.0f), new b_2(0.0f, 0.80784315f, 0.81960785f, 1.0f))
	};
	public boolean active;
	
	
	public ParticleEmitter(float stageWidth, float stageHeight, int amount) {
		areaHeight = stageHeight;
		areaWidth = stageWidth;
		particles = new Particle[amount];
		float scale = (float) g_2.b.getHeight() / (float) g_2.b.getWidth();
		// Divided by height/width, so a 1920x1080 screen, a ratio near 1.78, gives about 4.5 times
		// g_2.b.c().
		maxSpeed = g_2.b.c() * 8 / scale;
		for(int i = 0; i < amount; i++) {
			Particle particle = new Particle();
			randomize(particle);
			particles[i] = particle;
		}
	}
	
	
	private void randomize(Particle particle) {
		particle.centerX = areaWidth * 0.5f;
		particle.centerY = areaHeight * 0.5f;
		particle.sway = f_2.o(-25, 25);
		particle.speed = f_2.m(g_2.b.getHeight() * 0.05f, 0);
		particle.palette = PALETTES[f_2.o(0, PALETTES.length - 1)];
		particle.width = f_2.m(g_2.b.getWidth() * 0.025f, g_2.b.getWidth() * 0.05f);
		particle.height = f_2.m(g_2.b.getHeight() * 0.025f, g_2.b.getHeight() * 0.05f);
		particle.angle = f_2.k() * 360f;
		// Negated because render subtracts speed from centerY, so a positive draw first moves the
		// particle up.
		particle.speed *= -1;
		particle.done = false;
	}
	
	
	// Moves each falling particle, flips it by its shade and draws it until it drops below the screen.
	public void render(com.badlogic.gdx.graphics.g2d.b_2 batch) {
		// Nothing is drawn or moved unless active is set.
		if(!active) return;
		for(int i = 0; i < particles.length; i++) {
			Particle particle = particles[i];
			if(particle.done) continue;
			particle.N(particle.centerY);
			particle.M(particle.centerX);
			particle.I(particle.angle);
			particle.L(particle.width, particle.height);
			particle.K(particle.u(), particle.shade);
			// Gravity adds 0.5 per frame up to maxSpeed; starting from -30 the particle turns
			// downward after 60 frames.
			particle.speed = Math.min(particle.speed + gravity, maxSpeed);
			// Sway loses 7.5% per frame and then gets a small random nudge either way.
			particle.sway = (particle.sway -= particle.sway * damping) + (f_2.p() ? f_2.k() : -f_2.k());
			float particleY = particle.centerY -= particle.speed;
			particle.centerX += particle.sway;
			
			// A particle that has dropped out of view is skipped until resetAll.
			if(particleY <= -particle.q()) {
				particle.done = true;
				continue;
			}
			
			// Only the right edge wraps; nothing wraps past the left edge.
			if(particle.centerX > areaWidth) particle.centerX = 0;
			particle.shade = f_2.c((particle.centerY * 0.05f) / g_2.b.c());
			// The sign of shade picks the start or end color, giving the two-tone flip.
			particle.F(particle.shade > 0 ? particle.palette.start : particle.palette.end);
			particle.K(1, particle.v());
			particle.E(particle.p().J, particle.p().K, particle.p().L, batch.n().M);
			particle.o(batch);
		}
	}
	
	
	public void resetAll() {
		for(Particle particle : particles) randomize(particle);
	}
	
}
