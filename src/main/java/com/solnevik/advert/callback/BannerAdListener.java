package com.solnevik.advert.callback;

/**
 * Banner callbacks, implemented by the game and set with SolneVikAdManager.getInstance().setBannerAdListener.
 */
public interface BannerAdListener {
    void onBannerLoaded();

    void onBannerFailed(String errorMessage);

    void onBannerClicked();
}
