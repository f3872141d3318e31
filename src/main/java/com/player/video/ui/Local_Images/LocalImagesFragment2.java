/*
 * Shows the image files found directly in StoragePaths.imagesDirectory as a grid, with a banner ad
 * whose network is chosen from AppPrefs. onCreateView builds the views and the banner once. Each
 * onResume rescans the directory, rebuilds the mixed list of "ad" markers and files, and installs
 * a new LocalImageAdapter. Tapping an image saves the tapped path, list and position in fields,
 * then opens Splash.secondaryUrl in a Chrome custom tab under request code 101. onActivityResult
 * reads those fields to open FullScreen_Imageview, so they must be set before the tab is started.
 */
package com.player.video.ui.Local_Images;

import android.content.Context;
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
import com.player.video.Ads.MyApplication;
import com.player.video.AppPrefs;
import com.player.video.Local_Images.FullScreen_Imageview;
import com.player.video.Local_Images.LocalImageAdapter;
import com.player.video.Splash;
import com.player.video.StoragePaths;
import com.videoplayer.xvideoplayer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalImagesFragment2 extends Fragment {

    ArrayList<File> imageFiles;
    /**
     * selectedFiles, selectedPath and selectedPosition hold the last tap until onActivityResult
     * reads them after the custom tab returns.
     */
    ArrayList<File> selectedFiles;
    LocalImageAdapter imageAdapter;
    String selectedPath;
    RecyclerView recyclerView;
    GridLayoutManager gridLayoutManager;
    TextView noDataText;
    Boolean isAttached = false;
    int selectedPosition;

    /**
     * Mixed list handed to the adapter: String "ad" markers and File objects. It is cleared at the
     * start of each onResume so markers and files do not pile up across resumes.
     */
    private List<Object> gridItems = new ArrayList<>();
    RelativeLayout bannerContainer;
    AppPrefs adConfig;
    final int startIndex = 0;
    final int spanCount = 4;


    public LocalImagesFragment2(){
    }


    /**
     * Scans only the top level of parentDir and keeps names ending in one of four suffixes. The
     * match is case-sensitive, so "photo.JPG" is skipped. listFiles returns null for a missing,
     * unreadable or non-directory path, and that case yields an empty list.
     */
    public static ArrayList<File> listImageFiles(File parentDir) {
        Log.e("FILE", parentDir.getAbsolutePath());
        ArrayList<File> inFiles = new ArrayList<>();
        File[] files = parentDir.listFiles();
        if(files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".jpg") || file.getName().endsWith(".png") || file.getName().endsWith(".jpeg") || file.getName().endsWith(".abc")) {
                    // contains compares Files by path, so a repeated path is added once.
                    if (!inFiles.contains(file)) inFiles.add(file);
                }
            }
        }else{
            Log.e("FILES", "NODATAFOUND");
        }
        return inFiles;
    }

    private com.google.android.gms.ads.AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Converts the pixel width to density-independent pixels, truncating: 1080 px at density
        // 2.75 gives 392 dp. getActivity() is dereferenced, so the fragment must be attached when
        // this runs.
        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        // Get adaptive ad size and return for setting on the ad view.
        int adWidth = (int) (adWidthPixels / density);
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getContext(), adWidth);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("FRAGMENT_V : ", "onCreateView");
        // Empties the host container before inflating, so container must be non-null here.
        container.removeAllViews();
        View view = inflater.inflate(R.layout.fragment_images_hidden, container, false);
        bannerContainer = view.findViewById(R.id.banner_container);


        // Load ads into Banner Ads
        adConfig = new AppPrefs(getContext());
        // Status 0 loads the Ad Manager banner and 1 loads the Facebook banner. Any other value
        // leaves bannerContainer empty. adConfig is kept because both loaders read their unit ids
        // from it.
        if (adConfig.getAdsStatus() == 0) {
            loadAdMobBanner();
        } else if (adConfig.getAdsStatus() == 1) {
            loadFacebookBanner();
        }
        // Created here so the first onResume has a list to call clear() on.
        imageFiles = new ArrayList<>();
        noDataText = view.findViewById(R.id.txt_no_data);
        recyclerView = view.findViewById(R.id.recycler_view);
        // Two columns. The span lookup set on each pass through onResume can make an item fill
        // both.
        gridLayoutManager = new GridLayoutManager(getContext(),2);
        recyclerView.setLayoutManager(gridLayoutManager);

        return view;
    }

    @Override
    public void onResume() {
        Log.e("FRAGMENT_V : ", "onResume");
        // Rescanned on every resume, so files added or removed while the fragment was away show up
        // on return.
        String imagePath = StoragePaths.imagesDirectory;
        imageFiles.clear();
        gridItems.clear();
        imageFiles = listImageFiles(new File(imagePath));
        // An empty result, including a missing directory, hides the grid and shows the no-data
        // text instead.
        if(imageFiles.size() == 0){
            noDataText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            noDataText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }


        // The lookup reads the imageAdapter field when layout runs, which is after setAdapter
        // below, so it sees the adapter built in this pass. Items of view type 1 take one column
        // while MyApplication holds ad items, and both columns otherwise. Every other type takes
        // one column.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (imageAdapter.getItemViewType(position)) {
                    case 1:
                        if(MyApplication.getInstance().getAdItems().size() > 0)
                            return 1;
                        return 2;
                    default:
                        return 1;
                }
            }
        });
        // Puts an "ad" marker before every sixth file, starting with the first. Eight files give
        // ad, f0..f5, ad, f6, f7, which is 10 entries. The adapter receives both lists, so a
        // file's index in gridItems is its index in imageFiles plus the markers before it.
        for (int i = 0; i < imageFiles.size(); i++) {
            if (i % 6 == 0) {
                gridItems.add("ad");
                gridItems.add(imageFiles.get(i));
            }else {
                gridItems.add(imageFiles.get(i));
            }
        }
        imageAdapter = new LocalImageAdapter(getContext(), imageFiles, gridItems, true, new LocalImageAdapter.ImageActionListener() {
            @Override
            public void onFileAction(String imagePath, ArrayList<File> fileList, int position) {

                // The tap is stored in fields because onActivityResult, which runs after the
                // custom tab, has no other way to reach it.
                selectedPath = imagePath;
                selectedFiles = fileList;
                selectedPosition = position;
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                CustomTabsIntent customTabsIntent = builder.build();
                // Set the "com.android.chrome" package
                customTabsIntent.intent.setPackage("com.android.chrome");

                // The intent is pinned to the Chrome package. If no installed app matches it,
                // startActivityForResult throws ActivityNotFoundException.
                customTabsIntent.intent.setData(Uri.parse(Splash.secondaryUrl));

                // Request code 101 is the value onActivityResult matches to continue to the image
                // viewer.
                startActivityForResult(customTabsIntent.intent,101);
            }
        });
        recyclerView.setAdapter(imageAdapter);
        super.onResume();
    }

    /**
     * Builds an adaptive Ad Manager banner as wide as the screen and adds it to bannerContainer.
     * Each call adds one more view.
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

        // Fixed 50 dp high banner whose placement id comes from FB_BANNER_KEY.
        AdView adView = new AdView(getContext(), adConfig.getString(AppPrefs.FB_BANNER_KEY), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(adView);
        adView.loadAd();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for code 101 whatever resultCode is. The stored list travels as a Serializable
        // extra, since ArrayList and File both implement Serializable. The viewer is started under
        // code 100, which this method does not act on.
        if (requestCode == 101) {

            Intent intent = new Intent(getContext(), FullScreen_Imageview.class);
            intent.putExtra("video", selectedPath);
            intent.putExtra("fileList", selectedFiles);
            intent.putExtra("Po", selectedPosition);
            startActivityForResult(intent,100);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        Log.e("FRAGMENT_V : ", "onAttach");
        // Set once attached; nothing in this class sets it back to false.
        isAttached = true;
        super.onAttach(context);
    }
}
