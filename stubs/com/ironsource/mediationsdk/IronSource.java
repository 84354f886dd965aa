// Stand-in for the IronSource ad SDK 7 (an ad service; the served SDK no longer has this API), with the calls
// that the plug-in makes. No network: init with an app key starts it and ads are then always there; without
// one, loads fail and rewarded video is unavailable. As in the SDK, each callback is posted to the main looper.
// The listeners stay in fields, so a test can act as the user who clicks an ad.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class IronSource {
    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL, BANNER }

    private static final String TAG = "IronSource";
    private static final IronSourceError NOT_STARTED = new IronSourceError("init was not given an app key");
    private static final Placement PLACEMENT = new Placement(0, "DefaultRewardedVideo");
    public static RewardedVideoListener rewardedVideoListener;
    public static InterstitialListener interstitialListener;
    private static boolean started;
    private static boolean interstitialReady;

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Only logs here; the SDK itself records the user's consent and applies it to the ads it
     * requests.
     */
    public static void setConsent(boolean consent) {
        Log.i(TAG, "consent " + consent);
    }

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        started = appKey != null && !appKey.isEmpty();
        interstitialReady = false;
        post(() -> rewardedVideoListener.onRewardedVideoAvailabilityChanged(started));
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        post(() -> {
            interstitialReady = started;
            if (started) {
                interstitialListener.onInterstitialAdReady();
            } else {
                interstitialListener.onInterstitialAdLoadFailed(NOT_STARTED);
            }
        });
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void showInterstitial() {
        if (!interstitialReady) {
            post(() -> interstitialListener.onInterstitialAdShowFailed(new IronSourceError("no interstitial ready")));
            return;
        }
        interstitialReady = false;
        post(() -> {
            interstitialListener.onInterstitialAdOpened();
            interstitialListener.onInterstitialAdShowSucceeded();
            interstitialListener.onInterstitialAdClosed();
        });
    }

    public static boolean isRewardedVideoAvailable() {
        return started;
    }

    public static void showRewardedVideo() {
        post(() -> {
            if (!started) {
                rewardedVideoListener.onRewardedVideoAdShowFailed(new IronSourceError("no rewarded video available"));
                return;
            }
            rewardedVideoListener.onRewardedVideoAdOpened();
            rewardedVideoListener.onRewardedVideoAdStarted();
            rewardedVideoListener.onRewardedVideoAdEnded();
            rewardedVideoListener.onRewardedVideoAdRewarded(PLACEMENT);
            rewardedVideoListener.onRewardedVideoAdClosed();
        });
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(final IronSourceBannerLayout banner) {
        post(() -> {
            if (started) {
                banner.listener.onBannerAdLoaded();
            } else {
                banner.listener.onBannerAdLoadFailed(NOT_STARTED);
            }
        });
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        if (banner.getParent() != null) {
            ((ViewGroup) banner.getParent()).removeView(banner);
        }
    }

    /**
     * The SDK passes the activity's lifecycle on to its ad networks, while this stub only logs the
     * call; onPause below does the same.
     */
    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume " + activity);
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause " + activity);
    }
}
