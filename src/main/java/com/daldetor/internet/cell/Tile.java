package com.daldetor.internet.cell;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Tile extends Sprite {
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

   public Tile(TextureRegion region) {
      super(region);
   }

   /**
    * After super.setRegion, setBounds runs again with zero offsets and the new region's getRegionWidth() and getRegionHeight(), so these follow
    * every region change.
    */
   public void setRegion(TextureRegion region) {
      super.setRegion(region);
      this.setBounds(0.0F, 0.0F, region.getRegionWidth(), region.getRegionHeight());
   }

   public static enum Shape {
      DISC,
      STAR,
      STRIPE;
   }
}
