package com.daldetor.internet.stage.effects;

import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.math.f_2;
import com.badlogic.gdx.utils.a;
import com.daldetor.internet.graphics.Textures;
import com.daldetor.internet.cell.Tile;

import d.a.a.g_2;

/**
 * Draws one region turned 90 degrees past g0() and keeps up to maxParticles (50) Tile instances
 * drawn around it. They are all created lazily from draw calls.
 */
public class SparkleEmitter extends d.a.a.y.a.e_2 {
    private int maxParticles;
    private com.badlogic.gdx.graphics.g2d.n sparkRegion;
    private com.badlogic.gdx.graphics.g2d.n glowRegion;
    private a<Tile> particles;
    private float elapsed;

    public SparkleEmitter () {
        particles = new a<Tile>();
        maxParticles = 50;

        sparkRegion = Textures.sparkle;
        glowRegion = Textures.particle;

        W0(sparkRegion.c(), sparkRegion.b());
        L0(1);
    }

    public void clearParticles () {
        for (Tile particle : particles) {
        }
        particles.clear();
    }

    @Override
    public void V (com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        super.V(batch, parentAlpha);

        // elapsed only ever grows. Nothing here resets it.
        elapsed += g_2.b.e();
        d.a.a.v.b_2 pc = n();

        batch.I(pc.J, pc.K, pc.L, pc.M * parentAlpha);

        batch.x(sparkRegion, m0(), o0(), d0(), e0(), l0(), b0(), h0(), i0(), 90 + g0(), false);

        // launch new particles
        if (elapsed > 0.2f) {
            // Once elapsed passes 0.2, one Tile is added per draw call until 50 exist. Nothing is
            // ever removed.
            if (particles.c < maxParticles) {
                Tile particle = new Tile(glowRegion);

                particles.c(particle);
            }
        }

        // draw particles
        for (int i = 0; i < particles.c; ++i) {
            Tile particle = particles.get(i);

            d.a.a.v.b_2 particleColor = particle.p();
            particle.E(particleColor.J, particleColor.K, particleColor.L, pc.M * 0.8f);

            // Centres the particle, then adds up to ±10% jitter. For example, with l0() = 100 and
            // particle.x() = 20 this gives 40, plus a value in [-10, 10].
            float xOffset = l0() * 0.5f - particle.x() * 0.5f;
            xOffset += f_2.m(-l0() * 0.1f, l0() * 0.1f);

            float yOffset = 0;
            yOffset += b0() * 0.5f - particle.q() * 0.5f; // align center
            yOffset += f_2.m(-b0() * 0.1f, b0() * 0.1f);

            // 0.017453292 is pi / 180, which converts g0() from degrees to radians.
            float particleY = o0() - f_2.q(g0() * 0.017453292f) * b0() / 2 + yOffset;
            float particleX = m0() - f_2.c(g0() * 0.017453292f) * l0() / 2 + xOffset;

            // reset position
            if (particle.u() == 1) {
                particle.H(particleX, particleY);
            }

            // draw particle and update position
            particle.o(batch);

            // Stepping down from 1 by 0.033 reaches 0 or below after 31 steps (1 / 0.033 ≈ 30.3).
            // The exact == 1 test above only matches right after J(1), so each particle is
            // repositioned once per cycle.
            particle.J(particle.u() - 0.033f);

            // reset timer
            if (particle.u() <= 0) {
                particle.J(1);
            }
        }
        batch.I(pc.J, pc.K, pc.L, 1);
    }
}
