package com.daldetor.internet.effects;

import com.daldetor.internet.levels.Interpolations;
import d.a.a.y.a.b_2;
import d.a.a.y.a.j.a;
import d.a.a.y.a.j.j_2;
import d.a.a.y.a.j.q;

public class DeviceInfo {
     /**
      * All slide calls share this one transition, which each call rebuilds for the given actor. A
      * slide that starts while the last one still runs gets a new one.
      */
     private static ScreenTransition transition;

     public static void animateIn( b_2 actor, float duration, Runnable after ) {
          // Does nothing when the actor is null or t0() is false, so after never runs in that
          // case.
          if (actor == null || !actor.t0()) {
               return;
          }

          actor.S0(0);
          j_2 sequence = new q();
          sequence.h(a.g( duration ));
          sequence.h(a.x((float) 1, (float) 1, (float) 0.3, Interpolations.backOut));

          if (after != null) {
               sequence.h(a.v(after));
          }

          actor.N(sequence);
     }

     public static void animateOut( b_2 actor, float appearTime, float beforeTime, Runnable after ) {
          if (actor == null || !actor.t0()) {
               return;
          }

          j_2 sequence = new q();
          sequence.h(a.g( appearTime ));
          sequence.h(a.x((float) 0, (float) 0, (float) 0.3, Interpolations.backIn));

          // A zero or negative beforeTime adds no step.
          if ( beforeTime > 0 ) {
               sequence.h(a.g( beforeTime ));
          }

          if (after != null) {
               sequence.h(a.v(after));
          }

          actor.N(sequence);
     }

     public static void animateOut( b_2 actor, float appearTime, Runnable after ) {
          animateOut( actor, appearTime, 0, after );
     }
    
    public static boolean isTallScreen() {
        // For example, 1280 high by 960 wide gives 1.33, so true; 1920 by 1080 gives 1.78, so
        // false.
        float hwRatio = ( float ) d.a.a.g_2.b.getHeight() / ( float ) d.a.a.g_2.b.getWidth();
        
        return hwRatio < 1.43f;
    }
    
    public static void pulse( b_2 actor ) {
         // No null check here, unlike animateIn and animateOut.
         actor.N(a.j( new q( a.w( 0.95f, 0.95f, 1f ), a.w( 1f, 1f, 1f ) ) ));
    }

    public static void slide( b_2 actor, boolean horizontal, float distance, final Runnable after ) {
         if (transition == null || transition.isRunning()) {
              transition = new ScreenTransition();
         }

         transition.build( actor, horizontal, distance, after );
         actor.N( transition );
    }
}
