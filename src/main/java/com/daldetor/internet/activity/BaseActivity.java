package com.daldetor.internet.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.daldetor.internet.ads.StandInAds;
import com.daldetor.internet.effects.VideoCallback;
import com.daldetor.internet.util.Platform;

/**
 * Android host of the game: libGDX's application and the game's Platform. Videos and interstitials come from
 * the ads stand-in; showAds turns false for good once the remove-ads purchase is saved under adsRemovedKey.
 */
public class BaseActivity extends AndroidApplication implements Platform {
    /** default SharedPreferences key of the remove-ads purchase (written by BillingActivity) */
    protected final String adsRemovedKey = "ads_removed";
    protected boolean showAds = true;
    private final StandInAds ads = new StandInAds();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showAds = !PreferenceManager.getDefaultSharedPreferences(this).getBoolean(adsRemovedKey, false);
    }

    /** a rewarded video can be offered to continue a level */
    @Override
    public boolean canContinueWithVideo() {
        return ads.isRewardedLoaded();
    }

    /** ads were removed */
    @Override
    public boolean isPremium() {
        return !showAds;
    }

    /** ads are on: interstitials, and the video that the wheel's extra spins ask for */
    @Override
    public boolean isAdShowing() {
        return showAds;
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
    public void showRewardedVideo(final VideoCallback callback) {
        ads.showRewarded(() -> callback.onResult(true));
    }

    /** rewarded videos are offered (they stay after removing ads) */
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

    /** above 0: a video starts the cooldown of the video button */
    @Override
    public int getVideoCooldown() {
        return 1;
    }

    /** a rewarded video is ready now */
    @Override
    public boolean isRewardedVideoReady() {
        return ads.isRewardedLoaded();
    }

    @Override
    public boolean isNetworkAvailable() {
        NetworkInfo network = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
