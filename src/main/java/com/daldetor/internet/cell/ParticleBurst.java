/*
 * Animates a burst of small textured particles that fly outward from the edge of a parent actor.
 * Each draw call spawns at most one particle until config.count exist. It then moves every
 * eligible particle along its outward velocity, shrinks it, draws it, and respawns it on the
 * parent's edge once it has moved more than fadeDistance from its start. The mode picks each new
 * particle's shape and texture; mode 1 draws nothing.
 */
package com.daldetor.internet.cell;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

import com.daldetor.internet.graphics.Textures;
import com.daldetor.internet.theme.ThemePalette;

public class ParticleBurst {

    private com.badlogic.gdx.scenes.scene2d.Actor parent;
    private float fadeDistance;
    private Array<Tile> particles = new Array<>();
    private ParticleConfig config;
    /**
     * From 2 to 16, the value mod 3 picks the shape: 2 gives a disc, 0 a star and 1 a stripe; any
     * other value gives a disc.
     */
    private int mode = 1;

    public ParticleBurst(com.badlogic.gdx.scenes.scene2d.Actor parent, ParticleConfig config, int mode) {
        this.config = config;
        this.parent = parent;
        this.mode = mode;
        // For example, a parent with origin X 50 lets particles travel 35 units before they
        // respawn.
        fadeDistance = 0.7f * parent.getOriginX();
    }

    private void spawnParticle() {
        Tile.Shape shape = Tile.Shape.DISC;
        TextureAtlas.AtlasRegion texture;
        switch (mode) {
            case 2:
            case 5:
            case 8:
            case 11:
            case 14:
                texture = Textures.discTexture;
                break;
            case 3:
            case 6:
            case 9:
            case 12:
            case 15:
                shape = Tile.Shape.STAR;
                texture = Textures.starTexture;
                break;
            case 4:
            case 7:
            case 10:
            case 13:
            case 16:
                shape = Tile.Shape.STRIPE;
                texture = Textures.stripeTexture;
                break;
            default:
                texture = Textures.discTexture;
        }

        Tile tile = new Tile(texture);
        // The origin sits at the left edge, halfway up, so rotation pivots on one end of the
        // texture.
        tile.setOrigin(0 * tile.getWidth(), 0.5f * tile.getHeight());
        tile.shape = shape;
        // Stores the mode at spawn time, which draw compares against the current mode.
        tile.level = mode;
        initParticle(tile);
        particles.add(tile);
    }

    private void initParticle(Tile tile) {
        // 6.283185 is 2π, so angle is in radians. radiansToDegrees converts it to degrees, e.g. π/2
        // gives 90.
        float angle = MathUtils.random() * 6.283185f;
        float offsetY = MathUtils.sin(angle);
        float offsetX = MathUtils.cos(angle);

        tile.rotation = angle * MathUtils.radiansToDegrees;
        // The start lies on an ellipse around the parent's centre with radii origin X and origin
        // Y; angle 0 puts it at the right edge, x + 2 × originX.
        tile.startY = parent.getY() + parent.getOriginY() + parent.getOriginY() * offsetY;
        tile.posY = tile.startY;
        tile.startX = parent.getX() + parent.getOriginX() + parent.getOriginX() * offsetX;
        tile.posX = tile.startX;
        tile.spin = MathUtils.random() * 360;
        tile.scale = MathUtils.random(0.4f, 1);
        // Each frame, life is multiplied by this factor.
        tile.fade = config.tint;
        tile.distance = 0;

        float speed = MathUtils.random(config.minSpeed, config.maxSpeed);
        // The velocity points along the same outward direction as the start offset, so particles
        // move radially.
        tile.speedY = offsetY * speed;
        tile.speedX = offsetX * speed;

        // Each shape gets one of two colours, chosen by a coin flip.
        if (tile.shape == Tile.Shape.DISC) {
            if (MathUtils.randomBoolean()) {
                tile.setColor(ThemePalette.letterShade);
            } else {
                tile.setColor(ThemePalette.scoreAccent);
            }
        }

        if (tile.shape == Tile.Shape.STAR) {
            if (MathUtils.randomBoolean()) {
                tile.setColor(ThemePalette.scoreColor);
            } else {
                tile.setColor(ThemePalette.scoreAccent);
            }
        }

        if (tile.shape == Tile.Shape.STRIPE) {
            if (MathUtils.randomBoolean()) {
                tile.setColor(ThemePalette.scoreTint);
            } else {
                tile.setColor(com.badlogic.gdx.graphics.Color.WHITE);
            }
        }
    }

    /**
     * Existing particles keep their shape; the new mode only affects new spawns and which
     * particles draw updates.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /** How a burst spawns: up to count particles, each fading by tint per frame at minSpeed to maxSpeed. */
    public static class ParticleConfig {
        public float tint;
        public float minSpeed;
        public float maxSpeed;
        public int count;
    }

    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch) {
        if (mode == 1) return;

        // One spawn per call means the burst builds up over frames rather than all at once.
        if (particles.size < config.count) {
            spawnParticle();
        }

        for (int i = 0; i < particles.size; i++) {
            Tile tile = particles.get(i);

            // If the mode is lowered, particles spawned under a higher mode stay frozen and are
            // not drawn.
            if (tile.level <= mode) {
                tile.posY += tile.speedY;
                tile.posX += tile.speedX;
                // Shrinks each particle by 1% per frame.
                tile.scale *= 0.99f;
                tile.distance = (float) Math.sqrt(((tile.posX - tile.startX) * (tile.posX - tile.startX)) + ((tile.posY - tile.startY) * (tile.posY - tile.startY)));
                tile.life *= tile.fade;
                tile.setPosition(tile.posX, tile.posY);
                tile.setScale(tile.scale);
                tile.setRotation(tile.rotation);
                // Takes alpha from the batch, so particles follow any fade already applied to the
                // batch colour.
                tile.setAlpha(batch.getColor().a);
                tile.draw(batch);

                //Respawn the particle once it has travelled far enough.
                if (tile.distance > fadeDistance) {
                    initParticle(tile);
                }
            }
        }
    }
}
