package com.daldetor.internet.cell;

import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.n;

public class Tile extends k {
   public int variant;
   public Tile.Shape shape;
   public float radius;
   public float angle;
   public float pivotX;
   public float startAngle;
   public float offsetX = 0.0F;
   public float offsetY = 0.0F;
   public float spin = 0.0F;
   public float pulse = 0.0F;
   public float scaleX = 1.0F;
   public float scaleY = 1.0F;
   public float tintRed = 1.0F;
   public float tintGreen = 1.0F;
   public float tintBlue = 1.0F;
   public float alpha = 1.0F;
   public float glow = 0.0F;
   public boolean highlighted;
   // State of a ParticleBurst particle.
   public int level;
   public float rotation, posX, posY, startX, startY, speedX, speedY, scale, fade, distance, life;

   public Tile(n region) {
      super(region);
   }

   /**
    * After super.m, D runs again with zero offsets and the new region's c and b, so these follow
    * every region change.
    */
   public void m(n region) {
      super.m(region);
      this.D(0.0F, 0.0F, region.c(), region.b());
   }

   public static enum Shape {
      DISC,
      STAR,
      STRIPE;
   }
}
