package com.solnevik.advert.callback;

/**
 * Interstitial callbacks, implemented by the game and set with SolneVikAdManager.setInterstitialAdListener.
 */
public interface InterstitialAdListener {
    void onInterstitialLoaded();

    void onInterstitialFailed(String errorMessage);

    void onInterstitialShown();

    void onInterstitialClicked();

    void onInterstitialDismissed();
}
