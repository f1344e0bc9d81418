/*
 * Callback that receives a single boolean outcome from the code calling onResult.
 */
package com.daldetor.internet.effects;

public interface VideoCallback {
     void onResult( boolean ok );
}
