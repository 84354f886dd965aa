package com.solnevik.advert.callback;

/**
 * Rewarded video callbacks, implemented by the game and set with SolneVikAdManager.setRewardedAdListener.
 */
public interface RewardedAdListener {
    void onRewardedVideoLoadSuccess();

    void onRewardedVideoLoadFailure(String errorMessage);

    void onRewardedVideoStarted();

    void onRewardedVideoCompleted();

    void onRewardedVideoClicked();

    void onRewardedVideoClosed();
}
