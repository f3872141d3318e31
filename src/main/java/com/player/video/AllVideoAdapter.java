/*
 * Binds a mixed list of video file paths and "ad" placeholder strings to a RecyclerView, choosing
 * a row type for each entry and an ad source from the stored ads status. Video rows load a Glide
 * thumbnail. A tap either opens the player after an interstitial or forwards to the listener, and
 * a second button opens a bottom sheet for hiding, unhiding or sharing. Hide and unhide ask for
 * confirmation in an alert, move the file with FileMoveTask and, once that completes, remove the
 * row and refresh the whole list. prefs and adList are only assigned in onCreateViewHolder, so
 * binding and the options sheet rely on RecyclerView having created a holder first.
 */
package com.player.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.player.video.Ads.MyApplication;
import com.player.video.Hidden.FileMoveTask;
import com.player.video.Hidden.MoveCallback;
import com.videoplayer.xvideoplayer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AllVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives taps on a video row when the ads status is 1, with the row's path as a string, the
     * full videoFiles list and the adapter position.
     */
    public interface OnVideoSelectedListener {
        void onVideoClick(String path, ArrayList<File> videoFiles, int position);
    }

    String TAG = "Adapter_AllVideoShowAdmob";
    /**
     * Paths handed to FileMoveTask; it is cleared and refilled with the single tapped path each
     * time hide or unhide is chosen, so one move action carries one path.
     */
    ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Drawables for the image on ad rows; one is picked at random on every bind, using minIndex
     * and maxIndex as bounds.
     */
    int[] adImages = {
            R.drawable.ic_native_1,
            R.drawable.ic_native_2,
            R.drawable.ic_native_3
    };

    /**
     * minIndex and maxIndex bound the random pick into adImages, so both must stay valid indexes
     * of its three entries.
     */
    int minIndex = 0; // Minimum index
    int maxIndex = 2;  // Maximum index
    /**
     * Backing list for the rows: the exact string "ad" marks an ad row, and any other entry is
     * used as a video path through String.valueOf. Rows are removed from it directly after a hide
     * or unhide completes.
     */
    List<Object> items;
    /**
     * Ad entries for the alternative ad card, fetched again from MyApplication on every
     * onCreateViewHolder.
     */
    List<AdItem> adList;
    /**
     * True when listing hidden videos; it switches the sheet to Unhide, removes Share, and is
     * passed on to FileMoveTask.
     */
    boolean hiddenMode;

    AppPrefs prefs;

    /**
     * Passed as-is to the player intent and to the listener, together with the adapter position.
     */
    ArrayList<File> videoFiles = new ArrayList<>();
    Context context;
    OnVideoSelectedListener listener;

    public AllVideoAdapter(Context context, ArrayList<File> videoFiles, List<Object> items, boolean hiddenMode, OnVideoSelectedListener listener) {
        this.videoFiles = videoFiles;
        this.context = context;
        this.items = items;
        this.hiddenMode = hiddenMode;
        this.listener = listener;
    }

    /**
     * Both click handlers below capture position, so it refers to the row index that was current
     * when the sheet was opened.
     */
    private void showOptionsDialog(int position) {

        final BottomSheetDialog sheetDialog = new BottomSheetDialog(context, R.style.SheetDialog);
        sheetDialog.setContentView(R.layout.bottom_sheet_dialog_hide);
        sheetDialog.show();

        LinearLayout llHide = sheetDialog.findViewById(R.id.linear_lock);
        LinearLayout llShare = sheetDialog.findViewById(R.id.linear_share);

        ImageView hideIcon = sheetDialog.findViewById(R.id.img_hide);
        TextView hideLabel = sheetDialog.findViewById(R.id.txt_lock);

        // Hidden mode offers Unhide without Share; normal mode offers Hide and Share.
        if (hiddenMode) {
            hideIcon.setImageResource(R.drawable.lunlock);
            hideLabel.setText("Unhide");
            llShare.setVisibility(View.GONE);
        } else {
            hideIcon.setImageResource(R.drawable.llock);
            hideLabel.setText("Hide");
            llShare.setVisibility(View.VISIBLE);
        }

        // Both confirmation paths use the same pieces of the path; for example
        // "/sdcard/Movies/clip.mp4" gives fileName "clip.mp4" and baseName "clip".
        llHide.setOnClickListener(v -> {
            selectedPaths.clear();
            selectedPaths.add(String.valueOf(items.get(position)));

            final String path = String.valueOf(items.get(position));
            final String fileName = path.substring(path.lastIndexOf("/") + 1);

            Log.e("FIle_url : ", path);
            Log.e("FIle_url : ", fileName);

            // The file name must contain a dot, because lastIndexOf returns -1 otherwise and
            // substring(0, -1) throws.
            final String baseName = fileName.substring(0, fileName.lastIndexOf("."));
            Log.e("FIle_url : ", baseName);


            if (hiddenMode) {
                new AlertDialog.Builder(context)
                        .setTitle("Alert.!")
                        .setCancelable(false)
                        .setIcon(R.mipmap.ic_launcher_foreground)
                        .setMessage("Are you sure to move  files to Oriznal Folder?")
                        .setPositiveButton("UnHide Video", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // The row is removed only after the move completes.
                                // notifyDataSetChanged then rebinds every row, so the positions
                                // captured by click handlers match the shortened list.
                                new FileMoveTask(context, hiddenMode, selectedPaths, true, new MoveCallback() {
                                    @Override
                                    public void onMoveComplete() {
                                        Toast.makeText(context, "Video UnHide Succesfully !!", Toast.LENGTH_SHORT).show();
                                        items.remove(position);
                                        notifyDataSetChanged();
                                        Log.e("Vedeo_Dwtail : ", fileName + " -- " + path);
                                    }
                                }).execute();
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
            } else {
                new AlertDialog.Builder(context)
                        .setTitle("Alert.!")
                        .setCancelable(false)
                        .setIcon(R.mipmap.ic_launcher_foreground)
                        .setMessage("Are you sure to move  files to hidden Folder?")
                        .setPositiveButton("Hide Video", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                new FileMoveTask(context, hiddenMode, selectedPaths, true, new MoveCallback() {
                                    @Override
                                    public void onMoveComplete() {
                                        // The item is read again inside the callback, before it is
                                        // removed, to get the folder that held the file; for the
                                        // example path, baseDir is "/sdcard/Movies".
                                        final File file = new File(String.valueOf(items.get(position)));
                                        final String baseDir = file.getParent();
                                        Toast.makeText(context, "Video Hide Succesfully !!", Toast.LENGTH_SHORT).show();
                                        // Remember the original folder so the video can be unhidden later
                                        prefs.putString(baseName, baseDir);
                                        items.remove(position);
                                        notifyDataSetChanged();
                                        Log.e("Vedeo_Dwtail : ", fileName + " -- " + baseDir);
                                    }
                                }).execute();
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
            }

            // Closes the sheet straight away, while the confirmation alert stays open by itself.
            sheetDialog.cancel();
        });

        llShare.setOnClickListener(v -> {

            // Every ".aa" in the path is replaced with ".mp4" before sharing; the resulting file
            // must lie under a root configured for the FileProvider.
            String path = String.valueOf(items.get(position)).replace(".aa", ".mp4");

            Log.e("FILE_PATH :", path);

            try {
                // The authority is the package name plus ".provider" and must match the declared
                // provider. A path outside its roots throws IllegalArgumentException and a
                // non-Activity context fails the cast; both are caught below, so sharing then only
                // prints a stack trace.
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path));
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setType("video/*");
                ((Activity) context).startActivityForResult(Intent.createChooser(intent, "Share File"), 33);
            } catch (Exception e) {
                e.printStackTrace();
            }
            sheetDialog.cancel();
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only an entry equal to the string "ad" gives type 1; every other entry gives type 0 and
        // is bound as a video.
        if (items.get(position).equals("ad")) {
            return 1; // Ad item
        }
        return 0; // Video item
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (getItemViewType(position) != 1) {
            // Other views
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load("file://" + items.get(position));
            VideoViewHolder videoHolder = (VideoViewHolder) holder;
            requestBuilder.into(videoHolder.thumbnail);

            videoHolder.selectLayout.setOnClickListener(view -> {
                // Status 0 shows an interstitial and opens Activity_VideoPlayer only once it
                // closes, status 1 hands the tap to the listener, and any other value makes the
                // tap do nothing.
                if (prefs.getAdsStatus() == 0) {
                    InterstitialAdManager2.getInstance().showAd(((Activity) context), new InterstitialAdManager2.AdCallback() {
                        @Override
                        public void onAdClosed() {
                            Intent intent = new Intent(context, Activity_VideoPlayer.class);
                            intent.putExtra("video", String.valueOf(items.get(position)));
                            intent.putExtra("fileList", videoFiles);
                            // Po is the index in items, the same position the listener receives.
                            intent.putExtra("Po", position);
                            context.startActivity(intent);
                        }
                    });
                } else if (prefs.getAdsStatus() == 1) {
                    listener.onVideoClick(String.valueOf(items.get(position)), videoFiles, position);
                }
            });

            videoHolder.hideImage.setOnClickListener(v -> showOptionsDialog(position));
        } else {
            // Ad view
            if (prefs.getAdsStatus() == 0) {
                AdViewHolder adHolder = (AdViewHolder) holder;
                loadNativeAd(adHolder.getTemplateView());
                adHolder.googleCard.setVisibility(View.VISIBLE);
                adHolder.qurekaCard.setVisibility(View.GONE);
            } else if (prefs.getAdsStatus() == 1) {
                AdViewHolder adHolder = (AdViewHolder) holder;
                adHolder.googleCard.setVisibility(View.GONE);
                adHolder.qurekaCard.setVisibility(View.VISIBLE);

                if (adList.size() > 0) {
                    adHolder.qurekaRelative.setVisibility(View.VISIBLE);
                    // Cleared first because a recycled holder can still contain views from an
                    // earlier bind.
                    adHolder.qurekaRelative.removeAllViews();
                    new QurekaNativeAd(context, adHolder.qurekaRelative, adList);
                } else {
                    adHolder.qurekaRelative.setVisibility(View.GONE);
                }
            }

            Random random = new Random();
            // nextInt(2 - 0 + 1) returns 0 to 2, and adding minIndex 0 keeps that range, so each
            // of the three adImages can be picked.
            int randomIndex = random.nextInt(maxIndex - minIndex + 1) + minIndex;

            // This image is loaded into every ad row, whatever the ads status.
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(adImages[randomIndex]);

            AdViewHolder adHolder = (AdViewHolder) holder;
            requestBuilder.into(adHolder.qurekaAdImage);

            adHolder.qurekaAdImage.setOnClickListener(v -> {
                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                // The Custom Tab is pinned to one browser package, and launchUrl opens
                // Splash.primaryUrl in it.
                customTabsIntent.intent.setPackage("com.android.chrome");
                customTabsIntent.launchUrl(context, Uri.parse(Splash.primaryUrl));
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Initialize adList
        adList = MyApplication.getInstance().getAdItems();

        // A new AppPrefs is built for each holder, but all of them read the same SharedPreferences
        // files, so the values they return agree.
        prefs = new AppPrefs(context);

        // viewType 1 inflates the ad layout; any other value inflates the video row layout.
        if (viewType != 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_videos, parent, false);
            return new VideoViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_unified, parent, false);
            return new AdViewHolder(view);
        }
    }

    /**
     * Requests one native ad with the unit id stored under GL_NATIVE_KEY. The template becomes
     * visible only when an ad arrives; a failure is only logged and leaves the template as it was.
     * Each bind of an ad row with status 0 issues a new request.
     */
    public void loadNativeAd(TemplateView templateView) {
        AdLoader adLoader = new AdLoader.Builder(context, prefs.getString(AppPrefs.GL_NATIVE_KEY))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        Log.e("NATIVE_ADS : ", "Loaded");
                        templateView.setVisibility(View.VISIBLE);
                        templateView.setNativeAd(nativeAd);

                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Log additional details about the error
                        Log.e("NATIVE_ADS : ", "LoadAdError : " + loadAdError.toString());
                    }

                    @Override
                    public void onAdClicked() {

                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Holds both ad cards, so a bind can show one and hide the other, plus the template that
     * receives the loaded native ad.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {

        LinearLayout adLayout;

        TemplateView templateView;

        NativeAdLayout nativeAdContainer;

        ImageView qurekaAdImage;

        CardView googleCard, qurekaCard;
        RelativeLayout qurekaRelative;

        AdViewHolder(View itemView) {
            super(itemView);

            adLayout = itemView.findViewById(R.id.nativeAdLayout);
            templateView = itemView.findViewById(R.id.my_template);
            nativeAdContainer = itemView.findViewById(R.id.native_ad_container);
            qurekaAdImage = itemView.findViewById(R.id.qureka_native_ad);
            googleCard = itemView.findViewById(R.id.card_google);
            qurekaCard = itemView.findViewById(R.id.card_qureka);
            qurekaRelative = itemView.findViewById(R.id.relative_qureka);
        }


        public TemplateView getTemplateView() {
            return templateView;
        }

    }


    /**
     * Holds the row's tap target, its thumbnail and the button that opens the options sheet.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {

        public ImageView hideImage;
        public ImageView thumbnail;

        RelativeLayout selectLayout;

        public VideoViewHolder(View itemView) {
            super(itemView);

            hideImage = itemView.findViewById(R.id.img_hide);
            thumbnail = itemView.findViewById(R.id.iv_image);
            selectLayout = itemView.findViewById(R.id.rl_select);

        }
    }
}
