/*
 * Shows a list of image folders in a RecyclerView, with ad rows wherever the folder-name list
 * holds the placeholder "Ad". Four caller-supplied lists (names, paths, image counts, thumbnail
 * sources) are read by the same position, so they must line up index for index. onCreateViewHolder
 * picks the layout from getItemViewType and also refreshes the ad item list and preferences object
 * that onBindViewHolder later reads. Tapping a folder either shows an interstitial and then opens
 * All_images_show, or hands the folder to the FolderSelectListener, depending on the stored ads
 * status.
 */
package com.player.video.Local_Images;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.player.video.AdItem;
import com.player.video.AppPrefs;
import com.player.video.Ads.MyApplication;
import com.player.video.InterstitialAdManager2;
import com.player.video.QurekaNativeAd;
import com.player.video.Splash;
import com.videoplayer.xvideoplayer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Drawable pool for ad rows; onBindViewHolder picks one entry at random within the
     * minAdIndex..maxAdIndex range below.
     */
    int[] adImageIds = new int[]{ R.drawable.ic_ad_banner_1,  R.drawable.ic_ad_banner_2, R.drawable.ic_ad_banner_3, R.drawable.ic_ad_banner_4, R.drawable.ic_ad_banner_5};
    int minAdIndex = 0;
    /**
     * Derived from the array length so the random pick stays in range: with five drawables this is
     * 4, giving indices 0 to 4.
     */
    int maxAdIndex = adImageIds.length - 1;
    AppPrefs prefs;
    FolderSelectListener folderListener;
    /**
     * These empty lists are replaced by the constructor's arguments; the adapter keeps the
     * caller's list references, so caller changes show after a notify call.
     */
    ArrayList<String> folderNames = new ArrayList<>();
    ArrayList<String> folderPaths = new ArrayList<>();
    ArrayList<String> extraList = new ArrayList<>();
    ArrayList<String> thumbnailUrls;
    ArrayList<String> imageCounts;
    List<AdItem> adItems;
    Context context;

    public FolderAdapter(Context context, ArrayList<String> folderNameList, ArrayList<String> folderPathList, ArrayList<String> imageCountList, ArrayList<String> thumbnailList, FolderSelectListener folderListener) {
        this.folderNames = folderNameList;
        this.folderPaths = folderPathList;
        this.imageCounts = imageCountList;
        this.thumbnailUrls = thumbnailList;
        this.context = context;
        this.folderListener = folderListener;
    }

    @Override
    public int getItemCount() {
        // Each count query also writes the current size to the error log.
        Log.e("SizeOfFolder", String.valueOf(this.folderNames.size()));
        // The count comes from the name list alone, and ad placeholder rows are part of it.
        return this.folderNames.size();
    }

    // ad rows are marked with the "Ad" placeholder in the folder name list
    @Override
    public int getItemViewType(int position) {
        return this.folderNames.get(position).equals("Ad") ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reloaded on every holder creation so the ad branch of onBindViewHolder reads the
        // application's current ad items; the bound holder was always created first, so the field
        // is set by then.
        adItems = MyApplication.getInstance().getAdItems();
        if (viewType != 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.img_folder_list_row, parent, false);
            // prefs is set only when a folder holder is created. Only folder rows read it;
            // the ad branch never does.
            this.prefs = new AppPrefs(this.context);
            return new FolderViewHolder(view);
        }
        return new FolderAdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.folder_list_row_qureka, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Folder row: the name is set before the try, so it shows even when another list is too
        // short.
        if (getItemViewType(position) != 1) {
            FolderViewHolder folderViewHolder = (FolderViewHolder) holder;
            folderViewHolder.nameText.setText(this.folderNames.get(position));
            // Each other list is read by position inside this block; if folderPaths, imageCounts
            // or thumbnailUrls is shorter than folderNames, the IndexOutOfBoundsException skips
            // the rest of the row, including the click listener.
            try {
                final File file = new File(String.valueOf(this.folderPaths.get(position)));
                // The count is kept as text and not parsed, e.g. an entry "12" shows as "12
                // Images".
                folderViewHolder.countText.setText(imageCounts.get(position) + " Images");
                RequestBuilder<Drawable> requestBuilder = Glide.with(this.context).
                        load(thumbnailUrls.get(position)).centerCrop();
                requestBuilder.into(folderViewHolder.folderThumb);
                folderViewHolder.folderLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener captures position at bind time; the folder name is stored
                        // in prefs before either navigation path runs.
                        prefs.setFolderName(folderNames.get(position));
                        // Status 0 shows an interstitial and opens the image screen only when it
                        // closes; status 1 defers to the listener; any other value makes the tap
                        // do nothing.
                        if (prefs.getAdsStatus() == 0) {
                            // Casts the context to Activity, so the adapter must be built with an
                            // Activity context for folder taps.
                            InterstitialAdManager2.getInstance().showAd((Activity) FolderAdapter.this.context, new InterstitialAdManager2.AdCallback() {
                                @Override
                                public void onAdClosed() {
                                    Intent intent = new Intent(context, All_images_show.class);
                                    // The receiving screen gets the folder's absolute path under
                                    // "fileList" and its display name under "folder".
                                    intent.putExtra("fileList", file.getAbsolutePath());
                                    intent.putExtra("folder", folderNames.get(position));
                                    context.startActivity(intent);
                                }
                            });
                        } else if (prefs.getAdsStatus() == 1) {
                            FolderAdapter.this.folderListener.onFolderSelected(file.getAbsolutePath(), folderNames.get(position));
                        }
                    }
                });
            } catch (IndexOutOfBoundsException e) {
                Log.e("FolderAdapter", "Somgthing Wrong !!");
            }
        } else {
            // nextInt(max - min + 1) + min yields min..max inclusive; with min 0 and max 4 that is
            // nextInt(5), so 0 to 4.
            int randomIndex = new Random().nextInt((this.maxAdIndex - this.minAdIndex) + 1) + this.minAdIndex;
            // When ad items exist, the static drawable is hidden and the container is rebuilt;
            // removeAllViews clears what a recycled holder showed before.
            if (adItems.size() > 0) {
                FolderAdViewHolder folderAdViewHolder = (FolderAdViewHolder) holder;
                folderAdViewHolder.adImage.setVisibility(View.GONE);
                folderAdViewHolder.adContainer.removeAllViews();
                new QurekaNativeAd.ImageListBannerAd(this.context,folderAdViewHolder.adContainer, adItems );
            }
            // The drawable load and click handler run in both cases; after the branch above they
            // apply to a view that is GONE.
            RequestBuilder<Drawable> requestBuilder = Glide.with(this.context).load(adImageIds[randomIndex]).centerCrop();
            FolderAdViewHolder adViewHolder = (FolderAdViewHolder) holder;
            requestBuilder.into(adViewHolder.adImage);
            adViewHolder.adImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                    // Limits the custom tab to the single browser package named here; the URL
                    // comes from Splash.primaryUrl.
                    customTabsIntent.intent.setPackage("com.android.chrome");
                    customTabsIntent.launchUrl(context, Uri.parse(Splash.primaryUrl));
                }
            });
        }
    }

    /**
     * Holds one folder row's views; folderLayout is the tap target for the whole row.
     */
    public class FolderViewHolder extends RecyclerView.ViewHolder {
        public TextView countText;
        RelativeLayout folderLayout;
        public TextView nameText;
        ImageView folderThumb;

        public FolderViewHolder(View view) {
            super(view);
            this.nameText = view.findViewById(R.id.txt_name);
            this.countText = view.findViewById(R.id.txt_number);
            this.folderLayout = view.findViewById(R.id.video_folder);
            this.folderThumb = view.findViewById(R.id.img_folder);
        }
    }


    /**
     * Ad row views: adImage for the fallback drawable and adContainer for the native ad built from
     * adItems.
     */
    public class FolderAdViewHolder extends RecyclerView.ViewHolder {
        ImageView adImage;
        RelativeLayout adContainer;

        public FolderAdViewHolder(View view) {
            super(view);
            adImage = view.findViewById(R.id.img_folder);
            adContainer = view.findViewById(R.id.banner_container);
        }
    }

    /**
     * Called with the folder's absolute path and display name when the ads status is 1.
     */
    public interface FolderSelectListener {
        void onFolderSelected(String folderPath, String folderName);
    }
}
