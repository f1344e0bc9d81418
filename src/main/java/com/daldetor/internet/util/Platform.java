package com.daldetor.internet.util;

import com.daldetor.internet.effects.VideoCallback;

/**
 * Game code reaches ads, rating, sound and network state through this per-platform interface.
 */
public interface Platform {
    boolean isSupported();
    boolean isPremium();
    boolean isAdShowing();
    boolean isAdReady();
    void showRewardedAd();
    void setAssets(VideoCallback effectsManager);
    boolean isRated();
    int getRewardCount();
    boolean isSoundEnabled();
    boolean isVideoEnabled();
    void showInterstitial(Runnable onClosed);

    boolean isNetworkAvailable();

    void runOnUiThread(Runnable runnable);
}
