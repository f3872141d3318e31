/*
 * Lazily created singleton that holds at most one loaded interstitial. loadAd fetches an ad with
 * the unit id read from AppPrefs and stores it on success. showAd takes the stored ad out, keeps a
 * loading dialog up for one second on the main thread, then shows the ad. On dismissal or a failed
 * show it reports back and starts loading the next ad, and when nothing is loaded the callback
 * runs at once.
 */
package com.player.video;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Single shared Google interstitial. loadAd keeps one ad ready; showAd shows it and calls back
 * when it is dismissed, or calls back at once when none is loaded.
 */
public class InterstitialAdManager2 {
    private static InterstitialAdManager2 instance;

    private Context context;
    private InterstitialAd interstitialAd;
    String TAG = "GInterAds";

    public static InterstitialAdManager2 getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager2();
        }
        return instance;
    }

    public void loadAd(Context context) {
        // Keeping the application context lets the reload in showAd's callbacks run without
        // holding on to the caller's activity.
        this.context = context.getApplicationContext();
        String unitId = new AppPrefs(this.context).getString(AppPrefs.INTERSTITIAL_KEY);
        InterstitialAd.load(this.context, unitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                Log.d(TAG, "Interstitial ad is loaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
                Log.e(TAG, "Interstitial ad failed to load: " + loadAdError.getMessage());
            }
        });
    }

    public void showAd(final Activity activity, final AdCallback callback) {
        if (interstitialAd == null) {
            callback.onAdClosed();
            return;
        }
        // The field is cleared before the delay, so a second showAd during that second finds
        // nothing and calls back at once instead of showing the same ad twice.
        final InterstitialAd ad = interstitialAd;
        interstitialAd = null;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                callback.onAdClosed();
                // context is always set here, because interstitialAd is only filled by loadAd's
                // callback, which runs after loadAd stored the context.
                loadAd(context);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                callback.onAdClosed();
                loadAd(context);
            }
        });
        final LoadingDialog dialog = new LoadingDialog(activity, "Ad Loading...");
        // The dialog covers the 1000 ms wait and is dismissed just before the ad is shown over the
        // activity.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                ad.show(activity);
            }
        }, 1000);
    }

    public interface AdCallback {
        void onAdClosed();
    }
}
