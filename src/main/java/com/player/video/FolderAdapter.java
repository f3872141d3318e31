/*
 * Shows folder rows and ad rows in a RecyclerView, choosing the row type by whether the folder
 * name equals "Ad". Folder rows count the .mp4 and .gif files in the matching path at bind time
 * and attach a FolderItemClickListener, which reads this adapter's names, context, listener and ad
 * settings. Ad rows show a random local banner image that opens Splash.primaryUrl in a custom tab.
 * When the application holds ad items, they also show a generated list banner in place of that
 * image. folderNames and folderPaths are parallel lists read at the same position.
 */
package com.player.video;

import android.content.Context;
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
import com.player.video.Ads.MyApplication;
import com.videoplayer.xvideoplayer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

//have file names in these variables
    ArrayList<String> folderNames = new ArrayList<>();
    /**
     * Must line up with folderNames by index; a missing entry is caught in onBindViewHolder.
     */
    ArrayList<String> folderPaths = new ArrayList<>();
    /**
     * Created in onCreateViewHolder for folder rows only, so it is already set when any folder row
     * is clicked; FolderItemClickListener relies on that.
     */
    AppPrefs adHelper;
    Context context;
    OnFolderClickListener folderListener;
    ArrayList<String> folderFiles = new ArrayList<>();
    int[] bannerImages = {
            R.drawable.ic_ad_banner_1,
            R.drawable.ic_ad_banner_2,
            R.drawable.ic_ad_banner_3,
            R.drawable.ic_ad_banner_4,
            R.drawable.ic_ad_banner_5
    };
    /**
     * With min 0 and max 4 the random pick covers all five entries of bannerImages, so changing
     * the array's length needs these bounds changed too.
     */
    int minAdIndex = 0;
    int maxAdIndex = 4;


    public interface OnFolderClickListener {
        void onFolderSelected(ArrayList<File> files, String name);
    }

    public FolderAdapter(Context context, ArrayList<String> names, ArrayList<String> paths, OnFolderClickListener listener) {
        this.folderNames = names;
        this.folderPaths = paths;
        this.context = context;

        this.folderListener = listener;
    }

    /**
     * Scans only the direct children of the folder, with no recursion, and keeps names ending in
     * ".mp4" or ".gif", matched case-sensitively. listFiles returns null when the path is not a
     * readable directory, which yields an empty list. The contains check skips duplicate File
     * entries.
     */
    public static ArrayList<File> listVideoFiles(File folderPath) {
        Log.e("FILE", folderPath.getAbsolutePath());
        ArrayList<File> videoFiles = new ArrayList<>();
        File[] files = folderPath.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".mp4") || file.getName().endsWith(".gif")) {
                    if (!videoFiles.contains(file)) {
                        videoFiles.add(file);
                    }
                }
            }
        } else {
            Log.e("FILES", "NODATAFOUND");
        }
        return videoFiles;
    }

    @Override
    public int getItemCount() {

        Log.e("SizeOfFolder", folderNames.size() + "");
        return folderNames.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A folder literally named "Ad" is also treated as an ad row.
        if (folderNames.get(position).equals("Ad")) {
            return 1; // qureka ad item
        } else {
            return 0; // All other items are default items
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != 1) {
            ((FolderViewHolder) holder).nameText.setText(folderNames.get(position));
            try {
                // Lists the folder on every bind; the same list goes to the click listener, so a
                // click sends exactly what was counted.
                ArrayList<File> files = listVideoFiles(new File(String.valueOf(folderPaths.get(position))));
                int fileCount = files.size();
                ((FolderViewHolder) holder).countText.setText(String.valueOf(fileCount) + " videos");

                ((FolderViewHolder) holder).folderLayout.setOnClickListener(new FolderItemClickListener(this, position, files));
            } catch (IndexOutOfBoundsException e) {
                // Reached when folderPaths has fewer entries than folderNames; the row keeps its
                // name text but gets no count or click listener from this bind.
                Log.e("FolderAdapter", "Somgthing Wrong !!");
            }
        } else {

            Random rand = new Random();
            // nextInt(4 - 0 + 1) returns 0..4, and adding 0 keeps a valid index into the five
            // banner images.
            int randomIndex = rand.nextInt((maxAdIndex - minAdIndex) + 1) + minAdIndex;

            List<AdItem> adItems = MyApplication.getInstance().getAdItems();
            // The static image is hidden and the container is cleared first, so a recycled holder
            // does not stack two generated banners.
            if (adItems.size() > 0) {
                ((FolderAdViewHolder) holder).adImage.setVisibility(View.GONE);
                ((FolderAdViewHolder) holder).adContainer.removeAllViews();
                new QurekaNativeAd.ImageListBannerAd(context, ((FolderAdViewHolder) holder).adContainer, adItems);
            }
            // The banner image is still loaded and given a click listener even when hidden above.
            Glide.with(context).load(bannerImages[randomIndex]).centerCrop().into(((FolderAdViewHolder) holder).adImage);
            ((FolderAdViewHolder) holder).adImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                    customTabsIntent.intent.setPackage("com.android.chrome");
                    customTabsIntent.launchUrl(context, Uri.parse(Splash.primaryUrl));
                }
            });
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType != 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.folder_list_row, parent, false);
            adHelper = new AppPrefs(context);

            return new FolderViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.folder_list_row_qureka, parent, false);

            return new FolderAdViewHolder(view);
        }
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView countText;
        RelativeLayout folderLayout;

        public FolderViewHolder(View view) {
            super(view);
            this.nameText = view.findViewById(R.id.txt_name);
            this.countText = view.findViewById(R.id.txt_number);
            folderLayout = view.findViewById(R.id.video_folder);
        }
    }
    public class FolderAdViewHolder extends RecyclerView.ViewHolder {

        ImageView adImage;
        RelativeLayout adContainer;
        public FolderAdViewHolder(View view) {
            super(view);
            adImage = view.findViewById(R.id.img_folder);
            adContainer = view.findViewById(R.id.banner_container);
        }
    }

}
