package com.daldetor.internet.effects;

import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

/**
 * Each build call refills this one instance, reusing the stored parts through reset instead of
 * allocating new ones. The steps of the last build are cleared first.
 */
public class ScreenTransition extends SequenceAction {
     private MoveToAction center, left, right, innerLeft, innerRight, top, bottom;
     private AlphaAction fade;
     private RunnableAction runAction;

     /**
      * True while the last slide built here still runs on its actor, which then keeps it.
      */
     public boolean isRunning() {
          return target != null && target.getActions().contains(this, true);
     }

     public void build( com.badlogic.gdx.scenes.scene2d.Actor actor, boolean horizontal, float distance, final Runnable after ) {
         // Read from the actor once, before any part is placed.
         float x = actor.getX();
         float y = actor.getY();
         reset();

         if (innerLeft == null) {
              innerLeft = new MoveToAction();
         } else {
              innerLeft.reset();
         }

         if (innerRight == null) {
              innerRight = new MoveToAction();
         } else {
              innerRight.reset();
         }

         if (center == null) {
              center = new MoveToAction();
         } else {
              center.reset();
         }

         if (top == null) {
              top = new MoveToAction();
         } else {
              top.reset();
         }

         if (bottom == null) {
              bottom = new MoveToAction();
         } else {
              bottom.reset();
         }

         if (left == null) {
              left = new MoveToAction();
         } else {
              left.reset();
         }

         if (right == null) {
              right = new MoveToAction();
         } else {
              right.reset();
         }

         if (fade == null) {
              fade = new AlphaAction();
         } else {
              fade.reset();
         }

         // Offsets run along x when horizontal and along y otherwise. With distance 100, top and
         // bottom sit at ±50, left and right at ±33, the inner pair at ±25, and center at the
         // actor point.
         if (!horizontal) {
              top.setPosition(x, (y - (distance * 0.5f)));
         } else {
              top.setPosition((x - (distance * 0.5f)), y);
         }

         // The value passed to setDuration falls from the outer pair inward: 0.1, then 0.07, 0.04, and 0.02
         // for center.
         top.setDuration(0.1f);
         addAction(top);

         if (!horizontal) {
              bottom.setPosition(x, (y + (distance * 0.5f)));
         } else {
              bottom.setPosition((x + (distance * 0.5f)), y);
         }

         bottom.setDuration(0.1f);
         addAction(bottom);

         if (horizontal) {
              left.setPosition((x - (distance * 0.33f)), y);
         } else {
              left.setPosition(x, (y - (distance * 0.33f)));
         }

         left.setDuration(0.07f);
         addAction(left);

         if (horizontal) {
              right.setPosition((x + (distance * 0.33f)), y);
         } else {
              right.setPosition(x, (y + (distance * 0.33f)));
         }

         right.setDuration(0.07f);
         addAction(right);

         if (horizontal) {
              innerLeft.setPosition((x - (distance * 0.25f)), y);
         } else {
              innerLeft.setPosition(x, (y - (distance * 0.25f)));
         }

         innerLeft.setDuration(0.04f);
         addAction(innerLeft);

         if (horizontal) {
              innerRight.setPosition((x + (distance * 0.25f)), y);
         } else {
              innerRight.setPosition(x, (y + (distance * 0.25f)));
         }

         innerRight.setDuration(0.04f);
         addAction(innerRight);
         center.setDuration(0.02f);
         center.setPosition(x, y);
         addAction(center);

         // The Runnable step is added last, and only when after is not null.
         if (after != null) {
              if (runAction == null) {
                   runAction = new RunnableAction();
              } else {
                   runAction.reset();
              }

              runAction.setRunnable(after);
              addAction(runAction);
         }
     }
}
