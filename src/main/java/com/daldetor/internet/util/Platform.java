/*
 * Groups the device-dependent services the game calls into: ads, rewarded video, rating and
 * premium state, network checks, and posting work to the UI thread.
 */
package com.daldetor.internet.util;

import com.daldetor.internet.effects.VideoCallback;

public interface Platform {
    boolean canContinueWithVideo();
    boolean isPremium();
    boolean isAdShowing();
    boolean isAdReady();
    void showRewardedAd();
    void showRewardedVideo(VideoCallback callback);
    boolean isRated();
    int getVideoCooldown();
    boolean isRewardedVideoReady();
    boolean isVideoEnabled();
    void showInterstitial(Runnable onClosed);

    boolean isNetworkAvailable();

    void runOnUiThread(Runnable runnable);
}
