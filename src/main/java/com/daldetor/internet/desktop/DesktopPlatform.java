package com.daldetor.internet.desktop;

import com.badlogic.gdx.Gdx;
import com.daldetor.internet.ads.StandInAds;
import com.daldetor.internet.effects.VideoCallback;
import com.daldetor.internet.util.Platform;

/**
 * The desktop's Platform: videos and interstitials come from the ads stand-in, ads stay on, the network is there.
 */
public class DesktopPlatform implements Platform {
    private final StandInAds ads = new StandInAds();

    /** a rewarded video can be offered to continue a level */
    @Override
    public boolean canContinueWithVideo() {
        return ads.isRewardedLoaded();
    }

    /** ads were removed: never here, the desktop store answers unpaid */
    @Override
    public boolean isPremium() {
        return false;
    }

    /** ads are on: interstitials, and the video that the wheel's extra spins ask for */
    @Override
    public boolean isAdShowing() {
        return true;
    }

    @Override
    public boolean isAdReady() {
        return ads.isRewardedLoaded() && ads.isInterstitialLoaded();
    }

    @Override
    public void showRewardedAd() {
        ads.showRewarded(() -> { });
    }

    /** plays a rewarded video and reports the reward */
    @Override
    public void showRewardedVideo(VideoCallback callback) {
        ads.showRewarded(() -> callback.onResult(true));
    }

    @Override
    public boolean isVideoEnabled() {
        return true;
    }

    @Override
    public void showInterstitial(Runnable onClosed) {
        ads.showInterstitial(onClosed);
    }

    @Override
    public boolean isRated() {
        return false;
    }

    /** the cooldown of the video button after a video, in seconds (0: none) */
    @Override
    public int getVideoCooldown() {
        return 60;
    }

    /** a rewarded video is ready now */
    @Override
    public boolean isRewardedVideoReady() {
        return ads.isRewardedLoaded();
    }

    @Override
    public boolean isNetworkAvailable() {
        return true;
    }

    @Override
    public void runOnUiThread(Runnable runnable) {
        Gdx.app.postRunnable(runnable);
    }
}
