/*
 * Runs a full-screen start screen whose ad behaviour depends on the status value read from
 * AppPrefs. Status 0 loads a Google native ad and an adaptive banner, while status 1 shows the
 * Qureka views, a GIF and, when MyApplication holds ad items, QurekaNativeAd content. The go
 * button runs checkStoragePermission, which on API 23+ asks for write-storage access under request
 * code 111 before calling openTarget. openTarget then either shows an interstitial and opens
 * MainActivity2 when it closes, or opens Splash.secondaryUrl in a custom tab under request code
 * 101, whose return also opens MainActivity2.
 */
package com.player.video;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.player.video.Ads.AppOpenSplashManager;
import com.player.video.Ads.MyApplication;
import com.videoplayer.xvideoplayer.R;

import java.util.List;

public class Start_Activity2 extends AppCompatActivity {
    ImageView goButton, moreButton, rateButton, shareButton;
    NativeAdLayout nativeAdContainer;
    TemplateView nativeTemplate;
    RelativeLayout relativeNative;
    /**
     * Created in onCreate before either ad loader runs; loadBannerAd, loadNativeAd and openTarget
     * all read it, so none of them may run before that assignment.
     */
    AppPrefs adConfig;

    CardView qurekaCard;
    ImageView qurekaGifImage, qurekaBanner;
    RelativeLayout qurekaLayout;

    RelativeLayout bannerContainer;
    private final String logTag = MainActivity2.class.getSimpleName();

    /**
     * Converts the screen width from pixels to density-independent units, truncating, and asks for
     * an anchored adaptive banner of that width in the current orientation; for example 1080 px at
     * density 2.75 gives 392.7, cast to 392 dp.
     */
    private AdSize createAdSize() {
        Display display = getWindowManager().getDefaultDisplay();

        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

    }

    /**
     * Builds a banner sized by createAdSize with the unit id stored under BANNER_KEY, starts the
     * request and then adds the view to bannerContainer; the request is not awaited, so the view
     * is added while it is still loading.
     */
    public void loadBannerAd() {
        AdManagerAdView adView = new AdManagerAdView(this);
        adView.setAdSize(createAdSize());
        adView.setAdUnitId(adConfig.getString(AppPrefs.BANNER_KEY));  // Banner Ads Ad Unit Id ...

        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        adView.loadAd(adRequest);
        bannerContainer.addView(adView);
    }

    /**
     * The native containers are made visible only inside the loaded callback, so on failure they
     * keep whatever visibility the layout gave them and only a log line is written.
     */
    public void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, adConfig.getString(AppPrefs.GL_NATIVE_KEY)); /* Google Native Id Key ...*/
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                Log.e("NATIVE_ADS : ", "Loaded");
                relativeNative.setVisibility(View.VISIBLE);
                nativeTemplate.setVisibility(View.VISIBLE);
                nativeTemplate.setNativeAd(nativeAd);
            }
        });

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.e("NATIVE_ADS : ", "LoadAdError : " + loadAdError.toString());
            }

            @Override
            public void onAdClicked() {
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * On API 23 and above the write permission is checked at run time; if it is missing, a request
     * under code 111 is made and openTarget waits for onRequestPermissionsResult. Older versions
     * grant it at install, so openTarget runs at once.
     */
    public void checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int writePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (writePermission == PackageManager.PERMISSION_GRANTED) {
                openTarget();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 111);
            }
        } else {
            openTarget();
        }
    }

    /**
     * A status other than 0 or 1 does nothing here, so the go button has no effect. With status 0
     * the next screen starts only from the interstitial's onAdClosed callback, and this activity
     * stays on the back stack.
     */
    public void openTarget() {
        if (adConfig.getAdsStatus() == 0) {
            InterstitialAdManager2.getInstance().showAd(this, new InterstitialAdManager2.AdCallback() {

                @Override
                public void onAdClosed() {
                    Intent intent = new Intent(Start_Activity2.this, MainActivity2.class);
                    startActivity(intent);
                }
            });
        } else if (adConfig.getAdsStatus() == 1) {
            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
            // The intent is pinned to a single browser package, and starting it for a result with
            // code 101 is what lets onActivityResult open MainActivity2 when the user comes back.
            customTabsIntent.intent.setPackage("com.android.chrome");

            customTabsIntent.intent.setData(Uri.parse(Splash.secondaryUrl));
            startActivityForResult(customTabsIntent.intent, 101);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code and data are ignored, so any return from the tab, including a back
        // press, moves on to MainActivity2 and finishes this screen.
        if (requestCode == 101) {
            Intent intent = new Intent(this, MainActivity2.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Clears the app-open ad held statically by AppOpenSplashManager; finishAffinity then
        // finishes this activity and those below it in the task with the same affinity, so back
        // leaves the app rather than an earlier screen.
        AppOpenSplashManager.appOpenAd = null;
        finishAffinity();
        super.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_demo2);

        goButton = findViewById(R.id.layout_go);
        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkStoragePermission();
            }
        });

        moreButton = findViewById(R.id.layout_more);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MoreAppDialog moreAppDialog = new MoreAppDialog(Start_Activity2.this);
                moreAppDialog.show();
            }
        });

        rateButton = findViewById(R.id.layout_rate);
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If no installed app can view this link, startActivity throws
                // ActivityNotFoundException and the user gets a toast instead of a crash.
                Uri uri = Uri.parse("https://appinfo.example/app-page.html");

                Intent googlePlayStoreIntent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(googlePlayStoreIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(Start_Activity2.this, " unable to find market app", Toast.LENGTH_LONG).show();
                }
            }
        });

        shareButton = findViewById(R.id.layout_share);
        shareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Sends plain text whose subject is the app name and whose body ends with a
                    // store link built from this app's own package name; any exception is caught
                    // and dropped, so a failed share shows nothing.
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    String shareSubject = getResources().getString(R.string.app_name);
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                    String shareMessage = "\nInstall this beautiful app to enjoy video.\n" + "\n"
                            + "https://play.google.com/store/apps/details?id="
                            + getPackageName() + "\n" + "\n";
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    startActivity(Intent.createChooser(sharingIntent, "choose one"));
                } catch (Exception e) {
                }
            }
        });

        nativeAdContainer = findViewById(R.id.native_ad_container);
        nativeTemplate = findViewById(R.id.my_template);
        relativeNative = findViewById(R.id.relative_native);
        bannerContainer = findViewById(R.id.banner_container);
        // Must be assigned before the status check below, since loadNativeAd and loadBannerAd read
        // their unit ids from it.
        adConfig = new AppPrefs(this);

        qurekaGifImage = findViewById(R.id.img_qureka_gif);
        qurekaBanner = findViewById(R.id.qureka_banner_container);
        qurekaCard = findViewById(R.id.qureka_card_native);
        qurekaLayout = findViewById(R.id.relative_qureka);

        // Status 0 uses only Google ads and hides the GIF, card and banner image; the click
        // listeners set below stay attached to those hidden views.
        if (adConfig.getAdsStatus() == 0) {
            loadNativeAd();
            loadBannerAd();

            qurekaGifImage.setVisibility(View.GONE);
            qurekaCard.setVisibility(View.GONE);
            qurekaBanner.setVisibility(View.GONE);
        } else {
            if (adConfig.getAdsStatus() == 1) {
                qurekaGifImage.setVisibility(View.VISIBLE);
                qurekaCard.setVisibility(View.VISIBLE);
                qurekaBanner.setVisibility(View.VISIBLE);

                Glide.with(this).asGif().load(R.drawable.ic_gif_1).centerCrop().into(qurekaGifImage);


                // A non-empty item list makes the Qureka layout and a QurekaNativeAd banner in
                // bannerContainer replace the static banner image. An empty list hides the layout
                // and leaves the static banner image as the fallback.
                List<AdItem> list = MyApplication.getInstance().getAdItems();
                if (list.size() > 0) {
                    qurekaLayout.setVisibility(View.VISIBLE);
                    qurekaBanner.setVisibility(View.GONE);
                    new QurekaNativeAd(this, qurekaLayout, list);
                    new QurekaNativeAd.BannerAd(this, bannerContainer, list);
                } else {
                    qurekaLayout.setVisibility(View.GONE);
                    qurekaBanner.setVisibility(View.VISIBLE);
                }
            }
        }

        // The card, banner image and GIF all open Splash.primaryUrl in a custom tab pinned to one
        // browser package; launchUrl starts it without a request code, so returning does not reach
        // onActivityResult.
        qurekaCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                customTabsIntent.intent.setPackage("com.android.chrome");

                customTabsIntent.launchUrl(Start_Activity2.this, Uri.parse(Splash.primaryUrl));
            }
        });

        qurekaBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                customTabsIntent.intent.setPackage("com.android.chrome");

                customTabsIntent.launchUrl(Start_Activity2.this, Uri.parse(Splash.primaryUrl));
            }
        });

        qurekaGifImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                customTabsIntent.intent.setPackage("com.android.chrome");

                customTabsIntent.launchUrl(Start_Activity2.this, Uri.parse(Splash.primaryUrl));
            }
        });
    }

    @SuppressLint("MissingPermission")
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request 111 from checkStoragePermission is handled here. An empty result array, as
        // when the request is interrupted, counts as denied. After a grant the permission is
        // checked again before openTarget runs, and a denial leaves the user on this screen with a
        // toast and a log line.
        if (requestCode == 111) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.e("TAG", "@@@ PERMISSIONS grant");
                int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (writePermission == PackageManager.PERMISSION_GRANTED) {
                    openTarget();
                } else {
                    Log.e("TAG", "@@@ PERMISSIONS Denied");
                }
            } else {
                Log.e("TAG", "@@@ PERMISSIONS Denied");
                Toast.makeText(this, "The app was not allowed to read or write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
            }
        }
    }
}
