package com.daldetor.internet.activity;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.daldetor.internet.Game;

/**
 * The Android start: BillingActivity connects the store, then the game runs with this activity as its Platform
 * and the shop bridge as its ContentProvider (null when purchases are off).
 */
public class AndroidLauncher extends BillingActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize(new Game(this, shopBridge), new AndroidApplicationConfiguration());
    }
}
