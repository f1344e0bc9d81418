/*
 * Defines a Tile drawn with the shared tile region that a libGDX Pool can reuse, with reset
 * returning its fields to neutral values whenever the pool frees it.
 */
package com.daldetor.internet.game.actor;

import com.badlogic.gdx.utils.Pool;
import com.daldetor.internet.graphics.Textures;

// ---------------------------------------------------------------------------
// ResettableSprite — pooled tile; reset() restores its default state.
// ---------------------------------------------------------------------------
public class ResettableSprite extends com.daldetor.internet.cell.Tile implements Pool.Poolable {
    public ResettableSprite() {
        super(Textures.tileRegion);
    }

    @Override
    public void reset() {
        // Offsets, angles, spin, pulse, glow and pivot go to 0, scales, tints and alpha go to 1,
        // shape goes to null and variant to 0, so a reused tile keeps no state from its last use.
        this.offsetX = 0.0f;
        this.radius = 0.0f;
        this.scaleY = 1.0f;
        this.offsetY = 0.0f;
        this.spin = 0.0f;
        this.angle = 0.0f;
        this.pulse = 0.0f;
        this.scaleX = 1.0f;
        this.tintGreen = 1.0f;
        this.tintBlue = 1.0f;
        this.alpha = 1.0f;
        this.pivotX = 0.0f;
        this.glow = 0.0f;
        this.highlighted = false;
        this.startAngle = 0.0f;
        this.shape = null;
        this.variant = 0;
        this.setScale(1.0f);
    }
}
