/*
 * Static scene2d helpers that queue actions on an actor: a delayed scale-in from zero, a delayed
 * scale-out with an optional pause afterwards, an endless pulse, and a jittering slide built by
 * ScreenTransition. Apart from the aspect-ratio check, each helper only appends actions, which
 * play as the stage acts.
 */
package com.daldetor.internet.effects;

import com.daldetor.internet.levels.Interpolations;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class DeviceInfo {
     /**
      * All slide calls share this one transition, which each call rebuilds for the given actor. A
      * slide that starts while the last one still runs gets a new one.
      */
     private static ScreenTransition transition;

     public static void animateIn( Actor actor, float duration, Runnable after ) {
          // Does nothing when the actor is null or isVisible() is false, so after never runs in that
          // case.
          if (actor == null || !actor.isVisible()) {
               return;
          }

          // Scaling to zero first keeps the actor invisible through the delay, and the growth to
          // full size then takes 0.3 s.
          actor.setScale(0);
          SequenceAction sequence = new SequenceAction();
          sequence.addAction(Actions.delay( duration ));
          sequence.addAction(Actions.scaleTo(1f, 1f, 0.3f, Interpolations.backOut));

          if (after != null) {
               sequence.addAction(Actions.run(after));
          }

          actor.addAction(sequence);
     }

     public static void animateOut( Actor actor, float appearTime, float beforeTime, Runnable after ) {
          if (actor == null || !actor.isVisible()) {
               return;
          }

          SequenceAction sequence = new SequenceAction();
          sequence.addAction(Actions.delay( appearTime ));
          sequence.addAction(Actions.scaleTo(0f, 0f, 0.3f, Interpolations.backIn));

          // A zero or negative beforeTime adds no pause, so after runs as soon as the shrink ends.
          if ( beforeTime > 0 ) {
               sequence.addAction(Actions.delay( beforeTime ));
          }

          if (after != null) {
               sequence.addAction(Actions.run(after));
          }

          actor.addAction(sequence);
     }

     public static void animateOut( Actor actor, float appearTime, Runnable after ) {
          animateOut( actor, appearTime, 0, after );
     }
    
    public static boolean isTallScreen() {
        // The cast avoids integer division: width 1536 and height 2048 give 1.33 and count as
        // tall, while width 1080 and height 1920 give 1.78 and do not.
        float hwRatio = ( float ) com.badlogic.gdx.Gdx.graphics.getHeight() / com.badlogic.gdx.Gdx.graphics.getWidth();
        
        return hwRatio < 1.43f;
    }
    
    public static void pulse( Actor actor ) {
         // Each cycle shrinks to 95% over 1 s and grows back over 1 s, and it repeats until the
         // action is removed.
         actor.addAction(Actions.forever( new SequenceAction( Actions.scaleTo( 0.95f, 0.95f, 1f ), Actions.scaleTo( 1f, 1f, 1f ) ) ));
    }

    public static void slide( Actor actor, boolean horizontal, float distance, final Runnable after ) {
         if (transition == null || transition.isRunning()) {
              transition = new ScreenTransition();
         }

         // build reads the actor's current position as the rest point, so it runs before the
         // action is attached.
         transition.build( actor, horizontal, distance, after );
         actor.addAction( transition );
    }
}
