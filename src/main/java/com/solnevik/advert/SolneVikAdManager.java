/*
 * Wraps the IronSource mediation SDK for a Unity game, exposing static calls to initialize it and
 * to load or show banner, interstitial and rewarded video ads. Most SDK callbacks handled here are
 * forwarded three ways: a Unity message to the "PottingMobile" object, a StatisticsManager custom
 * event, and an optional Java listener held in a static field. All state is static; mActivity is
 * set by initUnityAdSdk and is a precondition for the load and show methods, which log and return
 * while it is null. SDK work is posted to the main looper, and onResume/onPause forward activity
 * lifecycle to IronSource and Umeng.
 */
package com.solnevik.advert;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.google.firebase.FirebaseApp;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.umeng.analytics.MobclickAgent;
import com.solnevik.advert.callback.BannerAdListener;
import com.solnevik.advert.callback.InterstitialAdListener;
import com.solnevik.advert.callback.RewardedAdListener;
import com.solnevik.core.UnityPlayerBridge;
import com.solnevik.core.utils.LogUtils;
import com.solnevik.core.utils.UnitySPUtils;
import com.solnevik.statistics.StatisticsManager;

public class SolneVikAdManager {
    private static final String TAG = "SolneVikAdManager";
    /**
     * Optional Java-side listeners; while one is null, its events still reach Unity and statistics
     * but no Java callback runs.
     */
    private static BannerAdListener mBannerAdListener;
    private static InterstitialAdListener mInterstitialAdListener;
    private static RewardedAdListener mRewardedAdListener;
    private static long maxValidateTime = 1000 * 60 * 20;
    private static long localTime = System.currentTimeMillis();
    private static long overTime = 1000 * 30;
    private static long repeatTime = 1000 * 60 * 2;
    /**
     * The only banner view; null when no banner exists, created lazily by loadAndShowBannerAd and
     * cleared by hideBannerAd.
     */
    private static IronSourceBannerLayout banner;
    private static SolneVikAdManager instance = null;
    /**
     * Set only by initUnityAdSdk and never cleared here; every method that checks it does nothing
     * until initialization has been requested.
     */
    public static Activity mActivity;

    /**
     * Lazily creates the single instance under the class lock; it is needed only for
     * setBannerAdListener, the one instance method, since everything else is static.
     */
    public static SolneVikAdManager getInstance() {
        synchronized (SolneVikAdManager.class) {
            if (instance == null) {
                instance = new SolneVikAdManager();
            }
        }
        return instance;
    }


    /**
     * Builds a fresh Handler on the main looper for each call, so posted work runs on the UI
     * thread in posting order, whatever thread the caller is on.
     */
    private static Handler getMainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    /**
     * Stores the activity synchronously, then defers Firebase and IronSource setup to the main
     * looper; because later load and show calls post to the same looper, they run after sdkInit
     * even if issued right after this returns.
     */
    public static void initUnityAdSdk(final Activity context, final String appKey) {
        if (context == null) {
            LogUtils.e(TAG, "activity 不能为空");
            return;
        }
        mActivity = context;
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Firebase is initialized in the same runnable before IronSource, so it is ready
                // by the time any ad event reports statistics.
                FirebaseApp.initializeApp(context);
                sdkInit(context,appKey);
            }
        });

    }

    /**
     * Sets consent, initializes the rewarded video, interstitial and banner units with appKey,
     * registers the rewarded and interstitial listeners, and finally queues the first interstitial
     * load.
     */
    private static void sdkInit(Activity activity, String appKey){
        if (activity == null) {
            LogUtils.e(TAG, "activity 不能为空");
            return;
        }
        // Consent is set before init so the SDK starts with it already applied.
        IronSource.setConsent(true);
        IronSource.init(activity, appKey, IronSource.AD_UNIT.REWARDED_VIDEO, IronSource.AD_UNIT.INTERSTITIAL,IronSource.AD_UNIT.BANNER);
        IronSource.setRewardedVideoListener(new RewardedVideoListener() {
            /**
             * Invoked when the RewardedVideo ad view has opened.
             */
            @Override
            public void onRewardedVideoAdOpened() {
                // The same event goes out in three forms; the Unity message carries an empty
                // payload here.
                UnityPlayerBridge.sendMsg ("PottingMobile", "onRewardedVideoStarted", "");
                StatisticsManager.customEvent("onRewardedVideoStarted","{\"adUnitId\":\"\"}");
                if (mRewardedAdListener != null) {
                    mRewardedAdListener.onRewardedVideoStarted();
                }
            }

            /**
             * Invoked when the RewardedVideo ad view is closed.
             */
            @Override
            public void onRewardedVideoAdClosed() {
                UnityPlayerBridge.sendMsg ("PottingMobile", "onRewardedVideoClosed", "");
                StatisticsManager.customEvent("onRewardedVideoClosed","{\"adUnitId\":\"\"}");
                if (mRewardedAdListener != null) {
                    mRewardedAdListener.onRewardedVideoClosed();
                }
            }

            /**
             * Invoked when there is a change in the ad availability status.
             *
             * @param available true when rewarded videos are available, false otherwise.
             */
            @Override
            public void onRewardedVideoAvailabilityChanged(boolean available) {
                // Availability is the only load signal for rewarded video: true is reported as a
                // load success and false as a load failure with a fixed message, so one ad can
                // produce alternating success and failure reports as availability changes.
                if (available) {
                    UnityPlayerBridge.sendMsg ("PottingMobile", "onRewardedVideoLoadSuccess", "");
                    StatisticsManager.customEvent("onRewardedVideoLoadSuccess","{\"adUnitId\":\"\"}");
                    if (mRewardedAdListener != null) {
                        mRewardedAdListener.onRewardedVideoLoadSuccess();
                    }
                }else {
                    UnityPlayerBridge.sendMsg ("PottingMobile", "onRewardedVideoLoadFailure", "暂无可用激励视频广告");
                    StatisticsManager.customEvent("onRewardedVideoLoadFailure","{\"adUnitId\":\"\"}");
                    if (mRewardedAdListener != null) {
                        mRewardedAdListener.onRewardedVideoLoadFailure("暂无可用激励视频广告");
                    }
                }
            }

            /**
             * Invoked when the user completed the video and should be rewarded.
             *
             * @param placement the Placement the user completed a video from.
             */
            @Override
            public void onRewardedVideoAdRewarded(Placement placement) {
                UnityPlayerBridge.sendMsg ("PottingMobile", "onRewardedVideoCompleted", "");
                // The placement name and id are joined into adUnitId without a separator other
                // than "ID:", so name "Home" with id 5 gives {"adUnitId":"HomeID:5"}; the name is
                // not escaped before going into the JSON string.
                StatisticsManager.customEvent("onRewardedVideoCompleted","{\"adUnitId\":\""+placement.getPlacementName()+"ID:"+placement.getPlacementId()+"\"}");
                if (mRewardedAdListener != null) {
                    mRewardedAdListener.onRewardedVideoCompleted();
                }
            }

            /**
             * Invoked when showing a rewarded video has failed.
             */
            @Override
            public void onRewardedVideoAdShowFailed(IronSourceError error) {
                // Unity receives a distinct playback error, but the Java listener has no such
                // callback and is told of a load failure carrying the SDK error message.
                UnityPlayerBridge.sendMsg ("PottingMobile", "onRewardedVideoPlaybackError", error.getErrorMessage());
                StatisticsManager.customEvent("onRewardedVideoPlaybackError","{\"adUnitId\":\"\"}");
                if (mRewardedAdListener != null) {
                    mRewardedAdListener.onRewardedVideoLoadFailure(error.getErrorMessage());
                }
            }

            /**
             * Invoked when the video ad was clicked.
             *
             * @param placement the Placement of the clicked video.
             */
            @Override
            public void onRewardedVideoAdClicked(Placement placement) {
                UnityPlayerBridge.sendMsg ("PottingMobile", "onRewardedVideoClicked", "");
                StatisticsManager.customEvent("onRewardedVideoClicked","{\"adUnitId\":\""+placement.getPlacementName()+"ID:"+placement.getPlacementId()+"\"}");
                if (mRewardedAdListener != null) {
                    mRewardedAdListener.onRewardedVideoClicked();
                }
            }

            /**
             * Invoked when the video ad starts playing.
             */
            @Override
            public void onRewardedVideoAdStarted() {

            }

            /**
             * Invoked when the video ad finishes playing.
             */
            @Override
            public void onRewardedVideoAdEnded() {

            }
        });

        //监听插屏广告
        IronSource.setInterstitialListener(new InterstitialListener() {
            /**
             * Invoked when Interstitial Ad is ready to be shown after load function was called.
             */
            @Override
            public  void onInterstitialAdReady() {
                // Fired after a load request completes; showInterstitialAd depends on this ready
                // state through isInterstitialReady.
                UnityPlayerBridge.sendMsg ("PottingMobile", "onInterstitialLoaded", "");
                StatisticsManager.customEvent("onInterstitialLoaded","{\"adUnitId\":\"\"}");
                if (mInterstitialAdListener != null) {
                    mInterstitialAdListener.onInterstitialLoaded();
                }
            }

            /**
             * Invoked when loading the Interstitial Ad has failed.
             * @param error - reason for the error load
             */
            @Override
            public void onInterstitialAdLoadFailed(IronSourceError error) {
                // Only reported, not retried; after a failed load no new interstitial is requested
                // until loadInterstitialAd is called again or a shown ad closes.
                UnityPlayerBridge.sendMsg ("PottingMobile", "onInterstitialFailed", error.getErrorMessage());
                StatisticsManager.customEvent("onInterstitialFailed","{\"adUnitId\":\"\"}");
                if (mInterstitialAdListener != null) {
                    mInterstitialAdListener.onInterstitialFailed(error.getErrorMessage());
                }
            }

            /**
             * Invoked when the Interstitial Ad Unit has opened.
             */
            @Override
            public void onInterstitialAdOpened() {
            }

            /**
             * Invoked when the ad is closed; a new interstitial is then loaded.
             */
            @Override
            public void onInterstitialAdClosed() {
                UnityPlayerBridge.sendMsg ("PottingMobile", "onInterstitialDismissed", "");
                StatisticsManager.customEvent("onInterstitialDismissed","{\"adUnitId\":\"\"}");
                if (mInterstitialAdListener != null) {
                    mInterstitialAdListener.onInterstitialDismissed();
                }
                // Reloading after each close keeps one interstitial in preparation, so repeated
                // showInterstitialAd calls can succeed without an explicit load in between.
                IronSource.loadInterstitial();
            }

            /**
             * Invoked when showing the Interstitial Ad has failed.
             */
            @Override
            public void onInterstitialAdShowFailed(IronSourceError error) {
            }
            /**
             * Invoked when the Interstitial Ad was shown.
             */
            @Override
            public void onInterstitialAdShowSucceeded() {
                UnityPlayerBridge.sendMsg ("PottingMobile", "onInterstitialShown", "");
                StatisticsManager.customEvent("onInterstitialShown","{\"adUnitId\":\"\"}");
                if (mInterstitialAdListener != null) {
                    mInterstitialAdListener.onInterstitialShown();
                }
            }
            /**
             * Invoked when the interstitial ad was clicked.
             */
            @Override
            public void onInterstitialAdClicked() {
                UnityPlayerBridge.sendMsg ("PottingMobile", "onInterstitialClicked", "");
                StatisticsManager.customEvent("onInterstitialClicked","{\"adUnitId\":\"\"}");
                if (mInterstitialAdListener != null) {
                    mInterstitialAdListener.onInterstitialClicked();
                }
            }

        });

        // Posts rather than loads directly, so the request runs after the current sdkInit runnable
        // has finished.
        loadInterstitialAd();
    }

    /**
     * Creates the banner on first use and loads it; isTop only affects a newly created banner, so
     * changing edge needs hideBannerAd first so that a new view is built.
     */
    public static void loadAndShowBannerAd(final boolean isTop) {
        if (mActivity == null) {
            LogUtils.e(TAG, "activity 不能为空");
            return;
        }
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if(banner == null){
                    banner = IronSource.createBanner(mActivity,ISBannerSize.BANNER);
                    // Full-width, content-height frame so the gravity below can pin the banner to
                    // the top or bottom edge, centered horizontally.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    if(isTop){
                        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                    }else {
                        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    }
                    // addContentView overlays the banner on the activity's existing content
                    // instead of replacing it.
                    mActivity.addContentView(banner,layoutParams);
                }
                IronSource.loadBanner(banner);

                // The listener is replaced on every call, so each load reports to Unity,
                // statistics and mBannerAdListener exactly once per event.
                banner.setBannerListener(new BannerListener() {
                    @Override
                    public void onBannerAdLoaded() {
                        UnityPlayerBridge.sendMsg ("PottingMobile", "onBannerLoaded", "");
                        StatisticsManager.customEvent("onBannerLoaded","{\"adUnitId\":\"\"}");
                        if(mBannerAdListener != null){
                            mBannerAdListener.onBannerLoaded();
                        }
                    }

                    @Override
                    public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
                        // The SDK error message is passed to Unity and to the Java listener, while
                        // statistics get only the event name.
                        UnityPlayerBridge.sendMsg ("PottingMobile", "onBannerFailed", ironSourceError.getErrorMessage());
                        StatisticsManager.customEvent("onBannerFailed","{\"adUnitId\":\"\"}");
                        if(mBannerAdListener != null){
                            mBannerAdListener.onBannerFailed(ironSourceError.getErrorMessage());
                        }
                    }

                    @Override
                    public void onBannerAdClicked() {
                        UnityPlayerBridge.sendMsg ("PottingMobile", "onBannerClicked", "");
                        StatisticsManager.customEvent("onBannerClicked","{\"adUnitId\":\"\"}");
                        if(mBannerAdListener != null){
                            mBannerAdListener.onBannerClicked();
                        }
                    }

                    @Override
                    public void onBannerAdScreenPresented() {

                    }

                    @Override
                    public void onBannerAdScreenDismissed() {
                    }

                    @Override
                    public void onBannerAdLeftApplication() {

                    }
                });

            }
        });
    }

    /**
     * Destroys the banner through the SDK and nulls the field, so the next loadAndShowBannerAd
     * creates and attaches a fresh view.
     */
    public static void hideBannerAd() {
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if(banner!=null){
                    IronSource.destroyBanner(banner);
                    banner = null;
                }
            }
        });
    }

    /**
     * Instance method, unlike the other setters, so callers reach it through getInstance().
     */
    public  void setBannerAdListener(BannerAdListener bannerAdListener) {
        mBannerAdListener = bannerAdListener;
    }

    public static void destroyMopubView() {
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {

            }
        });

    }

    /**
     * Posted so the SDK call happens on the main thread after any pending initialization runnable.
     */
    public static void loadInterstitialAd() {
        if (mActivity == null) {
            LogUtils.e(TAG, "activity 不能为空");
            return;
        }
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                IronSource.loadInterstitial();
            }
        });
    }

    /**
     * Readiness is checked on the main thread right before showing; when no interstitial is ready
     * the call only logs, and no event reaches Unity or the listener.
     */
    public static void showInterstitialAd() {
        if (mActivity == null) {
            LogUtils.e(TAG, "activity 不能为空");
            return;
        }
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (IronSource.isInterstitialReady()) {
                    IronSource.showInterstitial();
                } else {
                    LogUtils.e("no InterstitialAd");
                }
            }
        });
    }

    public static void destroyInterstitial() {
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    /**
     * Replaces any previous listener; passing null stops Java callbacks for interstitial events.
     */
    public static void setInterstitialAdListener(InterstitialAdListener interstitialAdListener) {
        mInterstitialAdListener = interstitialAdListener;
        //设置广告状态监听
    }

    public static void loadRewardedVideoAd() {
        if (mActivity == null) {
            LogUtils.e(TAG, "activity 不能为空");
            return;
        }
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {

            }
        });

    }

    /**
     * Runs synchronously on the caller's thread; the statistics event, tagged with the stored
     * "CHANNEL" value, is sent only when a video is available, and false is returned otherwise
     * without any event.
     */
    public static boolean hasRewardedVideo() {
        if (IronSource.isRewardedVideoAvailable()) {
            StatisticsManager.myCustomEvent("IsVideoReadyInvoke","{\"channel\":\""+ UnitySPUtils.getInstance().getString("CHANNEL")+"\"}");
            return true;
        }
        return false;
    }

    /**
     * No availability check is made here; if nothing can be shown, the outcome arrives through
     * onRewardedVideoAdShowFailed, so callers may want hasRewardedVideo first.
     */
    public static void showRewardedVideoAd() {
        LogUtils.e("播放视频---------------");
        if (mActivity == null) {
            LogUtils.e(TAG, "activity 不能为空");
            return;
        }

        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                IronSource.showRewardedVideo();
            }
        });

    }

    /**
     * Replaces any previous listener; the same object receives both load failures and show
     * failures.
     */
    public static void setRewardedAdListener(RewardedAdListener rewardedAdListener) {
        mRewardedAdListener = rewardedAdListener;
    }

    /**
     * Does nothing before initUnityAdSdk has stored an activity; afterwards forwards resume to
     * IronSource and to Umeng analytics for that activity.
     */
    public static void onResume() {
        if(mActivity == null){
            return;
        }
        //广告
        IronSource.onResume(mActivity);
        //umeng
        MobclickAgent.onResume(mActivity);
    }

    /**
     * Mirrors onResume for pause, with the same no-op before initialization.
     */
    public static void onPause() {
        if(mActivity == null){
            return;
        }
        //广告
        IronSource.onPause(mActivity);
        //umeng
        MobclickAgent.onPause(mActivity);
    }

    public static void onMopubBackPressed() {

    }

    public static void onMopubDestroy() {
        destroyMopubView();
        destroyInterstitial();
    }

    /**
     * Forwards to LogUtils, which gates the error logging used throughout this class.
     */
    public static void setLogEnable(boolean enable) {
        LogUtils.setLogEnable(enable);
    }
}
