package com.player.video.Ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

/**
 * Shows the cached app open ad whenever the process comes to the foreground, and keeps one ad
 * preloaded for the next show.
 */
public class AppOpenSplashManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Static, so every instance shares it. It is set in onAdShowedFullScreenContent() and cleared
     * in onAdDismissedFullScreenContent(), which keeps showAd from starting a second show.
     */
    private static boolean adShowing = false;

    private final MyApplication application;
    // 存儲回調監聽
    private SplashCallback callback;
    private Activity currentActivity;

    String adUnitId;
    // 開屏廣告
    public static AppOpenAd appOpenAd;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;

    // 0 idle, 1 loaded, 2 failed, 4 loading
    private int loadState = 0;
    /**
     * Stays 0 until the first load succeeds, so isAdFresh treats a never-loaded ad as expired.
     */
    private long loadTime = 0;

    /**
     * When true, callback.onComplete runs once after the shown ad's
     * onAdDismissedFullScreenContent() callback, and then the flag is cleared.
     */
    public boolean pendingCallback = false;

    /**
     * Registers for both activity and process lifecycle events, so ON_START can show an ad on
     * whichever activity is current.
     */
    public AppOpenSplashManager(MyApplication application, SplashCallback callback) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        this.callback = callback;
    }

    /**
     * 廣告回調監聽
     **/
    public interface SplashCallback {
        void onComplete();
    }

    private AdRequest createAdRequest() {
        // Request an ad
        return new AdRequest.Builder().build();
    }

    // 根据时间戳判断广告是否过期
    private boolean isAdFresh(long hoursToExpire) {
        // Example: an ad loaded 3h59m ago gives 14,340,000 ms, which is below 14,400,000 for 4
        // hours, so it is fresh. At exactly 4 hours it is not.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * hoursToExpire));
    }

    /**
     * 加載廣告
     **/
    public void loadAd(String adUnit) {
        adUnitId = adUnit;
        // Only state 4 blocks a new request. After a failure (state 2) the next call retries.
        if (isAdAvailable() || loadState == 4)  // Appopen is already loaded or loading
            return;
        else {
            loadState = 4;
            loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {

                @Override
                // 广告加载失败
                public void onAdFailedToLoad(LoadAdError error) {
                    loadState = 2;
                    Log.e("AppOpenAd : ", "LoadAdError" + error.getMessage());
                }

                @Override
                // 廣告加載成功
                public void onAdLoaded(AppOpenAd ad) {
                    // Called when an app open ad has loaded.
                    // Set the ad reference and the load time.
                    loadState = 1;
                    // Static, so the loaded ad is shared with every instance until it is shown.
                    appOpenAd = ad;
                    loadTime = (new Date()).getTime();
                    Log.e("AppOpenAd : ", "Loaded");
                }
            };
            AppOpenAd.load(application, adUnit, createAdRequest(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
        }
    }

    public boolean isAdAvailable() {
        // Null before the first load and after each show. A loaded ad expires after 4 hours.
        return (appOpenAd != null && isAdFresh(4));
    }

    public boolean isAdLoaded() {
        return (loadState == 1);
    }

    @Override
    // 進入前臺回調
    public void onActivityResumed(Activity activity) {
        // Tracks the foreground activity that showAd presents on.
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfReady();
        Log.e("AppOpenAd : ", "onStart");
    }

    // ----- 全屏廣告顯示 ----- //
    public void showAd() {
        /*
         1. 防止多次弹出
         2. 判断缓存中是否有广告数据
         */
        if (!adShowing && isAdAvailable()) {
            appOpenAd.show(currentActivity);
            FullScreenContentCallback adCallback = new FullScreenContentCallback() {

                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    // Reset state, notify a waiting caller and preload the next ad
                    appOpenAd = null;
                    adShowing = false;
                    loadState = 0;
                    if (pendingCallback) {
                        callback.onComplete();
                        pendingCallback = false;
                    }
                    // Preloads with the unit id from the most recent loadAd call.
                    loadAd(adUnitId);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    // An ad that cannot show ends as a dismissed one: dropped, and a waiting
                    // caller goes on while the next ad loads.
                    onAdDismissedFullScreenContent();
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                    adShowing = true;
                }
            };
            appOpenAd.setFullScreenContentCallback(adCallback);
        }
    }

    public void showAdIfReady() {
        showAd();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared when any activity is destroyed, not only the current one.
        currentActivity = null;
    }
}
