/*
 * Keeps one Facebook Audience Network interstitial for the process behind a lazily created
 * singleton. init must run first: it creates the AppPrefs and the ad with the unit id stored under
 * FB_INTERSTITIAL_KEY, attaches the listener and starts loading. showAd calls the caller's
 * listener at once when no valid ad is ready. Otherwise it shows a loading dialog for one second
 * and then the ad, whose dismissal is passed to the stored listener before the next ad is
 * preloaded. A failed load is retried once, and that allowance is restored each time an ad is
 * shown.
 */
package com.player.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class InterstitialAdManager {
    private static InterstitialAdManager instance;

    AppPrefs prefs;
    private InterstitialAd interstitialAd;
    /**
     * Set just before each show(), so onInterstitialDismissed calls back whoever showed the latest
     * ad.
     */
    private AdClosedListener closeListener;
    /**
     * Limits automatic reloads after a load error to one for each shown ad.
     */
    private boolean retried = false;
    String TAG = "FbInterAds";

    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    public void init(Context context) {


        // The second call sets callback mode, so that mode is the one left in effect.
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE);
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CALLBACK_MODE);

        prefs = new AppPrefs(context);
        interstitialAd = new InterstitialAd(context, prefs.getString(AppPrefs.FB_INTERSTITIAL_KEY));

        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // The first error triggers one reload; later errors only log until showAd resets
                // the flag.
                if (!retried) {
                    retried = true;
                    loadAd(); // Retry loading once
                    Log.e("interstitialAd", "false one time load");
                } else {
                    Log.e("interstitialAd", "true no more load");
                }
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (closeListener != null) {
                    closeListener.onAdClosed();
                }
                // The caller is notified before the next ad starts loading.
                loadAd(); // Preload the next ad
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "Interstitial ad impression logged!");
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, "Interstitial ad clicked!");
            }
        };
        InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig().withAdListener(listener).build();
        interstitialAd.loadAd(loadAdConfig);
    }

    public void loadAd() {
        interstitialAd.loadAd();
    }

    public void showAd(final Context context, final AdClosedListener closeListener) {

        // prefs is read before any check, so init must already have run.
        Log.e("ADSCOUNT", String.valueOf(prefs.getInterstitialAdCount()));

        // Both fallbacks call the listener synchronously, so the caller carries on without an ad.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            if (interstitialAd.isAdInvalidated()) {
                closeListener.onAdClosed();
            } else {
                final LoadingDialog dialog = new LoadingDialog(context, "Ad Loading...");
                Handler handler = new Handler(Looper.getMainLooper());
                // After 1000 ms the dialog closes, the retry flag resets, the listener is stored,
                // the ad shows and the counter in the Count file goes up by one.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        retried = false; // Reset retry flag
                        InterstitialAdManager.this.closeListener = closeListener;
                        interstitialAd.show();
                        prefs.incrementAdCount();
                    }
                }, 1000);
            }
        } else {
            closeListener.onAdClosed();
        }
    }

    public interface AdClosedListener {
        void onAdClosed();
    }
}
