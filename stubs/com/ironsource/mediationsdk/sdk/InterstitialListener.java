// Stand-in for the IronSource ad SDK 7 (an ad service; the served SDK no longer has this API): interstitial
// callbacks.
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface InterstitialListener {
    void onInterstitialAdReady();

    void onInterstitialAdLoadFailed(IronSourceError error);

    void onInterstitialAdOpened();

    void onInterstitialAdClosed();

    void onInterstitialAdShowFailed(IronSourceError error);

    void onInterstitialAdShowSucceeded();

    void onInterstitialAdClicked();
}
