/*
 * Plays one round of the game against the stubs, from init through banner, interstitial and
 * rewarded video to pause, resume and hiding the banner. It prints every log line as it happens
 * and asserts nothing.
 */
package com.solnevik.advert;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the game's part in one round, printing the log: Unity messages (tag Unity), statistics events, listener
 * calls and the library's log. Run: mvn -B test -Dtest=UnityGameExample -DappKey=anyKey (an empty key shows the
 * load failures).
 */
@RunWith(RobolectricTestRunner.class)
public class UnityGameExample {
    @Test
    public void playRound() {
        // Echoes every Log call to standard output as it is made, which is how the round is
        // printed.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        // Stands for the channel the game would have saved, so the rewarded-video check records
        // channel=example.
        activity.getSharedPreferences(activity.getPackageName() + ".v2.playerprefs", Context.MODE_PRIVATE)
                .edit().putString("CHANNEL", "example").commit();
        GameListener listener = new GameListener();
        SolneVikAdManager.getInstance().setBannerAdListener(listener);
        SolneVikAdManager.setInterstitialAdListener(listener);
        SolneVikAdManager.setRewardedAdListener(listener);

        // The key defaults to empty when the property is unset, so a plain run shows the failure
        // path.
        SolneVikAdManager.initUnityAdSdk(activity, System.getProperty("appKey", ""));
        // Each step is followed by idle, so its posted callbacks print before the next step
        // starts.
        idle();
        SolneVikAdManager.loadAndShowBannerAd(true);
        idle();
        SolneVikAdManager.showInterstitialAd();
        idle();
        System.out.println("hasRewardedVideo: " + SolneVikAdManager.hasRewardedVideo());
        SolneVikAdManager.showRewardedVideoAd();
        idle();
        SolneVikAdManager.onPause();
        SolneVikAdManager.onResume();
        SolneVikAdManager.hideBannerAd();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
