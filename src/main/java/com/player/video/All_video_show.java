/*
 * Builds a two-column grid of one folder's videos and holds the tapped video until the player can
 * be opened. onCreate reads the file list, interleaves "ad" markers into displayItems and gives
 * both lists to AllVideoAdapter. The grid's span lookup asks that adapter for each row's type. A
 * banner from one of two ad networks is picked by the ads status in AppPrefs. A tap stores the
 * path, list and index in fields and starts a custom tab. onActivityResult reads those fields back
 * to launch Activity_VideoPlayer, so the tap must come before the result.
 */
package com.player.video;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.player.video.Ads.MyApplication;
import com.videoplayer.xvideoplayer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the videos of one folder, handed in as "fileList", with an "ad" item before every sixth
 * video. With ads status 0 the adapter itself opens the player after the interstitial; with
 * status 1 a tap opens Splash.secondaryUrl in Chrome (request 101) and the player opens when it
 * returns.
 */
public class All_video_show extends AppCompatActivity {

    RecyclerView recyclerView;
    GridLayoutManager gridManager;
    TextView titleView;
    ImageView backButton;
    RelativeLayout bannerContainer;
    AppPrefs adManager;

    ArrayList<File> videoFiles;
    AllVideoAdapter adapter;
    /**
     * Mixed list the grid shows, holding String "ad" markers and File entries; it is filled once
     * in onCreate.
     */
    private List<Object> displayItems = new ArrayList<>();

    /**
     * The tap listener sets these three fields and onActivityResult reads them; they stay null or
     * 0 until the first tap.
     */
    String selectedVideoPath;
    ArrayList<File> selectedFileList;
    int selectedIndex;

    private com.google.android.gms.ads.AdSize computeAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Banner width in dp: a 1080 px wide screen at density 3.0 gives 360.
        int adWidth = (int) (outMetrics.widthPixels / outMetrics.density);
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    public void loadAdManagerBanner() {
        AdManagerAdView adView = new AdManagerAdView(this);
        adView.setAdSize(computeAdSize());
        adView.setAdUnitId(adManager.getString(AppPrefs.BANNER_KEY));
        adView.loadAd(new AdManagerAdRequest.Builder().build());
        bannerContainer.addView(adView);
    }

    public void loadFacebookBanner() {
        AdView adViewFB = new AdView(this, adManager.getString(AppPrefs.FB_BANNER_KEY), AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(adViewFB);
        adViewFB.loadAd();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result for 101 opens the player with the tapped video.
        if (requestCode == 101) {
            Intent intent = new Intent(All_video_show.this, Activity_VideoPlayer.class);
            intent.putExtra("video", selectedVideoPath);
            intent.putExtra("fileList", selectedFileList);
            intent.putExtra("Po", selectedIndex);
            startActivity(intent);
        }
        // super runs after the 101 branch, so the base class still sees every result, whichever
        // code it carries.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag is set before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_all_video_show);

        bannerContainer = findViewById(R.id.banner_container);
        adManager = new AppPrefs(this);
        // Status 0 picks the Ad Manager banner and 1 the Facebook one; any other value leaves the
        // container empty.
        if (adManager.getAdsStatus() == 0) {
            loadAdManagerBanner();
        } else if (adManager.getAdsStatus() == 1) {
            loadFacebookBanner();
        }

        // The cast is unchecked, hence the suppressed warning; the extra must be present, because
        // the loop below reads its size.
        videoFiles = (ArrayList<File>) getIntent().getSerializableExtra("fileList");

        titleView = findViewById(R.id.txt_name);
        backButton = findViewById(R.id.img_back);
        // The title comes from the folder name saved in AppPrefs, not from the intent.
        titleView.setText(adManager.getFolderName());

        recyclerView = findViewById(R.id.recycler_view);
        gridManager = new GridLayoutManager(getApplicationContext(), 2);
        recyclerView.setLayoutManager(gridManager);
        // The lookup reads adapter, which is only assigned further down; it is consulted when
        // layout runs, after setAdapter.
        gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Ad rows take one column while the application's promo list is non-empty, and
                // both columns otherwise.
                if (adapter.getItemViewType(position) == 1
                        && MyApplication.getInstance().getAdItems().size() == 0) {
                    return 2;
                }
                return 1;
            }
        });

        // an "ad" placeholder goes before every sixth video
        for (int i = 0; i < videoFiles.size(); i++) {
            // i = 0 also matches, so the list starts with an ad. Seven videos give ad, v0..v5, ad,
            // v6, which is nine items; no videos give an empty list.
            if (i % 6 == 0) {
                displayItems.add("ad");
            }
            displayItems.add(videoFiles.get(i));
        }

        adapter = new AllVideoAdapter(this, videoFiles, displayItems, false, new AllVideoAdapter.OnVideoSelectedListener() {
            @Override
            public void onVideoClick(String path, ArrayList<File> fileList, int position) {
                // Kept in fields because the player opens later, in onActivityResult for 101.
                selectedVideoPath = path;
                selectedFileList = fileList;
                selectedIndex = position;

                // setPackage limits the intent to Chrome. The request code must match the 101
                // checked in onActivityResult, or the player never opens.
                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                customTabsIntent.intent.setPackage("com.android.chrome");
                customTabsIntent.intent.setData(Uri.parse(Splash.secondaryUrl));
                startActivityForResult(customTabsIntent.intent, 101);
            }
        });
        recyclerView.setAdapter(adapter);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
