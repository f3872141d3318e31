/*
 * Lists the images in one folder as a two-column grid, newest first, with a banner ad at the
 * bottom and ad placeholders mixed into the grid. onCreate reads the folder path from the intent,
 * collects its .png, .jpg and .jpeg files, and builds a display list where the string "ad" comes
 * before the 1st, 7th, 13th image and so on. Tapping an image stores the tapped path, list and
 * position, then opens a custom tab for Splash.secondaryUrl with request code 101. Its result
 * starts FullScreen_Imageview with request code 100, and that result rescans
 * StoragePaths.currentPath and rebuilds the grid.
 */
package com.player.video.Local_Images;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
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
import com.player.video.AppPrefs;
import com.player.video.Ads.MyApplication;
import com.player.video.MainActivity2;
import com.player.video.Splash;
import com.player.video.StoragePaths;
import com.videoplayer.xvideoplayer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class All_images_show extends AppCompatActivity {

    RecyclerView recyclerView;

    GridLayoutManager gridManager;

    TextView titleView;

    File folderFile;

    String folderName;
    ImageView backButton;

    ArrayList<File> imageFiles;

    LocalImageAdapter adapter;

    RelativeLayout bannerContainer;
    AppPrefs adManager;
    /**
     * Mixed list handed to the adapter: File entries for images and the string "ad" for
     * placeholders. It is cleared and refilled in place on every rescan.
     */
    private List<Object> displayItems = new ArrayList<>();
    /**
     * Selection saved by the tap listener so it outlasts the custom-tab round trip and can be sent
     * to FullScreen_Imageview when request 101 returns.
     */
    String selectedImagePath;
    ArrayList<File> selectedFileList;
    int selectedIndex;
    /**
     * Converts the screen width from pixels to density-independent units for an adaptive banner;
     * for example, 1080 px at density 2.75 gives 392 after truncation.
     */
    private com.google.android.gms.ads.AdSize computeAdSize() {

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    public void loadAdManagerBanner() {
        AdManagerAdView adView = new AdManagerAdView(this);
        adView.setAdSize(computeAdSize());
        // The ad unit id is read from AppPrefs rather than written in the code.
        adView.setAdUnitId(adManager.getString(AppPrefs.BANNER_KEY));

        AdManagerAdRequest adRequest =
                new AdManagerAdRequest.Builder().build();
        adView.loadAd(adRequest);
        bannerContainer.addView(adView);
    }

    public void loadFacebookBanner() {
        AdView adViewFB = new AdView(this, adManager.getString(AppPrefs.FB_BANNER_KEY), AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(adViewFB);
        adViewFB.loadAd();
    }

    final int firstSpanIndex = 0;
    final int maxSpanCount = 4;


    /**
     * Returns only direct children whose names end in lowercase .png, .jpg or .jpeg; subfolders
     * are not searched, and a folder that cannot be listed gives an empty list. The comparator
     * returns the sign of the time difference rather than casting it to int, so large differences
     * cannot overflow. The result is oldest first, so callers reverse it.
     */
    public static ArrayList<File> listImageFiles(File parentDir) {
        Log.e("FILE", parentDir.getAbsolutePath());
        ArrayList<File> inFiles = new ArrayList<>();
        File[] files = parentDir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".png") || file.getName().endsWith(".jpg") || file.getName().endsWith(".jpeg")) {
                    if (!inFiles.contains(file))
                        inFiles.add(file);
                }
            }
        } else {
            Log.e("FILES", "NODATAFOUND");
        }

        Collections.sort(inFiles, new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {
                long diff = o1.lastModified() - o2.lastModified();
                if (diff > 0) {
                    return 1;
                } else if (diff == 0) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
        return inFiles;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Return from FullScreen_Imageview: the images are rescanned from
        // StoragePaths.currentPath, not from the intent's folder, and a new adapter replaces the
        // old one.
        if (requestCode == 100) {
            imageFiles.clear();
            displayItems.clear();
            imageFiles = listImageFiles(new File(StoragePaths.currentPath));
            Collections.reverse(imageFiles);
            Log.e("VIdeoList : ", imageFiles.size() + " onresult");

            // an "ad" placeholder goes before every sixth image
            for (int i = 0; i < imageFiles.size(); i++) {
                // Index 0 is divisible by 6, so any non-empty folder starts with a placeholder;
                // for 8 images the result is ad, images 0 to 5, ad, images 6 and 7, ten entries in
                // all.
                if (i % 6 != 0) {
                    displayItems.add(imageFiles.get(i));
                } else {
                    displayItems.add("ad");
                    displayItems.add(imageFiles.get(i));
                }
            }


            adapter = new LocalImageAdapter(this, imageFiles, displayItems, false, new LocalImageAdapter.ImageActionListener() {
                @Override
                public void onFileAction(String folderPath, ArrayList<File> fileList, int pos) {

                    selectedImagePath = folderPath;
                    selectedFileList = fileList;
                    selectedIndex = pos;

                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    CustomTabsIntent customTabsIntent = builder.build();
                    customTabsIntent.intent.setPackage("com.android.chrome");
                    customTabsIntent.intent.setData(Uri.parse(Splash.secondaryUrl));
                    startActivityForResult(customTabsIntent.intent, 101);

                }
            });
            recyclerView.setAdapter(adapter);
        }

        // Return from the custom tab, whatever its result code: the saved selection opens in
        // FullScreen_Imageview, whose own return is handled as request 100 above.
        if (requestCode == 101) {
            Intent intent = new Intent(All_images_show.this, FullScreen_Imageview.class);
            intent.putExtra("video", selectedImagePath);
            intent.putExtra("fileList", selectedFileList);
            intent.putExtra("Po", selectedIndex);
            startActivityForResult(intent, 100);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back reopens MainActivity2 with Screen set to Images and finishes this screen, rather
        // than only popping it.
        Intent i = new Intent(All_images_show.this, MainActivity2.class);
        i.putExtra("Screen", "Images");
        startActivity(i);
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_all_video_show);

        imageFiles = new ArrayList<>();
        bannerContainer = findViewById(R.id.banner_container);
        adManager = new AppPrefs(this);
        // Ad status 0 loads an Ad Manager banner and 1 a Facebook banner; any other value shows no
        // banner.
        if (adManager.getAdsStatus() == 0) {
            loadAdManagerBanner();
        } else if (adManager.getAdsStatus() == 1) {
            loadFacebookBanner();
        }
        // The extra named fileList carries the folder path as a string, not a list.
        folderFile = new File(getIntent().getStringExtra("fileList"));
        imageFiles = listImageFiles(folderFile);
        Collections.reverse(imageFiles);


        folderName = getIntent().getStringExtra("folder");


        Log.e("VideoList", "------" + String.valueOf(imageFiles.size()));

        titleView = findViewById(R.id.txt_name);
        backButton = findViewById(R.id.img_back);
        titleView.setText(adManager.getFolderName());

        recyclerView = findViewById(R.id.recycler_view);
        gridManager = new GridLayoutManager(getApplicationContext(), 2);

        recyclerView.setLayoutManager(gridManager);


        // Items of view type 1 take one of the two columns when MyApplication holds any ad items,
        // and the whole row otherwise; every other item takes one column. The lookup reads
        // adapter, which is assigned further down in onCreate before any layout pass.
        gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //if you are the one who is gonna stand the whole row
                if (adapter.getItemViewType(position) == 1) {
                    if (MyApplication.getInstance().getAdItems().size() > 0) {
                        return 1;
                    } else {
                        return 2;
                    }

                } else {
                    return 1;
                }

            }
        });


        // an "ad" placeholder goes before every sixth image
        for (int i = 0; i < imageFiles.size(); i++) {
            if (i % 6 != 0) {
                displayItems.add(imageFiles.get(i));
            } else {
                displayItems.add("ad");
                displayItems.add(imageFiles.get(i));
            }
        }


        // Same listener as in onActivityResult: it records the tap and goes through the custom tab
        // before the image viewer opens.
        adapter = new LocalImageAdapter(this, imageFiles, displayItems, false, new LocalImageAdapter.ImageActionListener() {
            @Override
            public void onFileAction(String folderPath, ArrayList<File> fileList, int pos) {
                selectedImagePath = folderPath;
                selectedFileList = fileList;
                selectedIndex = pos;

                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.intent.setPackage("com.android.chrome");
                customTabsIntent.intent.setData(Uri.parse(Splash.secondaryUrl));
                startActivityForResult(customTabsIntent.intent, 101);

            }
        });
        recyclerView.setAdapter(adapter);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
