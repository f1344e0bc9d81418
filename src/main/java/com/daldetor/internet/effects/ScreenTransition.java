package com.daldetor.internet.effects;

import d.a.a.y.a.j.b_2;
import d.a.a.y.a.j.i_2;
import d.a.a.y.a.j.o;
import d.a.a.y.a.j.q;

/**
 * Each build call refills this one instance, reusing the stored parts through reset instead of
 * allocating new ones. The steps of the last build are cleared first.
 */
public class ScreenTransition extends q {
     private i_2 center, left, right, innerLeft, innerRight, top, bottom;
     private b_2 shape;
     private o runAction;

     /**
      * True while the last slide built here still runs on its actor, which then keeps it.
      */
     public boolean isRunning() {
          return c != null && c.Z().contains(this, true);
     }

     public void build( d.a.a.y.a.b_2 actor, boolean horizontal, float scale, final Runnable after ) {
         // Read from the actor once, before any part is placed.
         float x = actor.m0();
         float y = actor.o0();
         reset();

         if (innerLeft == null) {
              innerLeft = new i_2();
         } else {
              innerLeft.reset();
         }

         if (innerRight == null) {
              innerRight = new i_2();
         } else {
              innerRight.reset();
         }

         if (center == null) {
              center = new i_2();
         } else {
              center.reset();
         }

         if (top == null) {
              top = new i_2();
         } else {
              top.reset();
         }

         if (bottom == null) {
              bottom = new i_2();
         } else {
              bottom.reset();
         }

         if (left == null) {
              left = new i_2();
         } else {
              left.reset();
         }

         if (right == null) {
              right = new i_2();
         } else {
              right.reset();
         }

         if (shape == null) {
              shape = new b_2();
         } else {
              shape.reset();
         }

         // Offsets run along x when horizontal and along y otherwise. With scale 100, top and
         // bottom sit at ±50, left and right at ±33, the inner pair at ±25, and center at the
         // actor point.
         if (!horizontal) {
              top.m(x, (y - (scale * 0.5f)));
         } else {
              top.m((x - (scale * 0.5f)), y);
         }

         // The value passed to j falls from the outer pair inward: 0.1, then 0.07, 0.04, and 0.02
         // for center.
         top.j((float) 0.1);
         h(top);

         if (!horizontal) {
              bottom.m(x, (y + (scale * 0.5f)));
         } else {
              bottom.m((x + (scale * 0.5f)), y);
         }

         bottom.j((float) 0.1);
         h(bottom);

         if (horizontal) {
              left.m((x - (scale * 0.33f)), y);
         } else {
              left.m(x, (y - (scale * 0.33f)));
         }

         left.j((float) 0.07);
         h(left);

         if (horizontal) {
              right.m((x + (scale * 0.33f)), y);
         } else {
              right.m(x, (y + (scale * 0.33f)));
         }

         right.j((float) 0.07);
         h(right);

         if (horizontal) {
              innerLeft.m((x - (scale * 0.25f)), y);
         } else {
              innerLeft.m(x, (y - (scale * 0.25f)));
         }

         innerLeft.j((float) 0.04);
         h(innerLeft);

         if (horizontal) {
              innerRight.m((x + (scale * 0.25f)), y);
         } else {
              innerRight.m(x, (y + (scale * 0.25f)));
         }

         innerRight.j((float) 0.04);
         h(innerRight);
         center.j((float) 0.02);
         center.m(x, y);
         h(center);

         // The Runnable step is added last, and only when after is not null.
         if (after != null) {
              if (runAction == null) {
                   runAction = new o();
              } else {
                   runAction.reset();
              }

              runAction.i(after);
              h(runAction);
         }
     }
}
