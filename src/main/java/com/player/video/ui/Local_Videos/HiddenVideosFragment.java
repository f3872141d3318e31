/*
 * Lists the video files found directly in StoragePaths.videosDirectory as a grid, with a banner ad
 * whose network is chosen from AppPrefs. The scan, the mixed list of "ad" markers and files, and
 * the AllVideoAdapter are all built once in onCreateView. The grid therefore shows the directory
 * as it was when the view was created, not when the fragment resumes. Tapping a video saves its
 * path, list and position, then opens Splash.secondaryUrl in a Chrome custom tab under request
 * code 101. onActivityResult then plays the saved video in Activity_VideoPlayer.
 */
package com.player.video.ui.Local_Videos;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdView;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.player.video.Activity_VideoPlayer;
import com.player.video.Ads.MyApplication;
import com.player.video.AllVideoAdapter;
import com.player.video.AppPrefs;
import com.player.video.Splash;
import com.player.video.StoragePaths;
import com.videoplayer.xvideoplayer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HiddenVideosFragment extends Fragment {

    ArrayList<File> videoFiles;
    /**
     * selectedFiles, selectedPath and selectedPosition carry the last tap across the custom tab
     * round trip to onActivityResult.
     */
    ArrayList<File> selectedFiles;
    AllVideoAdapter videoAdapter;
    String selectedPath;
    RecyclerView recyclerView;
    TextView noDataText;
    GridLayoutManager gridLayoutManager;
    int selectedPosition;

    /**
     * String "ad" markers interleaved with File objects, handed to the adapter together with
     * videoFiles.
     */
    private List<Object> gridItems = new ArrayList<>();
    RelativeLayout bannerContainer;
    AppPrefs adConfig;
    final int startIndex = 0;
    final int spanCount = 4;


    public HiddenVideosFragment() {

    }

    private com.google.android.gms.ads.AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Pixel width divided by density and truncated: 720 px at density 2.0 gives a 360 dp
        // banner width. The fragment must be attached because getActivity() is dereferenced.
        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        // Get adaptive ad size and return for setting on the ad view.
        int adWidth = (int) (adWidthPixels / density);
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getContext(), adWidth);

    }

    /**
     * Top-level, case-sensitive suffix match over three suffixes. When listFiles returns null
     * (missing, unreadable or not a directory), the result is an empty list and the no-data text
     * is shown.
     */
    public static ArrayList<File> listVideoFiles(File parentDir) {
        Log.e("FILE", parentDir.getAbsolutePath());
        ArrayList<File> inFiles = new ArrayList<>();
        File[] files = parentDir.listFiles();
        if(files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".mp4") || file.getName().endsWith(".3gp") || file.getName().endsWith(".aa")) {
                    // here you have the Video file.
                    if (!inFiles.contains(file)) inFiles.add(file);
                }
            }
        } else {
            Log.e("FILES", "NODATAFOUND");
        }
        return inFiles;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Clears the host container before inflating; container must be non-null.
        container.removeAllViews();
        View view = inflater.inflate(R.layout.fragment_video_hidden, container, false);
        bannerContainer = view.findViewById(R.id.banner_container);


        // Load ads into Banner Ads
        adConfig = new AppPrefs(getContext());
        // Status 0 loads the Ad Manager banner and 1 loads the Facebook banner. Any other value
        // shows no banner.
        if (adConfig.getAdsStatus() == 0) {
            loadAdMobBanner();
        } else if (adConfig.getAdsStatus() == 1) {
            loadFacebookBanner();
        }

        // Scanned only here. Returning to the fragment without recreating its view does not
        // rescan.
        videoFiles = listVideoFiles(new File(StoragePaths.videosDirectory));
        recyclerView = view.findViewById(R.id.recycler_view);
        // Two columns; the span lookup below decides whether an item takes one or both.
        gridLayoutManager = new GridLayoutManager(getContext(),2);
        recyclerView.setLayoutManager(gridLayoutManager);
        noDataText = view.findViewById(R.id.txt_no_data);
        // An empty list hides the grid and shows the no-data text.
        if(videoFiles.size() == 0){
            noDataText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            noDataText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }


        // videoAdapter is assigned further down but read only when layout runs, after setAdapter.
        // View type 1 spans one column while MyApplication holds ad items and two otherwise. Every
        // other type spans one.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (videoAdapter.getItemViewType(position)) {
                    case 1:
                        if(MyApplication.getInstance().getAdItems().size() > 0)
                            return 1;
                        return 2;
                    default:
                        return 1;
                }
            }
        });
        // An "ad" marker goes before files 0, 6, 12 and so on. Thirteen files give 3 markers and
        // 16 entries in all.
        for (int i = 0; i < videoFiles.size(); i++) {
            if (i % 6 == 0) {
                gridItems.add("ad");
                gridItems.add(videoFiles.get(i));
            }else {
                gridItems.add(videoFiles.get(i));
            }
        }
        videoAdapter = new AllVideoAdapter(getContext(), videoFiles, gridItems, true, new AllVideoAdapter.OnVideoSelectedListener() {
            @Override
            public void onVideoClick(String videoPath, ArrayList<File> fileList, int position) {

                // Stored for onActivityResult, which runs after the user leaves the custom tab.
                selectedPath = videoPath;
                selectedFiles = fileList;
                selectedPosition = position;
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                CustomTabsIntent customTabsIntent = builder.build();
                // Set the "com.android.chrome" package
                customTabsIntent.intent.setPackage("com.android.chrome");

                // Pinned to the Chrome package. Without a matching app, startActivityForResult
                // throws ActivityNotFoundException.
                customTabsIntent.intent.setData(Uri.parse(Splash.secondaryUrl));

                // Code 101 is the value onActivityResult checks before starting the player.
                startActivityForResult(customTabsIntent.intent,101);
            }
        });
        recyclerView.setAdapter(videoAdapter);

        return view;
    }

    /**
     * Adds an adaptive Ad Manager banner to bannerContainer, using the unit id stored under
     * BANNER_KEY.
     */
    public void loadAdMobBanner(){
        AdManagerAdView adView = new AdManagerAdView(getContext());

        com.google.android.gms.ads.AdSize adSize = getAdSize();
        // Set the adaptive ad size to the ad view.
        adView.setAdSize(adSize);

        adView.setAdUnitId(adConfig.getString(AppPrefs.BANNER_KEY));

        adView.loadAd(new AdManagerAdRequest.Builder().build());
        bannerContainer.addView(adView);
    }

    public void loadFacebookBanner(){

        // 50 dp high banner whose placement id comes from FB_BANNER_KEY.
        AdView adView = new AdView(getContext(), adConfig.getString(AppPrefs.FB_BANNER_KEY), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(adView);
        adView.loadAd();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for code 101 regardless of resultCode. The player is started with startActivity, so
        // nothing comes back here. The extras use the same keys as the image viewer flow.
        if (requestCode == 101) {

            Intent intent = new Intent(getContext(), Activity_VideoPlayer.class);
            intent.putExtra("video", selectedPath);
            intent.putExtra("fileList", selectedFiles);
            intent.putExtra("Po", selectedPosition);
            startActivity(intent);
        }
    }

}
