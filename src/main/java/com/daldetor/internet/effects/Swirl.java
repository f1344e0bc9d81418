package com.daldetor.internet.effects;

import com.badlogic.gdx.math.f_2;
import com.badlogic.gdx.math.l;

public class Swirl {
    private boolean active = false;
    private l position = new l();

    private float radius, startRadius, angle, offsetX, offsetY, baseX, baseY;

    private void decay() {
        // Started with 10, radius shrinks by 0.9 per call, so next() yields 17 offsets down to
        // about 1.85 before resetting.
        if (radius < 2) {
            reset();
            return;
        }

        active = true;
        radius *= 0.9f;
        angle = f_2.o( 1, 360 );
    }

    private void initialize( float radius ) {
        // Only this sets baseX and baseY, always to 0.
        offsetX = offsetY = baseX = baseY = 0;
        startRadius = radius;
        position.e = position.f = 0;
        reset();
    }

    private void computeOffset() {
        offsetX = f_2.q( angle ) * this.radius;
        offsetY = f_2.c( angle ) * this.radius;
    }

    private void applyOffset() {
        position.f = baseX + offsetX;
        position.e = baseY + offsetY;
    }

    private void randomAngle() {
        angle = f_2.l( 6.283185F );
    }

    public void start( float radius ) {

        initialize( radius );
        // Must come after initialize, whose reset sets active to false.
        active = true;
    }

    public l next() {

        computeOffset();
        applyOffset();
        decay();
        // Returns the same instance every call, so the next call overwrites it.
        return position;
   }

   public boolean isActive() {
        return active;
   }

   public void reset() {
        radius = startRadius;
        active = false;
        randomAngle();
        position.e = baseY;
        position.f = baseX;
   }

}
