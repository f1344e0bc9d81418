/*
 * Stand-in for an ad network (no ad SDK is served here), shared by both Platform implementations (Android's
 * BaseActivity and the desktop's): the rewarded video is always loaded and, when shown, reports the reward;
 * the interstitial closes at once. As an ad SDK would, it answers later on the game thread (the next frame),
 * never inside the call that showed the ad: callers disable input right after showing one.
 */
package com.daldetor.internet.ads;

import com.badlogic.gdx.Gdx;

public class StandInAds {
    public boolean isRewardedLoaded() {
        return true;
    }

    public void showRewarded(Runnable onRewarded) {
        Gdx.app.postRunnable(onRewarded);
    }

    public boolean isInterstitialLoaded() {
        return true;
    }

    public void showInterstitial(Runnable onClosed) {
        Gdx.app.postRunnable(onClosed);
    }
}
