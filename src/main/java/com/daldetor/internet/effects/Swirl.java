/*
 * Produces a decaying random jitter: start sets a radius, then each next call moves the one shared
 * position vector to a random angle at the current radius and shrinks the radius by 10%.
 */
package com.daldetor.internet.effects;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.MathUtils;

public class Swirl {
    private boolean active = false;
    private Vector2 position = new Vector2();

    private float radius, startRadius, angle, offsetX, offsetY, baseX, baseY;

    private void decay() {
        // With start(10), calls use radii 10, 9, 8.1 and so on, and on the 17th call the radius is
        // 1.85, so the swirl resets, that call returns the base point, and isActive turns false.
        if (radius < 2) {
            reset();
            return;
        }

        active = true;
        radius *= 0.9f;
        // MathUtils.sin and cos read these whole numbers as radians.
        angle = MathUtils.random( 1, 360 );
    }

    private void initialize( float radius ) {
        offsetX = offsetY = baseX = baseY = 0;
        startRadius = radius;
        position.x = position.y = 0;
        reset();
    }

    private void computeOffset() {
        offsetX = MathUtils.sin( angle ) * this.radius;
        offsetY = MathUtils.cos( angle ) * this.radius;
    }

    private void applyOffset() {
        position.y = baseX + offsetX;
        position.x = baseY + offsetY;
    }

    private void randomAngle() {
        angle = MathUtils.random( 6.283185F );
    }

    public void start( float radius ) {

        initialize( radius );
        active = true;
    }

    public Vector2 next() {

        computeOffset();
        applyOffset();
        decay();
        return position;
   }

   public boolean isActive() {
        return active;
   }

   public void reset() {
        radius = startRadius;
        active = false;
        randomAngle();
        position.x = baseY;
        position.y = baseX;
   }

}
