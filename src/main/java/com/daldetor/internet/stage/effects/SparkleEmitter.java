package com.daldetor.internet.stage.effects;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Align;
import com.daldetor.internet.graphics.Textures;
import com.daldetor.internet.cell.Tile;


/**
 * Draws one region turned 90 degrees past getRotation() and keeps up to maxParticles (50) Tile instances
 * drawn around it. They are all created lazily from draw calls.
 */
public class SparkleEmitter extends com.badlogic.gdx.scenes.scene2d.Group {
    private int maxParticles;
    private com.badlogic.gdx.graphics.g2d.TextureRegion sparkRegion;
    private com.badlogic.gdx.graphics.g2d.TextureRegion glowRegion;
    private Array<Tile> particles;
    private float elapsed;

    public SparkleEmitter () {
        particles = new Array<Tile>();
        maxParticles = 50;

        sparkRegion = Textures.sparkle;
        glowRegion = Textures.particle;

        setSize(sparkRegion.getRegionWidth(), sparkRegion.getRegionHeight());
        setOrigin(Align.center);
    }

    public void clearParticles () {
        particles.clear();
    }

    @Override
    public void draw (com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // elapsed only ever grows. Nothing here resets it.
        elapsed += Gdx.graphics.getDeltaTime();
        com.badlogic.gdx.graphics.Color color = getColor();

        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

        batch.draw(sparkRegion, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), 90 + getRotation(), false);

        // launch new particles
        if (elapsed > 0.2f) {
            // Once elapsed passes 0.2, one Tile is added per draw call until 50 exist. Nothing is
            // ever removed.
            if (particles.size < maxParticles) {
                Tile particle = new Tile(glowRegion);

                particles.add(particle);
            }
        }

        // draw particles
        for (int i = 0; i < particles.size; ++i) {
            Tile particle = particles.get(i);

            com.badlogic.gdx.graphics.Color particleColor = particle.getColor();
            particle.setColor(particleColor.r, particleColor.g, particleColor.b, color.a * 0.8f);

            // Centres the particle, then adds up to ±10% jitter. For example, with getWidth() = 100 and
            // particle.getWidth() = 20 this gives 40, plus a value in [-10, 10].
            float xOffset = getWidth() * 0.5f - particle.getWidth() * 0.5f;
            xOffset += MathUtils.random(-getWidth() * 0.1f, getWidth() * 0.1f);

            float yOffset = 0;
            yOffset += getHeight() * 0.5f - particle.getHeight() * 0.5f; // align center
            yOffset += MathUtils.random(-getHeight() * 0.1f, getHeight() * 0.1f);

            // MathUtils.degreesToRadians is pi / 180, which converts getRotation() from degrees to radians.
            float particleY = getY() - MathUtils.sin(getRotation() * MathUtils.degreesToRadians) * getHeight() / 2 + yOffset;
            float particleX = getX() - MathUtils.cos(getRotation() * MathUtils.degreesToRadians) * getWidth() / 2 + xOffset;

            // reset position
            if (particle.getScaleX() == 1) {
                particle.setPosition(particleX, particleY);
            }

            // draw particle and update position
            particle.draw(batch);

            // Stepping down from 1 by 0.033 reaches 0 or below after 31 steps (1 / 0.033 ≈ 30.3).
            // The exact == 1 test above only matches right after setScale(1), so each particle is
            // repositioned once per cycle.
            particle.setScale(particle.getScaleX() - 0.033f);

            // reset timer
            if (particle.getScaleX() <= 0) {
                particle.setScale(1);
            }
        }
        batch.setColor(color.r, color.g, color.b, 1);
    }
}
