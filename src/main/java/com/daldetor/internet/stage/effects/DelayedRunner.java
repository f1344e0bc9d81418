/*
 * Static countdown: while disabled, update sums deltas and, at 15, runs the action and re-enables
 * itself.
 */
package com.daldetor.internet.stage.effects;

public class DelayedRunner {
    private static float elapsed;
    private static Runnable action;
    private static boolean enabled = true;

    public static void reset() {
        elapsed = 0;
    }

    public static void setAction(Runnable action_) {
        action = action_;
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void update(float delta) {
        if (enabled) return;

        elapsed += delta;

        if (elapsed >= 15) {
            // setAction must precede this; elapsed stays at 15 or more until reset.
            action.run();

            setEnabled(true);
        }
    }
}
