/*
 * Runs SolneVikAdManager under Robolectric against the IronSource and Unity stubs, which post
 * their callbacks to the main looper and write what they receive to the log. Each test therefore
 * acts, idles the looper, and then reads ShadowLog by tag: Unity for game messages, Listener for
 * GameListener, StatisticsManager for events, and SolneVik for the library log. SolneVikAdManager
 * keeps its activity and listeners in static fields. setUp installs a fresh activity and listener,
 * and tearDown clears what one test could leak into the next.
 */
package com.solnevik.advert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.model.Placement;
import com.solnevik.core.utils.LogUtils;
import com.solnevik.statistics.StatisticsManager;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SolneVikAdManagerTest {
    /**
     * Must equal, word for word, the error text the IronSource stub gives loads after init
     * received an empty key.
     */
    private static final String NOT_STARTED = "init was not given an app key";
    private Activity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so android.R.id.content
        // exists for the banner to be added to.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // StatisticsManager and the PlayerPrefs reader take the activity from this field, so it
        // must be set before any callback records an event.
        UnityPlayer.currentActivity = activity;
        GameListener listener = new GameListener();
        // The listeners are set before any init, so the callbacks that init itself triggers
        // already reach them. Because one GameListener takes every ad type, the Listener log keeps
        // all calls in a single order.
        SolneVikAdManager.getInstance().setBannerAdListener(listener);
        SolneVikAdManager.setInterstitialAdListener(listener);
        SolneVikAdManager.setRewardedAdListener(listener);
    }

    @After
    public void tearDown() {
        // The removal only shows after the looper is idled, as
        // bannerIsAddedOnceAtTheTopThenAtTheBottomAfterHide checks.
        SolneVikAdManager.hideBannerAd();
        idle();
        // Without this, the next test would start with an activity already stored;
        // pauseAndResumeArePassedOnOnceStarted expects nothing to reach IronSource before start.
        SolneVikAdManager.mActivity = null;
        // logSwitchTurnsTheLibraryLogOffAndOn switches this static flag off, so it is restored
        // here for the tests that read the SolneVik log.
        LogUtils.setLogEnable(true);
    }

    private static void idle() {
        // Robolectric holds posted runnables until the main looper is idled, so no callback
        // arrives before this call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the SDKs and lets the first callbacks run; the log then starts empty. */
    private void start(String appKey) {
        SolneVikAdManager.initUnityAdSdk(activity, appKey);
        idle();
        // Drops the messages caused by init (rewarded availability, then the first interstitial
        // load), so later assertions see only what the test itself caused.
        ShadowLog.clear();
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Each call must reach Unity's "PottingMobile" and the listener alike, in this order. */
    private static void assertSent(String... calls) {
        // The Unity stub logs gameObject.method(message), so prefixing each call gives its Unity
        // form. Both lists must match in full and in order, so assertSent() with no arguments
        // asserts that nothing was sent at all.
        List<String> unity = new ArrayList<>();
        for (String call : calls) {
            unity.add("PottingMobile." + call);
        }
        assertEquals(unity, logs("Unity"));
        assertEquals(Arrays.asList(calls), logs("Listener"));
    }

    /** The activity's content holds nothing but the banner. */
    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    private int gravity(View view) {
        // The cast throws ClassCastException, failing the test, if the banner was added with
        // layout params of another class.
        return ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity;
    }

    @Test
    public void initStartsFirebaseAndIronSourceOnTheMainThreadAndLoadsAnInterstitial() {
        SolneVikAdManager.initUnityAdSdk(activity, "key");
        // init has only posted its work so far, so Unity has heard nothing yet.
        assertTrue(logs("Unity").isEmpty());
        idle();
        assertEquals(1, logs("FirebaseApp").size());
        assertEquals(Arrays.asList("consent true"), logs("IronSource"));
        // Rewarded availability true arrives as onRewardedVideoLoadSuccess, ahead of the
        // interstitial load result, in the order the stub posted them.
        assertSent("onRewardedVideoLoadSuccess()", "onInterstitialLoaded()");
        // Each callback is also recorded as an event with an adUnitId attribute, which is empty
        // when no placement comes with the callback.
        assertEquals(Arrays.asList("onRewardedVideoLoadSuccess {adUnitId=}", "onInterstitialLoaded {adUnitId=}"),
                logs("StatisticsManager"));
    }

    @Test
    public void nothingStartsWithoutAnActivity() {
        SolneVikAdManager.initUnityAdSdk(null, "key");
        SolneVikAdManager.loadAndShowBannerAd(true);
        SolneVikAdManager.showInterstitialAd();
        SolneVikAdManager.showRewardedVideoAd();
        SolneVikAdManager.onResume();
        idle();
        assertNull(SolneVikAdManager.mActivity);
        // Five calls give four identical lines, so exactly one of them must return without
        // logging.
        assertEquals(Arrays.asList("activity 不能为空", "activity 不能为空", "activity 不能为空", "activity 不能为空"),
                logs("SolneVikAdManager"));
        assertTrue(logs("IronSource").isEmpty());
        assertSent();
    }

    @Test
    public void bannerIsAddedOnceAtTheTopThenAtTheBottomAfterHide() {
        start("key");
        SolneVikAdManager.loadAndShowBannerAd(true);
        // A second call while a banner is shown still leaves one child, yet both loads report
        // onBannerLoaded.
        SolneVikAdManager.loadAndShowBannerAd(true);
        idle();
        assertEquals(1, content().getChildCount());
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, gravity(content().getChildAt(0)));
        // performClick fires the click listener of the stub banner, which stands for a user's tap.
        content().getChildAt(0).performClick();
        assertSent("onBannerLoaded()", "onBannerLoaded()", "onBannerClicked()");
        assertEquals("onBannerClicked {adUnitId=}", logs("StatisticsManager").get(2));

        SolneVikAdManager.hideBannerAd();
        idle();
        assertEquals(0, content().getChildCount());
        // The boolean chooses top (true) or bottom (false), always horizontally centred.
        SolneVikAdManager.loadAndShowBannerAd(false);
        idle();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, gravity(content().getChildAt(0)));
    }

    @Test
    public void bannerLoadFailureCarriesTheError() {
        // An empty key makes the stub fail every load with NOT_STARTED, and that message is passed
        // on unchanged.
        start("");
        SolneVikAdManager.loadAndShowBannerAd(false);
        idle();
        assertSent("onBannerFailed(" + NOT_STARTED + ")");
    }

    @Test
    public void interstitialIsShownClickedAndReloadedAfterClose() {
        start("key");
        SolneVikAdManager.showInterstitialAd();
        idle();
        // The stub keeps its listener in a public field, so calling it here acts as the user's
        // click. It runs at once, which is why no idle follows.
        IronSource.interstitialListener.onInterstitialAdClicked();
        // The stub's opened, show-succeeded and closed callbacks arrive as Shown and Dismissed,
        // and a reload then brings Loaded.
        assertSent("onInterstitialShown()", "onInterstitialDismissed()", "onInterstitialLoaded()",
                "onInterstitialClicked()");
        assertEquals("onInterstitialClicked {adUnitId=}", logs("StatisticsManager").get(3));
    }

    @Test
    public void interstitialNotReadyOnlyLogs() {
        // start is not used here, so the init failures stay in the log: the rewarded one comes
        // first and the interstitial one second.
        SolneVikAdManager.initUnityAdSdk(activity, "");
        idle();
        assertEquals("PottingMobile.onInterstitialFailed(" + NOT_STARTED + ")", logs("Unity").get(1));
        ShadowLog.clear();
        SolneVikAdManager.showInterstitialAd();
        idle();
        // With nothing ready, the manager only writes to the library log; neither Unity nor the
        // listener hears anything.
        assertEquals(Arrays.asList("no InterstitialAd"), logs("SolneVik"));
        assertSent();
    }

    @Test
    public void rewardedVideoIsCheckedShownCompletedAndClicked() {
        // Written as Unity's PlayerPrefs would save it, so the IsVideoReadyInvoke event recorded
        // by hasRewardedVideo carries channel=huawei.
        activity.getSharedPreferences(activity.getPackageName() + ".v2.playerprefs", Context.MODE_PRIVATE)
                .edit().putString("CHANNEL", "huawei").commit();
        start("key");
        assertTrue(SolneVikAdManager.hasRewardedVideo());
        SolneVikAdManager.showRewardedVideoAd();
        idle();
        // The adUnitId is the placement name, then ID:, then the id: Placement(7, "Home") gives
        // HomeID:7, and the stub's reward placement (0, DefaultRewardedVideo) gives
        // DefaultRewardedVideoID:0.
        IronSource.rewardedVideoListener.onRewardedVideoAdClicked(new Placement(7, "Home"));
        // Of the stub's five callbacks, Started, Completed and Closed reach the game. Completed
        // carries the reward placement, so it comes from the rewarded callback.
        assertSent("onRewardedVideoStarted()", "onRewardedVideoCompleted()", "onRewardedVideoClosed()",
                "onRewardedVideoClicked()");
        assertEquals(Arrays.asList("IsVideoReadyInvoke {channel=huawei}", "onRewardedVideoStarted {adUnitId=}",
                "onRewardedVideoCompleted {adUnitId=DefaultRewardedVideoID:0}", "onRewardedVideoClosed {adUnitId=}",
                "onRewardedVideoClicked {adUnitId=HomeID:7}"), logs("StatisticsManager"));
    }

    @Test
    public void rewardedVideoUnavailableIsALoadFailureAndPlaybackErrorReachesTheListenerAsOne() {
        SolneVikAdManager.initUnityAdSdk(activity, "");
        idle();
        // Rewarded availability false is reported as a load failure with a fixed message of its
        // own, not the stub's error.
        assertEquals("PottingMobile.onRewardedVideoLoadFailure(暂无可用激励视频广告)", logs("Unity").get(0));
        assertEquals("onRewardedVideoLoadFailure(暂无可用激励视频广告)", logs("Listener").get(0));
        ShadowLog.clear();
        assertFalse(SolneVikAdManager.hasRewardedVideo());
        SolneVikAdManager.showRewardedVideoAd();
        idle();
        assertEquals(Arrays.asList("PottingMobile.onRewardedVideoPlaybackError(no rewarded video available)"),
                logs("Unity"));
        // Unity hears onRewardedVideoPlaybackError, but the listener gets
        // onRewardedVideoLoadFailure with the same text, since RewardedAdListener has no
        // playback-error method.
        assertEquals(Arrays.asList("onRewardedVideoLoadFailure(no rewarded video available)"), logs("Listener"));
        assertEquals(Arrays.asList("onRewardedVideoPlaybackError {adUnitId=}"), logs("StatisticsManager"));
    }

    @Test
    public void nullListenerIsSkippedWhileUnityStillHears() {
        SolneVikAdManager.setInterstitialAdListener(null);
        start("key");
        SolneVikAdManager.showInterstitialAd();
        idle();
        // Shown, Dismissed and Loaded still go to Unity; the test passes only if the null listener
        // is skipped without an exception.
        assertEquals(3, logs("Unity").size());
        assertTrue(logs("Listener").isEmpty());
    }

    @Test
    public void pauseAndResumeArePassedOnOnceStarted() {
        SolneVikAdManager.onPause();
        SolneVikAdManager.onResume();
        // Before start, tearDown has left no activity stored, so neither call is passed on.
        assertTrue(logs("IronSource").isEmpty());
        start("key");
        SolneVikAdManager.onPause();
        SolneVikAdManager.onResume();
        // The stored activity is passed along, and the stub logs it through its toString.
        assertEquals(Arrays.asList("onPause " + activity, "onResume " + activity), logs("IronSource"));
    }

    @Test
    public void logSwitchTurnsTheLibraryLogOffAndOn() {
        SolneVikAdManager.setLogEnable(false);
        // Called without start, so only the library log can show anything, and it stays empty
        // while switched off.
        SolneVikAdManager.showRewardedVideoAd();
        assertTrue(logs("SolneVik").isEmpty());
        SolneVikAdManager.setLogEnable(true);
        SolneVikAdManager.showRewardedVideoAd();
        assertEquals(Arrays.asList("播放视频---------------"), logs("SolneVik"));
    }

    @Test
    public void statisticsEventTakesEveryJsonFieldAsAnAttribute() {
        StatisticsManager.customEvent("level", "{\"id\":3,\"name\":\"Home\"}");
        // HashMap iteration order, not the JSON order, decides how the attributes print, which
        // here puts name before id.
        assertEquals(Arrays.asList("level {name=Home, id=3}"), logs("StatisticsManager"));
    }
}
