/*
 * Shows a photo named by the "path" extra, applies edits to it, and saves or shares the result.
 * Glide decodes the file into originalBitmap, which sizes the container and is shown in meshView.
 * A tap on a tool opens a panel fragment in editImageFrame. The public setters store a value and
 * redraw: adjust and texture values rebuild a filter chain over currentBitmap, and smoothing
 * values run a background pass on the original whose result becomes the new currentBitmap. Brush
 * strokes are captured into a capped undo list, and Save or Share captures containerLayout to a
 * file through ImageSaver, with an ad or browser-tab step chosen by the stored ads status.
 */
package com.player.video.ImageEditor;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.player.video.AdItem;
import com.player.video.Ads.MyApplication;
import com.player.video.AppPrefs;
import com.player.video.InterstitialAdManager;
import com.player.video.InterstitialAdManager2;
import com.player.video.QurekaNativeAd;
import com.player.video.Splash;
import com.player.video.StoragePaths;
import com.player.video.ImageEditor.filter.advanced.FilterGroup;
import com.player.video.ImageEditor.filter.advanced.VignetteFilter;
import com.player.video.ImageEditor.filter.advanced.adjust.BrightnessFilter;
import com.player.video.ImageEditor.filter.advanced.adjust.ContrastFilter;
import com.player.video.ImageEditor.filter.advanced.adjust.ExposureFilter;
import com.player.video.ImageEditor.filter.advanced.adjust.Fade;
import com.player.video.ImageEditor.filter.advanced.adjust.SaturationFilter;
import com.player.video.ImageEditor.filter.advanced.adjust.SharpenFilter;
import com.player.video.ImageEditor.filter.advanced.adjust.Warmth;
import com.player.video.ImageEditor.filters.FilterFactory;
import com.player.video.ImageEditor.filters.FilterType;
import com.player.video.ImageEditor.editpanels.AdjustFragment;
import com.player.video.ImageEditor.editpanels.BeautyFragment;
import com.player.video.ImageEditor.editpanels.BorderFragment;
import com.player.video.ImageEditor.editpanels.BrushFragment;
import com.player.video.ImageEditor.editpanels.FilterFragment;
import com.player.video.ImageEditor.gpu.render.FilterProcessor;
import com.videoplayer.xvideoplayer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds every bitmap and every edit level, and each panel is built from the stored values, so a
 * panel reopened later starts where the last applied change left off.
 */
public class EditImageActivityNew extends AppCompatActivity
{
    private RelativeLayout drawContainer;
    private RelativeLayout layoutMain;
    private RelativeLayout botLayout;
    private RelativeLayout containerLayout;
    private LinearLayout backButton;
    private LinearLayout saveButton;
    private LinearLayout shareLayout;
    private LinearLayout toolbar;
    private ImageView cancelButton;
    private ImageView okButton;
    private ImageView saveDrawButton;
    private ProgressBar progressBar;
    private ImageView borderImage;

    private RecyclerView tabRecycler;
    private EditToolAdapter toolAdapter;
    /**
     * The decoded photo as loaded. Each smoothing run starts from a copy of it, the reset buttons
     * show it again, and setBorder reads its size.
     */
    private Bitmap originalBitmap;
    /**
     * Base that the adjust and texture chain is run on: the original at load, then the result of
     * the latest successful smoothing run.
     */
    private Bitmap currentBitmap;
    /**
     * Output of the last chain run that had at least one filter. It starts as the original and
     * keeps its value when a run adds no filter.
     */
    private Bitmap filteredBitmap;
    /**
     * Small centred square cut from the original by cropToSquare right after the image loads.
     */
    public Bitmap scaledBitmap;
    /**
     * Result of the most recent finished smoothing task, or null if that task produced no bitmap.
     */
    private Bitmap smoothedBitmap;
    private String imagePath;

    private MeshView meshView;
    private DrawView drawingView;
    private FrameLayout editImageFrame;

    private RelativeLayout.LayoutParams containerLayoutParams;

    /**
     * Captures of the drawing area taken after each stroke, oldest first and capped at ten. The
     * last entry is the one the save-draw thumbnail shows.
     */
    private ArrayList<Bitmap> undoBitmaps;
    /**
     * Captures taken off the undo list by undo, newest on top, so redo brings them back in reverse
     * order of removal.
     */
    private ArrayList<Bitmap> redoBitmaps;
    private RelativeLayout.LayoutParams shareLayoutParams;
    private final String instagramPackage = "com.instagram.android";
    private final String messengerPackage = "com.facebook.orca";
    private final String twitterPackage = "com.twitter.android";
    private final String facebookPackage = "com.facebook.katana";
    /**
     * Screen width in pixels, used as the container width when the photo is fitted by width.
     */
    private int screenWidth;
    /**
     * Final height in pixels of the share bar animation. It stays 0 until the runnable posted in
     * onCreate sets it.
     */
    private int shareHeight;
    /**
     * A new group is built on each applyFilters call, so it only ever holds filters for the
     * current levels.
     */
    private FilterGroup filterChain;
    private AmniXSkinSmooth skinSmoother;
    private int selectedTab = -1;
    private FilterProcessor filterProcessor;
    private AsyncTask smoothTask;
    /**
     * Working copies of detailLevel and strengthLevel for the smoothing run being set up; only the
     * value from the moved slider differs from the stored one.
     */
    private int smoothDetail;
    private int smoothStrength;

    /**
     * Runs when a stroke ends. It captures drawContainer as a bitmap, pushes it onto the undo list
     * and shows it on saveDrawButton as the latest state.
     */
    private DrawView.OnActionUpSaveListener drawListener = new DrawView.OnActionUpSaveListener()
    {

        @Override
        public void onActionUp()
        {
            Bitmap bitmap = ImageSaver.getInstance().captureView(drawContainer);
            // With ten entries already stored, the oldest capture is dropped before the new one is
            // added, so the list never passes ten; the new capture becomes entry 9.
            if (undoBitmaps.size() == 10)
            {
                undoBitmaps.remove(undoBitmaps.get(0));
                undoBitmaps.add(bitmap);
            }
            else
            {
                undoBitmaps.add(bitmap);
            }
            saveDrawButton.setImageBitmap(bitmap);
        }
    };

    /**
     * Back and Save go to their own handlers, while the save-draw button only closes an open
     * panel.
     */
    private View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            Log.d("edittrace", "onClick");
            if (v == backButton)
            {
                onBackPressed();
            }
            else if (v == saveButton)
            {
                saveImage();
            }
            else if (v == saveDrawButton)
            {
                // The panel is closed only while it is on screen. Mesh display and drawing are
                // switched off first, so the image is not left in an editing mode with no panel
                // open.
                if (editImageFrame.isShown())
                {
                    if (meshView.getShowing())
                    {
                        meshView.setShowing(false);
                    }
                    if (drawingView.getDrawEnabled()) {
                        drawingView.setDraw(false);
                    }
                    ViewAnimations.slideOutAndHide(editImageFrame, getSupportFragmentManager());
                }
            }
        }
    };

    private MeshView.OnMoveListener meshListener = new MeshView.OnMoveListener()
    {
        @Override
        public void onMoveStart()
        {
        }
    };

    private EditToolAdapter.OnToolClickListener adapterListener = new EditToolAdapter.OnToolClickListener()
    {
        @SuppressLint("WrongConstant")
        @Override
        public void onToolClick(int position)
        {
            // Positions: 0 white, 1 smooth, 2 texture, 3 draw, 4 frame, 5 adjust; any other
            // position does nothing. Each panel is built with the stored levels, so it opens at
            // the last applied values.
            switch (position)
            {
                // showFragment switches drawing off, so drawing is turned on only after it. In the
                // other order the brush panel would open with drawing disabled.
                case 3: // Draw
                    showFragment(new BrushFragment(brushSet, new BrushFragment.BrushActionListener()
                    {
                        @Override
                        public void onCancel()
                        {
                            onBackPressed();
                        }

                        @Override
                        public void onVipClick()
                        {
                            // Status 0 uses the second interstitial manager and any other status
                            // the first. Either way the panel closes only after the ad is
                            // dismissed, while Cancel closes it at once. The other panels follow
                            // the same pattern.
                            if (adManager.getAdsStatus() == 0) {
                                InterstitialAdManager2.getInstance().showAd(EditImageActivityNew.this, new InterstitialAdManager2.AdCallback() {
                                    @Override
                                    public void onAdClosed() {
                                        onBackPressed();
                                    }
                                });
                            } else {
                                InterstitialAdManager.getInstance().showAd(EditImageActivityNew.this, new InterstitialAdManager.AdClosedListener() {
                                    @Override
                                    public void onAdClosed() {
                                        onBackPressed();
                                    }
                                });
                            }
                        }
                    }));
                    drawingView.setDraw(true);
                    drawingView.setVisibility(View.VISIBLE);
                    drawingView.setStickerSet(brushSet);
                    break;
                case 4: // Frame
                    showFragment(new BorderFragment(borderIndex, new BorderFragment.BorderCallback()
                    {
                        @Override
                        public void onCancel()
                        {
                            onBackPressed();
                        }

                        @Override
                        public void onConfirm()
                        {
                            if (adManager.getAdsStatus() == 0) {
                                InterstitialAdManager2.getInstance().showAd(EditImageActivityNew.this, new InterstitialAdManager2.AdCallback() {
                                    @Override
                                    public void onAdClosed() {
                                        onBackPressed();
                                    }
                                });
                            } else {
                                InterstitialAdManager.getInstance().showAd(EditImageActivityNew.this, new InterstitialAdManager.AdClosedListener() {
                                    @Override
                                    public void onAdClosed() {
                                        onBackPressed();
                                    }
                                });
                            }
                        }
                    }));
                    break;
                case 2: // Texture
                    showFragment(new FilterFragment(texturePosition, new FilterFragment.FilterActionListener()
                    {
                        @Override
                        public void onCancel()
                        {
                            onBackPressed();
                        }

                        @Override
                        public void onVipClick()
                        {
                            if (adManager.getAdsStatus() == 0) {
                                InterstitialAdManager2.getInstance().showAd(EditImageActivityNew.this, new InterstitialAdManager2.AdCallback() {
                                    @Override
                                    public void onAdClosed() {
                                        onBackPressed();
                                    }
                                });
                            } else {
                                InterstitialAdManager.getInstance().showAd(EditImageActivityNew.this, new InterstitialAdManager.AdClosedListener() {
                                    @Override
                                    public void onAdClosed() {
                                        onBackPressed();
                                    }
                                });
                            }
                        }
                    }));
                    break;
                case 0: // Beauty
                    // Beauty panel of type 1, seeded with detailLevel. Its value reaches
                    // applySmoothing as type 1, which changes the detail setting.
                    showFragment(new BeautyFragment(1, detailLevel, new BeautyFragment.BeautyCallback()
                    {
                        @Override
                        public void onCancel()
                        {
                            onBackPressed();
                        }

                        @Override
                        public void onConfirm()
                        {
                            if (adManager.getAdsStatus() == 0) {
                                InterstitialAdManager2.getInstance().showAd(EditImageActivityNew.this, new InterstitialAdManager2.AdCallback() {
                                    @Override
                                    public void onAdClosed() {
                                        onBackPressed();
                                    }
                                });
                            } else {
                                InterstitialAdManager.getInstance().showAd(EditImageActivityNew.this, new InterstitialAdManager.AdClosedListener() {
                                    @Override
                                    public void onAdClosed() {
                                        onBackPressed();
                                    }
                                });
                            }
                        }

                        @Override
                        public void onReset() {
                            // Only the displayed bitmap goes back to the original. detailLevel,
                            // strengthLevel and currentBitmap keep their values, so the next filter
                            // change shows the smoothed image again.
                            meshView.setBitmap(originalBitmap, true);
                        }
                    }));
                    break;

                case 1:
                    // Type 2, seeded with strengthLevel. applySmoothing treats any type other than
                    // 1 as strength, so this panel drives smoothing strength.
                    showFragment(new BeautyFragment(2, strengthLevel, new BeautyFragment.BeautyCallback()
                    {
                        @Override
                        public void onCancel()
                        {
                            onBackPressed();
                        }

                        @Override
                        public void onConfirm()
                        {
                            if (adManager.getAdsStatus() == 0) {
                                InterstitialAdManager2.getInstance().showAd(EditImageActivityNew.this, new InterstitialAdManager2.AdCallback() {
                                    @Override
                                    public void onAdClosed() {
                                        onBackPressed();
                                    }
                                });
                            } else {
                                InterstitialAdManager.getInstance().showAd(EditImageActivityNew.this, new InterstitialAdManager.AdClosedListener() {
                                    @Override
                                    public void onAdClosed() {
                                        onBackPressed();
                                    }
                                });
                            }
                        }

                        @Override
                        public void onReset()
                        {
                            meshView.setBitmap(originalBitmap, true);
                        }
                    })); // smoothing strength
                    break;
                case 5: // Adjust
                    // The seven stored levels are passed in this order: saturation, brightness,
                    // contrast, exposure, warmth, sharpness, fade. This differs from the 0-6
                    // numbering used by setAdjustmentValue, which starts with brightness.
                    showFragment(new AdjustFragment
                            (saturationLevel, brightnessLevel, contrastLevel,
                                    exposureLevel, warmthLevel, sharpnessLevel,
                                    fadeLevel, new AdjustFragment.AdjustCallback()
                            {
                                @Override
                                public void onCancel()
                                {
                                    onBackPressed();
                                }

                                @Override
                                public void onConfirm()
                                {
                                    if (adManager.getAdsStatus() == 0) {
                                        InterstitialAdManager2.getInstance().showAd(EditImageActivityNew.this, new InterstitialAdManager2.AdCallback() {
                                            @Override
                                            public void onAdClosed() {
                                                onBackPressed();
                                            }
                                        });
                                    } else {
                                        InterstitialAdManager.getInstance().showAd(EditImageActivityNew.this, new InterstitialAdManager.AdClosedListener() {
                                            @Override
                                            public void onAdClosed() {
                                                onBackPressed();
                                            }
                                        });
                                    }
                                }
                            }));
                    break;
            }
        }
    };

    /**
     * Handles the return from the browser tab that saveImage opens with request code 101.
     * resultCode is not checked, so the save runs however the tab was left.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            if (meshView.getShowing()) {
                meshView.setShowing(false);
            }
            // Same reset as the ad path in saveImage: mesh display and the panel are closed before
            // the capture is taken.
            pendingFlag = 0;
            selectedTab = -1;
            if (editImageFrame.getVisibility() == View.VISIBLE)
            {
                ViewAnimations.slideOutAndHide(editImageFrame, getSupportFragmentManager());
            }
            // Captures containerLayout as it is now shown and saves it. Unlike the ad path, the
            // activity stays open afterwards.
            ImageSaver.getInstance().saveBitmap(EditImageActivityNew.this,
                    ImageSaver.getInstance().captureView(containerLayout), "", true, new ImageSaver.SaveCallback()
                    {
                        @SuppressLint("WrongConstant")
                        @Override
                        public void onSaved(File savedFile)
                        {
                            Toast.makeText(EditImageActivityNew.this, "Success", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    AppPrefs adManager;
    RelativeLayout bannerContainer;
    ImageView promoImage;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_edit_image_new);


        // A fixed promo image opens Splash.primaryUrl in a custom tab pinned to one package.
        promoImage = findViewById(R.id.img_qureka);
        Glide.with(this)
                .load(R.drawable.ic_ad_banner_1)
                .into(promoImage);

        promoImage.setOnClickListener(view -> {
            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                    .build();
            customTabsIntent.intent.setPackage("com.android.chrome");

            customTabsIntent.launchUrl(this, Uri.parse(Splash.primaryUrl));
        });

        adManager = new AppPrefs(this);
        bannerContainer = findViewById(R.id.banner_container);

        // Ads status 0 shows an adaptive banner and hides the promo. Status 1 builds a native
        // banner from the application's ad items, or shows the promo when there are none. Any
        // other status leaves the promo at its layout visibility and loads no banner.
        if(adManager.getAdsStatus() == 0)
        {
            loadBannerAd();
            promoImage.setVisibility(View.GONE);
        }else if(adManager.getAdsStatus() == 1)
        {
            List<AdItem> adItems = MyApplication.getInstance().getAdItems();

            if(adItems.size() > 0)
            {
                promoImage.setVisibility(View.GONE);
                new QurekaNativeAd.BannerAd(this, bannerContainer, adItems);
            }else {
                promoImage.setVisibility(View.VISIBLE);
            }
        }

        // readImagePath must come before loadImage, which reads imagePath. initViews must come
        // before bindClickListeners and loadImage, which use the views and the adapter it creates.
        readImagePath();
        initViews();
        bindClickListeners();
        loadImage();
        // The share bar height is set in a posted runnable, after the first layout pass. Until
        // then shareHeight is 0, and showShareLayout would animate from 0 to 0.
        botLayout.post(new Runnable()
        {
            @Override
            public void run()
            {
                shareHeight = 60;
            }
        });
    }

    /**
     * Builds a banner sized by getAdSize, with its unit id read from preferences. The view is
     * added to bannerContainer right after the request is sent, before the ad has loaded.
     */
    public void loadBannerAd()
    {
        AdManagerAdView adView = new AdManagerAdView(this);
        adView.setAdSize(getAdSize());
        adView.setAdUnitId(adManager.getString(AppPrefs.BANNER_KEY));
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        adView.loadAd(adRequest);
        bannerContainer.addView(adView);
    }


    /**
     * Swaps the toolbar for the share bar and runs two 500 ms animations together: the height
     * grows from 0 to shareHeight while translationY moves down by the same amount.
     */
    @SuppressLint("WrongConstant")
    private void showShareLayout()
    {
        toolbar.setVisibility(View.GONE);
        shareLayout.setVisibility(View.VISIBLE);
        ValueAnimator heightAnimator = ValueAnimator.ofInt(0, shareHeight);
        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                // Each frame writes the height into the shared layout params and calls
                // requestLayout, because changing the params alone does not resize the view; with
                // shareHeight 60 the last frame sets 60.
                int value = (int) animation.getAnimatedValue();
                Log.d("edittrace", value + " value");
                shareLayoutParams.height = value;
                shareLayout.requestLayout();
                backButton.setVisibility(View.INVISIBLE);
            }
        });
        heightAnimator.setDuration(500);
        heightAnimator.start();
        ObjectAnimator.ofFloat(shareLayout, "translationY", 0, shareHeight)
                .setDuration(500)
                .start();
    }

    /**
     * Saves the edited picture as Save does and sends the saved JPEG to the given app; a toast
     * says so when that app is not installed.
     */
    private void shareImage(final String packageName)
    {
        ImageSaver.getInstance().saveBitmap(EditImageActivityNew.this,
                ImageSaver.getInstance().captureView(containerLayout), "", true, new ImageSaver.SaveCallback()
                {
                    @Override
                    public void onSaved(File savedFile)
                    {
                        // The send intent is pinned to one package, so a missing app makes
                        // startActivity throw ActivityNotFoundException instead of showing a
                        // chooser.
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/jpeg");
                        shareIntent.setPackage(packageName);
                        // The file is sent as a content URI. Its authority, the app package plus
                        // ".provider", must match a FileProvider declared for this app, and the
                        // read grant lets the receiving app open it.
                        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(EditImageActivityNew.this,
                                getPackageName() + ".provider", savedFile));
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try
                        {
                            startActivity(shareIntent);
                        }
                        catch (ActivityNotFoundException e)
                        {
                            Toast.makeText(EditImageActivityNew.this, "App not installed", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * The anchored adaptive banner takes its width in dp, which is pixel width divided by density.
     * For example, 1080 px at density 2.625 gives 411.43, truncated to 411.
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
     * The intent must carry "path", since new File(null) throws NullPointerException. The parent
     * folder goes into the static StoragePaths.currentPath; a path with no parent stores the text
     * "null", because String.valueOf turns a null parent into that word.
     */
    private void readImagePath()
    {
        imagePath = getIntent().getStringExtra("path");
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;

        File imgFile = new  File(imagePath);
        String path = String.valueOf(imgFile.getParent());

        Log.e("pathImage_getParent : ", String.valueOf(imgFile.getParent()));

        StoragePaths.currentPath = path;
    }

    /**
     * Each share icon calls shareImage with one of the four package constants, so every share
     * first saves a new file.
     */
    private void bindClickListeners()
    {
        backButton.setOnClickListener(clickListener);
        saveButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        okButton.setOnClickListener(clickListener);
        meshView.setOnMove(meshListener);
        drawingView.setOnActionUpSave(drawListener);
        saveDrawButton.setOnClickListener(clickListener);
        findViewById(R.id.imgShareInstagram).setOnClickListener(v -> shareImage(instagramPackage));
        findViewById(R.id.imgShareMessenger).setOnClickListener(v -> shareImage(messengerPackage));
        findViewById(R.id.imgShareTwitter).setOnClickListener(v -> shareImage(twitterPackage));
        findViewById(R.id.imgShareFacebook).setOnClickListener(v -> shareImage(facebookPackage));
    }

    /**
     * The undo and redo lists, smoother and filter processor are created before any listener is
     * bound. The layout params of the container and share bar are kept so that loadImage and
     * showShareLayout can resize those views in place.
     */
    private void initViews()
    {
        undoBitmaps = new ArrayList<>();
        redoBitmaps = new ArrayList<>();
        skinSmoother = AmniXSkinSmooth.getInstance();
        filterProcessor = new FilterProcessor(this);

        layoutMain = findViewById(R.id.layoutMain);
        backButton = findViewById(R.id.imgBack);
        cancelButton = findViewById(R.id.imgCancel);
        saveButton = findViewById(R.id.imgSave);
        okButton = findViewById(R.id.imgOk);
        containerLayout = findViewById(R.id.rltContainer);
        meshView = findViewById(R.id.meshView);
        drawContainer = findViewById(R.id.rltDraw);
        saveDrawButton = findViewById(R.id.imgSaveDraw);

        drawingView = findViewById(R.id.drawingView);
        borderImage = findViewById(R.id.imgBorder);
        progressBar = findViewById(R.id.progressBar);
        tabRecycler = findViewById(R.id.rcvTabEdit);
        editImageFrame = findViewById(R.id.frameEditImage);
        containerLayoutParams = (RelativeLayout.LayoutParams) containerLayout.getLayoutParams();
        toolAdapter = new EditToolAdapter(this, adapterListener);
        toolbar = findViewById(R.id.toolbar);
        shareLayout = findViewById(R.id.layoutShare);
        shareLayoutParams = (RelativeLayout.LayoutParams) shareLayout.getLayoutParams();
        botLayout = findViewById(R.id.layoutBot);
    }

    /**
     * Decodes with no disk or memory cache, so each open reads the file again. The listener
     * returns true, so Glide does not put the bitmap into meshView itself; the code does that with
     * setBitmap.
     */
    @SuppressLint("WrongConstant")
    private void loadImage()
    {
        tabRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        tabRecycler.setAdapter(toolAdapter);

        Glide.with(this)
                .asBitmap()
                .load(imagePath)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .listener(new RequestListener<Bitmap>()
                {
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource)
                    {
                        // Asked for as a bitmap, so an animated image arrives as its first frame.
                        originalBitmap = resource;


                        scaledBitmap = cropToSquare(originalBitmap);

                        // Fit by width: the container takes the screen width and its height
                        // follows the aspect ratio. A 4000x3000 photo on a 1080 px wide screen
                        // gets 1080x810.
                        if (getFitOrientation(originalBitmap) == 0)
                        {
                            containerLayoutParams.width = screenWidth;
                            containerLayoutParams.height = (screenWidth * originalBitmap.getHeight()) / originalBitmap.getWidth();
                            containerLayout.requestLayout();
                        }
                        else
                        {
                            // Fit by height waits for layoutMain to be laid out, then gives the
                            // container its full height and a width from the aspect ratio. A
                            // 3000x4000 photo in a 1500 px tall area gets 1125x1500.
                            layoutMain.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    containerLayoutParams.height = layoutMain.getHeight();
                                    containerLayoutParams.width = layoutMain.getHeight() * originalBitmap.getWidth() / originalBitmap.getHeight();
                                    containerLayout.requestLayout();
                                }
                            });
                        }

                        // The filter base and the last filtered output both start as the original,
                        // so the first adjustment works on the unedited photo.
                        filteredBitmap = originalBitmap;
                        currentBitmap = originalBitmap;
                        meshView.setBitmap(originalBitmap, true);

                        return true;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource)
                    {
                        // Returning false lets Glide's normal failure handling run. No bitmap
                        // fields are set, so they stay null, and the tools, which need them, are
                        // hidden.
                        tabRecycler.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(meshView);


    }

    /**
     * Compares how far the bitmap exceeds the layout on each axis. 0 means width is the tighter
     * limit and the photo is fitted by width; 1 means it is fitted by height. A 4000x3000 bitmap
     * in a 1080x1600 area gives 3.70 against 1.875, so 0; a tie gives 1.
     */
    private int getFitOrientation(Bitmap bitmap)
    {
        float bw = (float) bitmap.getWidth() / (float) layoutMain.getWidth();
        float bh = (float) bitmap.getHeight() / (float) layoutMain.getHeight();

        if (bw > bh)
        {
            return 0;
        }
        return 1;
    }

    /**
     * Shrinks the bitmap by a whole factor so its short side is near 160 px, then cuts the centred
     * square of that side. For 1200x800 the factor is 800/160 = 5, the scaled size is 240x160, and
     * the 160 px square starts at x = 120 - 80 = 40. A short side under 160 gives factor 0, so the
     * square is cut at full size.
     */
    private Bitmap cropToSquare(Bitmap srcBmp)
    {
        int smallSize;
        if (srcBmp.getWidth() > srcBmp.getHeight())
        {
            smallSize = srcBmp.getHeight() / 160;
        }
        else
        {
            smallSize = srcBmp.getWidth() / 160;
        }
        if (smallSize != 0)
        {
            // Integer division leaves the short side between 160 and 319 px. For example, 319
            // gives factor 1 and stays 319, while 320 gives factor 2 and becomes 160.
            srcBmp = Bitmap.createScaledBitmap(srcBmp, srcBmp.getWidth() / smallSize, srcBmp.getHeight() / smallSize, false);
            if (srcBmp.getWidth() >= srcBmp.getHeight())
            {
                return Bitmap.createBitmap(srcBmp, srcBmp.getWidth() / 2 - srcBmp.getHeight() / 2, 0, srcBmp.getHeight(), srcBmp.getHeight());
            }
            else
            {
                return Bitmap.createBitmap(srcBmp, 0, srcBmp.getHeight() / 2 - srcBmp.getWidth() / 2, srcBmp.getWidth(), srcBmp.getWidth());
            }

        }
        else
        {
            srcBmp = Bitmap.createScaledBitmap(srcBmp, srcBmp.getWidth(), srcBmp.getHeight(), false);
            if (srcBmp.getWidth() >= srcBmp.getHeight())
            {
                return Bitmap.createBitmap(srcBmp, srcBmp.getWidth() / 2 - srcBmp.getHeight() / 2, 0, srcBmp.getHeight(), srcBmp.getHeight());
            }
            else
            {
                return Bitmap.createBitmap(srcBmp, 0, srcBmp.getHeight() / 2 - srcBmp.getWidth() / 2, srcBmp.getWidth(), srcBmp.getWidth());
            }
        }
    }

    /**
     * Asks for confirmation first. With status 0, OK shows an interstitial and then saves and
     * closes. With any other status it opens Splash.secondaryUrl for result 101, and
     * onActivityResult saves. Share opens the share bar, and Cancel does nothing.
     */
    private void saveImage()
    {
        ExitAdDialog.show(this, "Save", new ExitAdDialog.ExitDialogListener()
        {
            @Override
            public void onOk()
            {
                if (adManager.getAdsStatus() == 0) {
                    InterstitialAdManager2.getInstance().showAd(EditImageActivityNew.this, new InterstitialAdManager2.AdCallback() {
                        @Override
                        public void onAdClosed() {
                            if (meshView.getShowing()) {
                                meshView.setShowing(false);
                            }
                            pendingFlag = 0;
                            selectedTab = -1;
                            if (editImageFrame.getVisibility() == View.VISIBLE) {
                                ViewAnimations.slideOutAndHide(editImageFrame, getSupportFragmentManager());
                            }
                            ImageSaver.getInstance().saveBitmap(EditImageActivityNew.this,
                                    ImageSaver.getInstance().captureView(containerLayout), "", true, new ImageSaver.SaveCallback() {
                                        @SuppressLint("WrongConstant")
                                        @Override
                                        public void onSaved(File savedFile) {
                                            Toast.makeText(EditImageActivityNew.this, "Success", Toast.LENGTH_SHORT).show();
                                            // onBackPressed closes a panel that is still shown, or
                                            // leaves the screen, and finish then makes sure the
                                            // activity ends in either case.
                                            onBackPressed();
                                            finish();
                                        }
                                    });
                        }
                    });
                } else {
                    CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                            .build();
                    customTabsIntent.intent.setPackage("com.android.chrome");
                    customTabsIntent.intent.setData(Uri.parse(Splash.secondaryUrl));
                    // Request code 101 ties this launch to onActivityResult, which does the save
                    // when the tab returns.
                    startActivityForResult(customTabsIntent.intent, 101);
                }
            }

            @Override
            public void onCancel()
            {
            }

            @Override
            public void onShare() {

                showShareLayout();
            }

        });
    }





    /**
     * The defaults are the neutral values: at brightness 50, contrast 50, saturation 50, exposure
     * 100, warmth 50, sharpness 30 and fade 0, applyFilters adds no filter for that setting.
     */
    private int brightnessLevel = 50;
    private int contrastLevel = 50;
    private int saturationLevel = 50;
    private int fadeLevel;
    private int exposureLevel = 100;
    private int warmthLevel = 50;
    private int sharpnessLevel = 30;
    private int vignetteLevel;
    /**
     * strengthLevel and detailLevel hold the last values from a successful smoothing run; they
     * seed the two beauty panels and the next run.
     */
    private int strengthLevel;
    private int detailLevel;
    private FilterType textureConfig;
    /**
     * Zero means no texture; textureConfig is read only when this is non-zero.
     */
    private int texturePosition;
    /**
     * Index 0 means no border overlay.
     */
    private int borderIndex ;
    private int brushSet;

    // Method to apply filters
    private void applyFilters(Bitmap baseBitmap) {
        // Before the image has loaded there is nothing to filter; the levels are kept.
        if (baseBitmap == null) {
            return;
        }
        // A fresh chain is built from the stored levels on every call, so effects do not stack:
        // moving brightness from 60 to 70 filters baseBitmap once at 70. The texture goes first,
        // then the adjustments in this fixed order.
        filterChain = new FilterGroup();

        if (texturePosition != 0) {
            filterChain.addFilter(FilterFactory.createFilter(textureConfig, this));
        }
        if (brightnessLevel != 50) {
            // Maps 0-100 to -0.5 to 0.5 with 0 as neutral; 75 gives 0.25.
            filterChain.addFilter(new BrightnessFilter(brightnessLevel / 100.0f - 0.5f));
        }

        if (contrastLevel != 50) {
            // Maps 0-100 to 0.5 to 1.5 around 1.0; 80 gives 1.3.
            filterChain.addFilter(new ContrastFilter(contrastLevel / 100.0f + 0.5f));
        }

        if (saturationLevel != 50) {
            // Same -0.5 to 0.5 range as brightness; 20 gives -0.3.
            filterChain.addFilter(new SaturationFilter(saturationLevel / 100.0f - 0.5f));
        }

        if (exposureLevel != 100) {
            // Level 100, the neutral value that is skipped, maps to 1.0; 150 gives 1.5.
            filterChain.addFilter(new ExposureFilter(exposureLevel / 100.0f));
        }

        if (warmthLevel != 50) {
            // Maps 0-100 to -1 to 1; 75 gives 0.5 and 0 gives -1.
            filterChain.addFilter(new Warmth(warmthLevel / 50.0f - 1.0f));
        }

        if (vignetteLevel != 0) {
            filterChain.addFilter(new VignetteFilter(new PointF(0.5f, 0.5f), new float[]{0.0f, 0.0f, 0.0f}, 0.75f - vignetteLevel * 75.0f / 10000f, 0.75f));
        }

        if (sharpnessLevel != 30) {
            // The skipped default 30 maps to 5000; 50 gives 7000 and 0 gives 2000.
            filterChain.addFilter(new SharpenFilter(sharpnessLevel * 100.0f + 2000.0f, 0.0f));
        }

        if (fadeLevel != 0) {
            // Level 0 would map to 1.0 and is skipped; 40 gives 0.6.
            filterChain.addFilter(new Fade(0.0f, 1.0f - fadeLevel / 100.0f));
        }

        // The processor is initialised and given the base before every run. Only a non-empty chain
        // replaces filteredBitmap; with no filters the base is shown as it is.
        if (filterChain.getFilterCount() > 0) {

            filterProcessor.init();
            filterProcessor.setSource(baseBitmap);
            filterProcessor.process(filterChain);
            filteredBitmap = filterProcessor.getOutput();

            meshView.setBitmap(filteredBitmap, false);
        } else {
            // No filters applied, show the base bitmap as is
            meshView.setBitmap(baseBitmap, false);
        }
    }

    /**
     * Applies an adjustment value based on the type.
     * Types: 0 - Brightness, 1 - Contrast, 2 - Saturation, 3 - Exposure, 4 - Warmth, 5 - Sharpness, 6 - Fade
     */
    public void setAdjustmentValue(int type, int value) {
        // Stores one adjust value by type and then re-filters currentBitmap. An unknown type
        // changes no level but still reruns the chain.
        switch (type) {
            case 0:
                brightnessLevel = value;
                break;
            case 1:
                contrastLevel = value;
                break;
            case 2:
                saturationLevel = value;
                break;
            case 3:
                exposureLevel = value;
                break;
            case 4:
                warmthLevel = value;
                break;
            case 5:
                sharpnessLevel = value;
                break;
            case 6:
                fadeLevel = value;
                break;
        }
        applyFilters(currentBitmap);
    }
    /**
     * Stores the index so the border panel reopens on it. Index 0 clears the overlay; any other
     * index composes a border at the original bitmap's pixel size, so the image must have loaded
     * first.
     */
    public void setBorder(int index)
    {
        borderIndex = index;
        if (index == 0)
        {
            borderImage.setImageBitmap(null);
        }
        else
        {
            borderImage.setImageBitmap(AssetImages.composeBorder(this, originalBitmap.getWidth(), originalBitmap.getHeight(), index));
        }
    }

    /**
     * Starts from the stored detail and strength, puts the new value in place of one of them, and
     * smooths in the background. The panel's level is committed only when a bitmap comes back. The
     * progress bar shows until the run finishes.
     */
    @SuppressLint("WrongConstant")
    public void applySmoothing(int type, int level)
    {
        smoothDetail = detailLevel;
        smoothStrength = strengthLevel;

        // Type 1 drives the detail value stored as detailLevel; any other type drives the strength
        // stored as strengthLevel.
        if (type == 1)
            smoothDetail = level;
        else
            smoothStrength = level;

        Log.e("onSlide process ", " : " + level);

        progressBar.setVisibility(View.VISIBLE);

        // Each run keeps its own levels and result; a later slider move rewrites the fields.
        final int strength = smoothStrength;
        final int detail = smoothDetail;
        // execute() queues on AsyncTask's serial executor, so runs started by quick slider moves
        // finish in the order they began, and the last one decides the stored level.
        smoothTask = new AsyncTask<Void, Void, Bitmap>()
        {
            @Override
            protected Bitmap doInBackground(Void... voids)
            {
                // Input is a fresh ARGB_8888 copy of the original, so smoothing never builds on an
                // earlier smoothed result. Strength is multiplied by 100 and detail is passed
                // unchanged, so strength 4 and detail 7 give 400 and 7.
                skinSmoother.setInput(originalBitmap.copy(Bitmap.Config.ARGB_8888,false),false);
                skinSmoother.reset();
                skinSmoother.setParams(strength * 100, detail);
                skinSmoother.setSmoothing(strength * 100);
                skinSmoother.setDetailLevel(detail);

                Bitmap output = skinSmoother.getOutput();

                // The output is taken before release. Each run sets the smoother up again with
                // setInput and reset, so releasing at the end does not affect the next run.
                skinSmoother.release();
                return output;
            }

            @Override
            protected void onPostExecute(Bitmap result)
            {
                // Runs on the main thread, so it can change views and the bitmap fields the other
                // methods read.
                super.onPostExecute(result);
                smoothedBitmap = result;

                if(progressBar.getVisibility() == View.VISIBLE)
                {
                    progressBar.setVisibility(View.GONE);
                }

                if (smoothedBitmap != null)
                {
                    // Texture and adjustments are applied again on top of the smoothed image, so a
                    // smoothing change keeps the other edits.
                    applyFilters(smoothedBitmap);

                    // detailLevel or strengthLevel is committed only after a successful run. A run
                    // that returns no bitmap leaves the stored levels and currentBitmap as they
                    // were.
                    applySlideValue(type,level);
                }
                else
                {
                    Toast.makeText(EditImageActivityNew.this, "Unable to Process!",
                            Toast.LENGTH_LONG).show();
                }
            }
        }.execute();

    }

    /**
     * Commits the slider value to detailLevel or strengthLevel and makes the smoothed bitmap the
     * base, so later adjust or texture changes filter the smoothed image.
     */
    private void applySlideValue(int type, int level)
    {
        if (type == 1)
            detailLevel = level;
        else
            strengthLevel = level;

        Log.e("onSlide_process", " : " + level);

        if (smoothedBitmap != null)
        {
            currentBitmap = smoothedBitmap;
        }
    }

    /**
     * Stores the set so the brush panel reopens on it, and passes it to the drawing view straight
     * away.
     */
    public void setBrushSet(int set)
    {
        brushSet = set;
        drawingView.setStickerSet(set);
    }





    public void setTexture(int position, FilterType filterType) {
        // The position is kept as texturePosition, and a position of 0 means applyFilters adds no
        // texture filter.
        texturePosition = position;
        // FilterFactory builds the texture filter from this config on every applyFilters run while
        // texturePosition is non-zero.
        textureConfig = filterType;
        applyFilters(currentBitmap);
    }

    /**
     * Moves the newest redo capture back onto the undo list and shows it as the thumbnail. Only
     * the lists and the thumbnail change here; with an empty redo list nothing changes.
     */
    public void redo()
    {
        if (redoBitmaps.size() > 0)
        {
            int index = redoBitmaps.size() - 1;
            undoBitmaps.add(redoBitmaps.get(index));
            redoBitmaps.remove(redoBitmaps.get(index));
            saveDrawButton.setImageBitmap(undoBitmaps.get(undoBitmaps.size() - 1));
        }

        DebugLog.log(undoBitmaps.size() + " " + redoBitmaps.size());
    }

    /**
     * Moves the newest capture to the redo list and shows the one before it. With three captures,
     * entry 2 moves and entry 1 is shown; undoing the last one clears the thumbnail. Only the
     * lists and the thumbnail change here.
     */
    public void undo()
    {
        if (undoBitmaps.size() > 0)
        {
            int index = undoBitmaps.size() - 1;
            redoBitmaps.add(undoBitmaps.get(index));
            undoBitmaps.remove(undoBitmaps.get(index));
            if (index == 0)
            {
                saveDrawButton.setImageBitmap(null);
            }
            else
            {
                saveDrawButton.setImageBitmap(undoBitmaps.get(index - 1));
            }
        }

        DebugLog.log(undoBitmaps.size() + " " + redoBitmaps.size());
    }

    private int pendingFlag = 0;

    /**
     * Switches drawing and mesh display off, slides the panel frame up and replaces its content,
     * so only one panel fragment is shown at a time.
     */
    private void showFragment(Fragment fragment) {
        if (drawingView.getDrawEnabled()) {
            drawingView.setDraw(false);
        }
        if (meshView.getShowing())
        {
            meshView.setShowing(false);
        }
        ViewAnimations.slideUpIn(editImageFrame);


        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frameEditImage, fragment)
                .commit();
    }

    /**
     * Back first closes an open panel, switching off mesh display and drawing, and leaves the
     * screen only when no panel is shown. Each panel's Cancel calls this to close itself.
     */
    @Override
    public void onBackPressed()
    {
        if (editImageFrame.isShown())
        {
            if (meshView.getShowing())
            {
                meshView.setShowing(false);
            }
            if (drawingView.getDrawEnabled()) {
                drawingView.setDraw(false);
            }
            ViewAnimations.slideOutAndHide(editImageFrame, getSupportFragmentManager());
        }
        else
        {
            super.onBackPressed();
        }
    }
}
