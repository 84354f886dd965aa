/*
 * Implements all three ad callback interfaces and logs each call under the tag Listener as the
 * method name followed by the message in parentheses, or by empty parentheses when there is no
 * message. SolneVikAdManagerTest compares these entries one by one with the Unity messages, so
 * this exact shape must be kept.
 */
package com.solnevik.advert;

import android.util.Log;

import com.solnevik.advert.callback.BannerAdListener;
import com.solnevik.advert.callback.InterstitialAdListener;
import com.solnevik.advert.callback.RewardedAdListener;

/**
 * The game's listeners: each call is logged under the tag "Listener", as method(message).
 */
class GameListener implements BannerAdListener, InterstitialAdListener, RewardedAdListener {
    /**
     * Logs at info level straight through android.util.Log, so these entries stay even while
     * LogUtils is switched off.
     */
    private void log(String call) {
        Log.i("Listener", call);
    }

    @Override public void onBannerLoaded() { log("onBannerLoaded()"); }
    /**
     * A null error message is logged as the text null by string concatenation.
     */
    @Override public void onBannerFailed(String errorMessage) { log("onBannerFailed(" + errorMessage + ")"); }
    @Override public void onBannerClicked() { log("onBannerClicked()"); }
    @Override public void onInterstitialLoaded() { log("onInterstitialLoaded()"); }
    @Override public void onInterstitialFailed(String errorMessage) { log("onInterstitialFailed(" + errorMessage + ")"); }
    @Override public void onInterstitialShown() { log("onInterstitialShown()"); }
    @Override public void onInterstitialClicked() { log("onInterstitialClicked()"); }
    @Override public void onInterstitialDismissed() { log("onInterstitialDismissed()"); }
    @Override public void onRewardedVideoLoadSuccess() { log("onRewardedVideoLoadSuccess()"); }
    @Override public void onRewardedVideoLoadFailure(String errorMessage) { log("onRewardedVideoLoadFailure(" + errorMessage + ")"); }
    @Override public void onRewardedVideoStarted() { log("onRewardedVideoStarted()"); }
    @Override public void onRewardedVideoCompleted() { log("onRewardedVideoCompleted()"); }
    @Override public void onRewardedVideoClicked() { log("onRewardedVideoClicked()"); }
    @Override public void onRewardedVideoClosed() { log("onRewardedVideoClosed()"); }
}
