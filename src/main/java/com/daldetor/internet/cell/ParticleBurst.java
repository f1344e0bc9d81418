package com.daldetor.internet.cell;

import com.badlogic.gdx.graphics.g2d.m;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

import com.daldetor.internet.graphics.Textures;
import com.daldetor.internet.theme.ThemePalette;

/**
 * Draws a continuous ring of particles spreading out from the parent. Mode 1 draws nothing, and
 * other modes pick a particle kind.
 */
public class ParticleBurst {

    private d.a.a.y.a.b_2 parent;
    private float fadeDistance;
    private Array<Tile> particles = new Array<>();
    private ParticleConfig config;
    private int mode = 1;

    public ParticleBurst(d.a.a.y.a.b_2 parent, ParticleConfig config, int mode) {
        this.config = config;
        this.parent = parent;
        this.mode = mode;
        // Fixed at construction, e.g. 0.7 × 200 gives 140. Later changes to the parent's size are
        // not picked up.
        fadeDistance = 0.7f * parent.d0();
    }

    private void spawnParticle() {
        Tile.Shape shape = Tile.Shape.DISC;
        m.b_2 texture;
        // Modes cycle in threes from 2: 2, 5 … 14 give discs, 3 … 15 stars, 4 … 16 stripes. Any
        // other value gives discs.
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
        tile.G(0 * tile.x(), 0.5f * tile.q());
        tile.shape = shape;
        // draw skips particles whose level is above the current mode, neither moving nor drawing
        // them.
        tile.level = mode;
        initParticle(tile);
        particles.add(tile);
    }

    private void initParticle(Tile tile) {
        // 6.283185 is 2π, so angle is in radians. 57.295776 converts it to degrees, e.g. π/2 gives
        // 90.
        float angle = MathUtils.random() * 6.283185f;
        float offsetY = MathUtils.sin(angle);
        float offsetX = MathUtils.cos(angle);

        tile.rotation = angle * 57.295776f;
        tile.startY = parent.o0() + parent.e0() + parent.e0() * offsetY;
        tile.posY = tile.startY;
        tile.startX = parent.m0() + parent.d0() + parent.d0() * offsetX;
        tile.posX = tile.startX;
        tile.spin = MathUtils.random() * 360;
        tile.scale = MathUtils.random(0.4f, 1);
        tile.fade = config.tint;
        tile.distance = 0;

        // Speed is added once per draw call and is not scaled by frame time.
        float speed = MathUtils.random(config.minSpeed, config.maxSpeed);
        tile.speedY = offsetY * speed;
        tile.speedX = offsetX * speed;

        if (tile.shape == Tile.Shape.DISC) {
            if (MathUtils.randomBoolean()) {
                tile.F(ThemePalette.letterShade);
            } else {
                tile.F(ThemePalette.scoreAccent);
            }
        }

        if (tile.shape == Tile.Shape.STAR) {
            if (MathUtils.randomBoolean()) {
                tile.F(ThemePalette.scoreColor);
            } else {
                tile.F(ThemePalette.scoreAccent);
            }
        }

        if (tile.shape == Tile.Shape.STRIPE) {
            if (MathUtils.randomBoolean()) {
                tile.F(ThemePalette.scoreTint);
            } else {
                tile.F(d.a.a.v.b_2.a);
            }
        }
    }

    /**
     * Existing particles keep their kind and level. Only new spawns use the new mode.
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

    public void draw(com.badlogic.gdx.graphics.g2d.b_2 batch) {
        if (mode == 1) return;

        // At most one particle is added per draw, so the burst takes config.count frames to fill.
        if (particles.size < config.count) {
            spawnParticle();
        }

        for (int i = 0; i < particles.size; i++) {
            Tile tile = particles.get(i);

            if (tile.level <= mode) {
                tile.posY += tile.speedY;
                tile.posX += tile.speedX;
                // Shrinks 1% per frame, e.g. to about 0.37 of the start scale after 100 frames.
                tile.scale *= 0.99f;
                tile.distance = (float) Math.sqrt(((tile.posX - tile.startX) * (tile.posX - tile.startX)) + ((tile.posY - tile.startY) * (tile.posY - tile.startY)));
                tile.life *= tile.fade;
                tile.H(tile.posX, tile.posY);
                tile.J(tile.scale);
                tile.I(tile.rotation);
                d.a.a.v.b_2 col = batch.n();
                tile.C(col.M);
                tile.o(batch);

                //Respawn the particle once it has travelled far enough.
                if (tile.distance > fadeDistance) {
                    initParticle(tile);
                }
            }
        }
    }
}
