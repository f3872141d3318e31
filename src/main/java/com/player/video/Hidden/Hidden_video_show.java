/*
 * Full-screen activity that shows hidden videos or hidden images in one fragment container,
 * switched by a chip navigation bar. onCreate() reads the ad setting from AppPrefs and adds an
 * AdMob or Facebook banner to the banner container. It then picks the first tab from the "Screen"
 * intent extra. Every tab switch replaces the fragment and pushes a back-stack entry, but pressing
 * back leaves for MainActivity2 rather than stepping back through tabs.
 */
package com.player.video.Hidden;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.ismaeldivita.chipnavigation.ChipNavigationBar;
import com.player.video.AppPrefs;
import com.player.video.MainActivity2;
import com.videoplayer.xvideoplayer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Hidden_video_show extends AppCompatActivity {

    private List<Object> items = new ArrayList<>();
    ArrayList<File> localFiles;
    RelativeLayout bannerContainer;


    ChipNavigationBar navigationBar;
    String screen;
    final int minIndex = 0;
    final int maxIndex = 4;
    AppPrefs adConfig;// 0 for admob and 1 for facebook


    /**
     * Turns the screen width from pixels into dp for the adaptive banner. For example, 1080 px at
     * density 2.625 gives 411.4, which the cast truncates to 411.
     */
    private AdSize createAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    /**
     * Needs adConfig and bannerContainer, which onCreate() sets before calling this.
     */
    public void showAdMobBanner(){
        AdManagerAdView adView = new AdManagerAdView(this);
        adView.setAdSize(createAdSize());
        adView.setAdUnitId(adConfig.getString(AppPrefs.BANNER_KEY));
        adView.loadAd(new AdManagerAdRequest.Builder().build());
        bannerContainer.addView(adView);
    }

    /**
     * A fixed 50-unit-high Facebook banner, added to the container before its load starts.
     */
    public void showFacebookBanner(){
        com.facebook.ads.AdView adView;

        // Instantiate an AdView object.
        adView = new com.facebook.ads.AdView(this, adConfig.getString(AppPrefs.FB_BANNER_KEY), com.facebook.ads.AdSize.BANNER_HEIGHT_50);


        // Add the AdView to the ad container.
        bannerContainer.addView(adView);

        // Request an ad
        adView.loadAd();
    }

    /**
     * Each call pushes a back-stack entry.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.nav_host_fragment, fragment);
        transaction.addToBackStack(null).commit();

    }

    /**
     * Back opens MainActivity2 and finishes this activity.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Hidden_video_show.this, MainActivity2.class);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView, so the layout is first drawn without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_hidden_video_show);
        localFiles = new ArrayList<>();
        bannerContainer = findViewById(R.id.banner_container);

        /*Loading Ads Facebook or AdMob according to response from server*/
        adConfig = new AppPrefs(this);
        // Any status other than 0 or 1 shows no banner.
        if (adConfig.getAdsStatus()==0) {
            showAdMobBanner();
        }else if (adConfig.getAdsStatus()==1){
            showFacebookBanner();
        }

        navigationBar = findViewById(R.id.menu);
        try {
            // a missing "Screen" extra throws here and falls back to the videos tab
            screen = getIntent().getStringExtra("Screen");
            // Matches "Images" in any letter case. Any other value opens the videos tab.
            if (screen.equalsIgnoreCase("Images")) {
                navigationBar.setItemSelected(R.id.Local_Image, true);
                showFragment(new com.player.video.ui.Local_Images.LocalImagesFragment2());
            } else {
                navigationBar.setItemSelected(R.id.Local, true);
                showFragment(new com.player.video.ui.Local_Videos.HiddenVideosFragment());
            }
        } catch (Exception e) {
            navigationBar.setItemSelected(R.id.Local, true);
            showFragment(new com.player.video.ui.Local_Videos.HiddenVideosFragment());
        }
        // The listener is set only after the first tab is chosen above, so that first selection is
        // not handled by it.
        navigationBar.setOnItemSelectedListener(new ChipNavigationBar.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int id) {
                // An id other than these two leaves the current fragment in place.
                switch (id) {

                    case R.id.Local:
                        showFragment(new com.player.video.ui.Local_Videos.HiddenVideosFragment());
                        break;
                    case R.id.Local_Image:
                        showFragment(new com.player.video.ui.Local_Images.LocalImagesFragment2());
                        break;
                }

            }
        });

    }
}
