/*
 * Splash is the launch screen: it fetches the ad config by a form POST, stores it, then sets up
 * the ads and opens Start_Activity2. onCreate creates an AppOpenSplashManager whose callback is
 * openStart and sets pendingCallback, then sends the request. The success and error handlers both
 * end in startAds. startAds copies the stored URLs into the static fields, starts the ad SDKs and
 * loads the app-open ad. It then polls on the main-thread handler until an ad can be shown or the
 * wait runs out. The started flag makes openStart act at most once, whichever path reaches it
 * first.
 */
package com.player.video;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.MobileAds;
import com.player.video.Ads.AppOpenSplashManager;
import com.player.video.Ads.MyApplication;
import com.videoplayer.xvideoplayer.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Launcher: requests the app's config, stores it, sets up the ads and opens Start_Activity2 once,
 * after the app-open ad is dismissed or when none comes within the wait.
 */
public class Splash extends AppCompatActivity {

    /**
     * Set only in startAds, from what prefs hold at that moment; other screens read them, for
     * example LocalImagesFragment opens secondaryUrl.
     */
    public static String primaryUrl, secondaryUrl;

    /**
     * Pref keys shared by requestConfig, which writes them, and startAds, which reads them back.
     */
    public static String PRIMARY_URL_KEY = "primary_url", SECONDARY_URL_KEY = "secondary_url", APP_OPEN_KEY = "app_open";
    /**
     * Upper bound on the app-open poll; at 200 ms per retry that is about 25 checks before
     * openStart is forced.
     */
    static final long APP_OPEN_WAIT_MS = 5000;

    String logTag = "Splash";
    AppPrefs prefs;
    AppOpenSplashManager appOpenManager;
    /**
     * Bound to the main looper, so the poll runs on the same thread as the Volley callbacks and
     * openStart, and started needs no locking.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Guards against a second launch when both the ad dismissal and the poll deadline call
     * openStart.
     */
    private boolean started = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        prefs = new AppPrefs(this);

        // Created before this screen starts, so the manager sees it as the current activity.
        appOpenManager = new AppOpenSplashManager((MyApplication) getApplication(), new AppOpenSplashManager.SplashCallback() {
            @Override
            public void onComplete() {
                openStart();
            }
        });
        // Tells the manager to call onComplete once the ad it shows is done; without it a shown ad
        // would never lead on to the start screen.
        appOpenManager.pendingCallback = true;

        requestConfig();
    }

    public void requestConfig() {
        // POST to the server base plus a fixed path; the body holds only the form fields from
        // getParams.
        StringRequest request = new StringRequest(Request.Method.POST, MyApplication.serverUrl() + "six_video_player/service_video/get_ad_config", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Status "0" means no config: what is stored stays.
                    if (!jsonObject.getString("status").equalsIgnoreCase("0")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // Every field is read before anything is stored. A missing key throws
                        // JSONException here, so prefs keep their old values rather than a partial
                        // mix.
                        String appId = data.getString("app_id"), banner = data.getString("banner"),
                                interstitial = data.getString("interstitial"), nativeAd = data.getString("native"),
                                fbBanner = data.getString("fb_banner"), fbInterstitial = data.getString("fb_interstitial"),
                                gnative = data.getString("gnative"), moreAppId = data.getString("more_app_id"),
                                firebaseKey = data.getString("firebase_key"), appOpen = data.getString("app_open"),
                                primary = data.getString("primary_url"), secondary = data.getString("secondary_url");
                        // getInt also throws if ads_status is absent or not numeric, which again
                        // leaves the stored config unchanged.
                        int adsStatus = data.getInt("ads_status");
                        prefs.saveAdKeys(appId, banner, interstitial, nativeAd, fbBanner, fbInterstitial, gnative, moreAppId, firebaseKey);
                        prefs.setAdsStatus(adsStatus);
                        prefs.putString(APP_OPEN_KEY, appOpen);
                        prefs.putString(PRIMARY_URL_KEY, primary);
                        prefs.putString(SECONDARY_URL_KEY, secondary);
                    }
                } catch (JSONException e) {
                    Log.e(logTag, e.toString());
                }
                // Runs after a parsed response, a status of "0" and a JSON error alike, so a bad
                // config never blocks startup.
                startAds();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(logTag, String.valueOf(error));
                // A network failure continues the same way, with whatever config earlier runs
                // stored.
                startAds();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The server looks up the config by this app's package name.
                params.put("package_name", getPackageName());
                return params;
            }
        };
        Volley.newRequestQueue(this).add(request);
    }

    public void startAds() {
        // The URLs are read back from prefs rather than from the response, so a failed request
        // still uses the last stored values.
        primaryUrl = prefs.getString(PRIMARY_URL_KEY);
        secondaryUrl = prefs.getString(SECONDARY_URL_KEY);

        MobileAds.initialize(this);
        InterstitialAdManager.getInstance().init(this);
        InterstitialAdManager2.getInstance().loadAd(this);

        // Passes the stored app-open unit id. The poll below starts at once because loadAd returns
        // before any ad has loaded.
        appOpenManager.loadAd(prefs.getString(APP_OPEN_KEY));
        // The manager reports nothing on load, so this polls: an available ad (loaded now or kept
        // from an earlier load) is shown (its dismissal
        // calls onComplete), and with none by the deadline the app goes on.
        final long deadline = SystemClock.uptimeMillis() + APP_OPEN_WAIT_MS;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // openStart already ran, for example after an earlier ad's dismissal, so the loop
                // stops.
                if (started) {
                    return;
                }
                if (appOpenManager.isAdAvailable()) {
                    // No repost after showing: from here only the manager's onComplete, on
                    // dismissal, moves the app on.
                    appOpenManager.showAdIfReady();
                } else if (SystemClock.uptimeMillis() < deadline) {
                    // Still inside the wait: checks again in 200 ms.
                    handler.postDelayed(this, 200);
                } else {
                    openStart();
                }
            }
        });
    }

    public void openStart() {
        // isFinishing covers the case where the activity is already closing, for example after the
        // user backs out during the wait.
        if (started || isFinishing()) {
            return;
        }
        started = true;
        // finish() right after the launch removes the splash from the back stack.
        startActivity(new Intent(this, Start_Activity2.class));
        finish();
    }
}
