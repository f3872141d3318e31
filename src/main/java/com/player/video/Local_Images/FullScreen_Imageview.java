/*
 * Shows image files passed in by the caller in a swipeable full-screen pager, with actions to
 * edit, share, delete and view details of the image on screen, and ad slots chosen by a stored ads
 * status. onCreate reads the file list and start index from the intent, builds the pager adapter
 * and wires the buttons. Each action finds its file by using viewPager.getCurrentItem() as an
 * index into fileList, so the list and the adapter must stay in step. Deleting rebuilds the
 * adapter from the shortened list, and going back returns that list to the caller. Ads status 0
 * uses Google Mobile Ads banners, native and interstitial ads, while status 1 uses QurekaNativeAd
 * items from MyApplication or falls back to a static image that opens Splash.primaryUrl.
 */
package com.player.video.Local_Images;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.player.video.AdItem;
import com.player.video.AppPrefs;
import com.player.video.Ads.MyApplication;
import com.player.video.CustomTextView;
import com.player.video.ImageEditor.EditImageActivityNew;
import com.player.video.InterstitialAdManager2;
import com.player.video.QurekaNativeAd;
import com.player.video.Splash;
import com.player.video.StoragePaths;
import com.player.video.TemplateView;
import com.videoplayer.xvideoplayer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FullScreen_Imageview extends AppCompatActivity {

    ImageView backIcon;
    ImageView menuIcon;
    ViewPager viewPager;
    LinearLayout editLayout, shareLayout, deleteLayout, detailLayout;
    String imagePath;
    int startPosition;
    FullscreenImageAdapter adapter;
    ArrayList<File> fileList;
    CardView menuCard;
    RelativeLayout bannerContainer;
    AppPrefs adHelper;
    ImageView qurekaImage;

    /**
     * Converts the screen width from pixels to density-independent pixels, the unit the adaptive
     * banner API takes. For example, 1080 px at density 2.625 gives 411 dp after the int cast, and
     * the SDK picks a banner height for that width in the current orientation.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * bannerContainer and adHelper must already be set, as onCreate does before calling this. The
     * unit id comes from AppPrefs under BANNER_KEY, and each call adds one more banner view to the
     * container.
     */
    public void loadBannerAd() {
        // Step 1 - Create an AdView and set the ad unit ID on it.
        AdManagerAdView adView = new AdManagerAdView(this);
        // Size and unit id are set before loadAd, because the SDK needs both before a load can
        // start.
        adView.setAdSize(getAdSize());
        adView.setAdUnitId(adHelper.getString(AppPrefs.BANNER_KEY));

        // Step 4 - Load an ad into the AdView.
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The view is attached right after the request starts; loading finishes asynchronously
        // inside the view.
        bannerContainer.addView(adView);
    }

    /**
     * The Yes handler reads the pager's current index when Yes is pressed, not when the dialog
     * opened. Both buttons dismiss the dialog first.
     */
    public void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View alert_view = LayoutInflater.from(this).inflate(R.layout.image_confirmation_dialog, null);
        builder.setView(alert_view);

        final AlertDialog dialog = builder.create();
        RelativeLayout btnNo=alert_view.findViewById(R.id.btnNo);
        RelativeLayout btnYes=alert_view.findViewById(R.id.btnYes);
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Order matters: delete the file, drop it from the list, then rebuild the adapter. A file
        // that cannot be deleted stays in the list and on screen. The index read after the removal
        // still points at the slot the deleted image held, so the pager lands on the image that
        // followed it.
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (!fileList.get(viewPager.getCurrentItem()).delete()) {
                    return;
                }
                // getCurrentItem() returns an int, so this is the index overload of remove, not
                // remove(Object).
                fileList.remove(viewPager.getCurrentItem());
                int viewpagerCurrentItem = viewPager.getCurrentItem();
                adapter = new FullscreenImageAdapter(FullScreen_Imageview.this, fileList);
                viewPager.setAdapter(adapter);
                viewPager.setCurrentItem(viewpagerCurrentItem);

            }
        });

        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Fills a details dialog with metadata of the image on screen and places an ad in it according
     * to the ads status. All values are read once, when the dialog is built.
     */
    public void showDetailsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View alert_view = LayoutInflater.from(this).inflate(R.layout.image_dialog_details, null);
        builder.setView(alert_view);

        final CustomTextView tvPathValue = alert_view.findViewById(R.id.tvPathValue);
        final TextView tvTypeValue = alert_view.findViewById(R.id.tvTypeValue);
        final TextView tvSizeValue = alert_view.findViewById(R.id.tvSizeValue);
        final TextView tvResolutionValue = alert_view.findViewById(R.id.tvResolutionValue);
        final TextView tvDateValue = alert_view.findViewById(R.id.tvDateValue);
        final TextView tvTimeValue = alert_view.findViewById(R.id.tvTimeValue);
        ImageView img_qureka_one = alert_view.findViewById(R.id.img_qureka);
        RelativeLayout qurekaLayout = alert_view.findViewById(R.id.relative_qureka);

        final Dialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        File file = new File(fileList.get(viewPager.getCurrentItem()).getAbsolutePath());
        tvPathValue.setText(file.getAbsolutePath());


        // The type is the text after the last dot in the path with the dot stripped; for example
        // "/sdcard/Pictures/a.jpg" gives ".jpg" and then "jpg".
        tvTypeValue.setText(file.getAbsolutePath().substring(file.getAbsoluteFile().toString().lastIndexOf(".")).replace(".", ""));
        // Integer division gives whole kilobytes, so 250,000 bytes / 1024 shows "244 Kb", and a
        // file under 1024 bytes shows "0 Kb".
        Long length = file.length() / 1024;
        tvSizeValue.setText(Integer.parseInt(String.valueOf(length)) + " Kb");
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds, decodeFile reads only the image dimensions into options and
        // allocates no pixels. If the file cannot be decoded, outWidth and outHeight are set to
        // -1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        tvResolutionValue.setText(options.outWidth + " * " + options.outHeight);
        // lastModified is milliseconds since the epoch. The two formats split it into a
        // month-day-year date and a 12-hour time with seconds and an AM/PM marker.
        long date = file.lastModified();
        Date mDate = new Date(date);
        tvDateValue.setText(DateFormat.format("MMM dd, yyyy", mDate));
        tvTimeValue.setText(DateFormat.format("hh:mm:ss a", mDate));



        // The placeholder image opens Splash.primaryUrl in a custom tab that setPackage pins to
        // one browser package.
        img_qureka_one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                        customTabsIntent.intent.setPackage("com.android.chrome");
                        customTabsIntent.launchUrl(FullScreen_Imageview.this, Uri.parse(Splash.primaryUrl));
                    }
                }
        );



        TemplateView nativeTemplate = alert_view.findViewById(R.id.my_template);
        RelativeLayout nativeLayout = alert_view.findViewById(R.id.relative_native);

        // With status 0 the placeholder is hidden and a native ad is requested with the
        // GL_NATIVE_KEY unit. Its container is made visible only in onNativeAdLoaded, so a failed
        // load leaves it as the layout declares it and only logs the error.
        if (adHelper.getAdsStatus() == 0) {
            img_qureka_one.setVisibility(View.GONE);

            new AdLoader.Builder(this, adHelper.getString(AppPrefs.GL_NATIVE_KEY))
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            Log.e("NATIVE_ADS : ", "Loaded");
                            nativeLayout.setVisibility(View.VISIBLE);
                            nativeTemplate.setVisibility(View.VISIBLE);
                            nativeTemplate.setNativeAd(nativeAd);

                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            Log.e("NATIVE_ADS : ", "LoadAdError : " + adError.toString());
                        }

                        @Override
                        public void onAdClicked() {

                        }
                    })
                    .build().loadAd(new AdRequest.Builder().build());
        } else {
            // Any status other than 0 reaches this branch. With items, the dialog shows a
            // QurekaNativeAd and also builds a QurekaNativeAd.BannerAd on the activity's
            // bannerContainer each time the dialog opens. With none, the placeholder image shows
            // instead.
            List<AdItem> qurekaAdItems = MyApplication.getInstance().getAdItems();

            if (qurekaAdItems.size() > 0) {
                img_qureka_one.setVisibility(View.GONE);
                qurekaLayout.setVisibility(View.VISIBLE);

                new QurekaNativeAd(this, qurekaLayout, qurekaAdItems);
                new QurekaNativeAd.BannerAd(this, bannerContainer, qurekaAdItems);
            } else {
                qurekaLayout.setVisibility(View.GONE);
                img_qureka_one.setVisibility(View.VISIBLE);
            }
        }

        dialog.show();
    }

    /**
     * Acts only on request code 101, whatever the resultCode. Share's request code 33 passes
     * through with no further step.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returning from the custom tab opened by the edit button
        if(requestCode==101){
            // The index is read again on return, so the editor opens on whichever page is shown
            // now.
            String editpath=String.valueOf(fileList.get(viewPager.getCurrentItem()).getAbsoluteFile());
            Intent intent = new Intent(FullScreen_Imageview.this, EditImageActivityNew.class);
            intent.putExtra("path", editpath);
            startActivity(intent);
        }

    }

    /**
     * Returns the list, shortened by any deletes, under "fileList" with result code 100. setResult
     * must run before super.onBackPressed() finishes the activity. The intent only carries the
     * result; setResult does not launch All_images_show.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(FullScreen_Imageview.this, All_images_show.class);
        intent.putExtra("fileList", fileList);
        setResult(100, intent);
        Log.e("VIdeoList : ", fileList.size() + " onBackPressed");
        super.onBackPressed();
    }

    /**
     * The caller must pass a non-empty "fileList", because get(0) runs before any check. "Po" sets
     * the start page and defaults to 0. StoragePaths.currentPath is set to the folder of the first
     * image.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar, so the pager uses the full screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_full_screen_imageview);
        imagePath = getIntent().getStringExtra("video");
        startPosition = getIntent().getIntExtra("Po", 0);
        fileList = (ArrayList) getIntent().getSerializableExtra("fileList");
        StoragePaths.currentPath = String.valueOf(new File(fileList.get(0).getAbsolutePath()).getParent());

        backIcon = findViewById(R.id.iv_back);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        bannerContainer = findViewById(R.id.banner_container);
        adHelper = new AppPrefs(this);
        qurekaImage = findViewById(R.id.img_qureka);

        // Status 0 loads the banner. Status 1 uses QurekaNativeAd items, or shows the placeholder
        // when there are none. Any other value leaves the banner container and the placeholder as
        // the layout sets them.
        if (adHelper.getAdsStatus() == 0) {
            loadBannerAd();
            qurekaImage.setVisibility(View.GONE);
        } else if (adHelper.getAdsStatus() == 1) {
            List<AdItem> qurekaAdItems = MyApplication.getInstance().getAdItems();

            if (qurekaAdItems.size() > 0) {
                qurekaImage.setVisibility(View.GONE);

                new QurekaNativeAd.BannerAd(this, bannerContainer, qurekaAdItems);
            } else {
                qurekaImage.setVisibility(View.VISIBLE);
            }
        }

        // The placeholder drawable is loaded even when the image is hidden, so showing it later
        // needs no reload.
        Glide.with(this).load(R.drawable.ic_ad_banner_3).into(qurekaImage);
        qurekaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                customTabsIntent.intent.setPackage("com.android.chrome");
                customTabsIntent.launchUrl(FullScreen_Imageview.this, Uri.parse(Splash.primaryUrl));
            }
        });

        viewPager = findViewById(R.id.viewpager);
        adapter = new FullscreenImageAdapter(FullScreen_Imageview.this, fileList);
        viewPager.setAdapter(adapter);
        // ViewPager clamps the start index into the range 0 to count-1, so a "Po" past the end
        // opens on the last image.
        viewPager.setCurrentItem(startPosition);

        editLayout = findViewById(R.id.ll_edit);
        shareLayout = findViewById(R.id.ll_share);
        deleteLayout = findViewById(R.id.ll_delete);
        detailLayout = findViewById(R.id.ll_detail);

        editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once every image is deleted there is none to act on.
                if (fileList.isEmpty()) {
                    return;
                }

                // Status 0 shows the interstitial first and opens the editor only in onAdClosed,
                // reading the current page at that moment. Other statuses open Splash.secondaryUrl
                // in a custom tab with request 101, and onActivityResult then opens the editor.
                if (adHelper.getAdsStatus() == 0) {
                    InterstitialAdManager2.getInstance().showAd(FullScreen_Imageview.this, new InterstitialAdManager2.AdCallback() {
                        @Override
                        public void onAdClosed() {
                            String path = String.valueOf(fileList.get(viewPager.getCurrentItem()).getAbsoluteFile());
                            Intent intent = new Intent(FullScreen_Imageview.this, EditImageActivityNew.class);
                            intent.putExtra("path", path);
                            startActivity(intent);
                        }
                    });
                } else {
                    CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                    customTabsIntent.intent.setPackage("com.android.chrome");
                    customTabsIntent.intent.setData(Uri.parse(Splash.secondaryUrl));

                    startActivityForResult(customTabsIntent.intent, 101);
                }

            }
        });

        menuIcon = findViewById(R.id.iv_menu);
        menuCard = findViewById(R.id.cardMenuList);


        menuIcon.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {

                // Each tap toggles the menu card between shown and gone.
                if (menuCard.getVisibility() == View.VISIBLE) {
                    menuCard.setVisibility(View.GONE);
                } else {
                    menuCard.setVisibility(View.VISIBLE);
                }

            }
        });

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The authority is the package name plus ".provider" and must match a
                    // FileProvider declared for the app. The MIME type is always image/png,
                    // whatever the file's extension. Any exception, such as the one getUriForFile
                    // throws for a path outside the provider's roots, is only printed.
                    Uri uri = FileProvider.getUriForFile(FullScreen_Imageview.this, getPackageName() + ".provider", fileList.get(viewPager.getCurrentItem()));
                    Intent sharingIntent = new Intent();
                    sharingIntent.setAction(Intent.ACTION_SEND);
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    sharingIntent.setType("image/png");
                    startActivityForResult(Intent.createChooser(sharingIntent, "Share File"), 33);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // The delete dialog's Yes handler indexes fileList, so it is not opened once the
                // list is empty.
                if (fileList.isEmpty()) {
                    return;
                }


                FullScreen_Imageview.this.showDeleteDialog();


            }
        });

        detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The details dialog reads fileList at the current index, so it needs at least one
                // image.
                if (fileList.isEmpty()) {
                    return;
                }



                FullScreen_Imageview.this.showDetailsDialog();

            }
        });


    }
}
