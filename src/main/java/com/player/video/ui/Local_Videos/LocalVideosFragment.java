/*
 * Lists the folders that contain videos known to the MediaStore, one row per folder, with a banner
 * ad and optional "Ad" rows. onCreateView sets up the views, the banner and four empty lists.
 * loadVideoFolders then queries the MediaStore, derives each video's parent folder, drops
 * duplicates and names each folder by its last path segment. It also builds index-aligned display
 * lists for FolderAdapter. Tapping a folder saves its files and name and opens Splash.secondaryUrl
 * in a Chrome custom tab under code 101. onActivityResult then opens All_video_show for the saved
 * folder.
 */
package com.player.video.ui.Local_Videos;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.AdView;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.player.video.All_video_show;
import com.player.video.AppPrefs;
import com.player.video.FolderAdapter;
import com.player.video.Splash;
import com.videoplayer.xvideoplayer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

public class LocalVideosFragment extends Fragment {

    private RecyclerView recyclerView;
    private FolderAdapter folderAdapter;
    TextView folderNameText;
    /**
     * folderPaths and folderNames are index-aligned after loadVideoFolders.
     */
    ArrayList<String> folderPaths, folderNames;
    /**
     * displayPaths and displayNames hold the same folders plus matching "Ad" entries, kept the
     * same length as each other.
     */
    ArrayList<String> displayPaths, displayNames;
    /**
     * selectedFiles and selectedFolder hold the last tapped folder until onActivityResult uses
     * them.
     */
    ArrayList<File> selectedFiles;
    String selectedFolder;
    RelativeLayout bannerContainer;
    AppPrefs adConfig;
    SwipeRefreshLayout swipeRefreshLayout;

    private com.google.android.gms.ads.AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        // Get adaptive ad size and return for setting on the ad view.
        int adWidth = (int) (adWidthPixels / density);
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getContext(), adWidth);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clears the host container before inflating, so container must be non-null.
        container.removeAllViews();
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        folderNameText = view.findViewById(R.id.txt_name);
        recyclerView = view.findViewById(R.id.recycler_view);
        bannerContainer = view.findViewById(R.id.banner_container);

        adConfig = new AppPrefs(getContext());
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        // The listener only stops the spinner; it does not call loadVideoFolders, so the list is
        // not reloaded.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });


        // Status 0 loads the Ad Manager banner and 1 loads the Facebook banner. Any other value
        // shows none.
        if(adConfig.getAdsStatus() == 0){
            loadAdMobBanner();
        }else if(adConfig.getAdsStatus() == 1){
            loadFacebookBanner();
        }

        // Must exist before loadVideoFolders, which only appends to them; calling it again on the
        // same lists would duplicate every row.
        folderPaths = new ArrayList<>();
        displayNames = new ArrayList<>();
        folderNames = new ArrayList<>();
        displayPaths = new ArrayList<>();
        loadVideoFolders();

        return view;
    }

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

        AdView adView = new AdView(getContext(), adConfig.getString(AppPrefs.FB_BANNER_KEY), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(adView);
        adView.loadAd();
    }

    /**
     * Needs recyclerView and the four lists set up first, and getActivity() non-null for the
     * query.
     */
    public void loadVideoFolders() {


        Uri videosUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA};
        // Rows come back newest first by date taken, but the HashSet step below discards that
        // order. getColumnIndexOrThrow throws IllegalArgumentException if a column is missing from
        // the cursor.
        Cursor cursor = getActivity().getContentResolver().query(videosUri, projection, null, null, "datetaken DESC");
        int pathColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
        int bucketNameColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
        int idColumn = cursor.getColumnIndexOrThrow(
                MediaStore.Video.Media._ID);

        int dataColumn = cursor.getColumnIndexOrThrow(
                MediaStore.Video.Media.DATA);

        while (cursor.moveToNext()) {

            String videoPath = cursor.getString(pathColumn);
            // The file name is everything after the last '/'. Removing "/" plus that name from the
            // path gives the folder. For example, /storage/emulated/0/Movies/clip.mp4 gives
            // clip.mp4 and /storage/emulated/0/Movies.
            String fileName = videoPath.substring(videoPath.lastIndexOf("/") + 1);

            Log.e("filename", fileName);
            // Parent folder of the video file
            String folderPath = cursor.getString(dataColumn).replace("/" + fileName, "");


            // One entry per video, so a folder holding three videos appears three times until the
            // dedup below.
            folderPaths.add(folderPath);
        }
        cursor.close();

        // Dedup through a HashSet. The rebuilt list follows the set's iteration order, not the
        // query's date order.
        HashSet<String> uniquePaths = new HashSet<>();
        uniquePaths.addAll(folderPaths);
        folderPaths.clear();
        folderPaths.addAll(uniquePaths);
        for (int k = 0; k < folderPaths.size(); k++) {
            Log.e("FolderName", String.valueOf(folderPaths.get(k)));
            String path = String.valueOf(folderPaths.get(k));
            // The last path segment becomes the display name. A path with no '/' is kept whole,
            // since lastIndexOf returns -1.
            String folderName = path.substring(path.lastIndexOf("/") + 1);
            Log.e("filename", folderName);
            Log.e("path", path);
            folderNames.add(folderName);
        }

        // With status 0 the display lists mirror the folders. Any other status puts an "Ad" entry
        // before every third folder, starting with the first. Five folders give Ad, f0, f1, f2,
        // Ad, f3, f4. Both lists always receive the same entries, so their indexes stay aligned.
        for(int i = 0; i < folderNames.size(); i++){
            if (adConfig.getAdsStatus() == 0){
                displayNames.add(folderNames.get(i));
                displayPaths.add(folderPaths.get(i));
            }else if(i % 3 == 0){
                displayNames.add("Ad");
                displayPaths.add("Ad");
                displayNames.add(folderNames.get(i));
                displayPaths.add(folderPaths.get(i));
            }else {
                displayNames.add(folderNames.get(i));
                displayPaths.add(folderPaths.get(i));
            }
        }

        // The adapter gets the display lists, so its positions include the "Ad" rows.
        folderAdapter = new FolderAdapter(getContext(), displayNames, displayPaths, new FolderAdapter.OnFolderClickListener() {
            @Override
            public void onFolderSelected(ArrayList<File> files, String folderName) {
                // Stored because onActivityResult, which runs after the custom tab closes, needs
                // the folder's files and name.
                selectedFiles = files;
                selectedFolder = folderName;

                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                CustomTabsIntent customTabsIntent = builder.build();
                // Set the "com.android.chrome" package
                customTabsIntent.intent.setPackage("com.android.chrome");

                // Pinned to the Chrome package; if no app matches it, startActivityForResult
                // throws ActivityNotFoundException.
                customTabsIntent.intent.setData(Uri.parse(Splash.secondaryUrl));

                startActivityForResult(customTabsIntent.intent,101);
            }
        });

        // A single vertical list, one row per display entry.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(folderAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For code 101, opens All_video_show with the stored files and folder name, whatever
        // resultCode is. It starts through getContext() rather than the fragment, so no result
        // returns here.
        if (requestCode == 101){
            Intent intent = new Intent(getContext(), All_video_show.class);
            intent.putExtra("fileList", selectedFiles);
            intent.putExtra("folder", selectedFolder);
            getContext().startActivity(intent);
        }

    }


}
