/*
 * LocalImagesFragment lists the folders that hold MediaStore images. It reads image paths newest
 * first and groups them by parent directory in insertion-ordered maps, so folder order follows
 * each folder's newest image. The first path seen per folder becomes its thumbnail. Four parallel
 * lists (name, path, count, thumbnail) feed FolderAdapter, with "Ad" placeholder rows in all four
 * at once. Tapping a folder stores it and opens a custom tab at Splash.secondaryUrl. Returning
 * from that tab opens All_images_show for the stored folder.
 */
package com.player.video.ui.Local_Images;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.player.video.AppPrefs;
import com.player.video.Local_Images.All_images_show;
import com.player.video.Local_Images.FolderAdapter;
import com.player.video.Splash;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * List of the folders that hold images known to MediaStore, with count and newest image as
 * thumbnail. When the ads status is not 0, an "Ad" row comes before folders 0, 3, 6 and so on.
 */
public class LocalImagesFragment extends Fragment {

    /**
     * Set on each tap and read in onActivityResult; only the latest tap counts.
     */
    String selectedPath, selectedName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The whole view is one RecyclerView built in code, with no layout file.
        RecyclerView recyclerView = new RecyclerView(requireContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(loadImageFolders());
        return recyclerView;
    }

    public FolderAdapter loadImageFolders() {
        LinkedHashMap<String, Integer> counts = new LinkedHashMap<>();
        LinkedHashMap<String, String> thumbnails = new LinkedHashMap<>();
        // Only the DATA column is projected, so cursor column 0 is the file path; DATE_TAKEN DESC
        // puts the newest images first.
        Cursor cursor = requireActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String imagePath = cursor.getString(0);
                // The folder is everything before the last slash: "/sdcard/DCIM/Camera/a.jpg"
                // gives "/sdcard/DCIM/Camera".
                String folderPath = imagePath.substring(0, imagePath.lastIndexOf("/"));
                if (!counts.containsKey(folderPath)) {
                    // A new folder starts at 0 and is incremented just below, so its first image
                    // counts as 1. Because rows come newest first, the thumbnail stored here is
                    // that folder's newest image.
                    counts.put(folderPath, 0);
                    thumbnails.put(folderPath, imagePath);
                }
                counts.put(folderPath, counts.get(folderPath) + 1);
            }
            // Closed only after the loop; a null cursor simply yields an empty list.
            cursor.close();
        }

        int adsStatus = new AppPrefs(requireContext()).getAdsStatus();
        ArrayList<String> names = new ArrayList<>(), paths = new ArrayList<>(), countList = new ArrayList<>(), thumbnailList = new ArrayList<>();
        int i = 0;
        for (String folderPath : counts.keySet()) {
            // i counts real folders only. With five folders and a non-zero status, ads go before
            // folders 0 and 3, giving Ad, f0, f1, f2, Ad, f3, f4, which is seven entries.
            if (adsStatus != 0 && i % 3 == 0) {
                names.add("Ad");
                paths.add("Ad");
                countList.add("Ad");
                thumbnailList.add("Ad");
            }
            // The display name is the last path segment, "Camera" in the example above.
            names.add(folderPath.substring(folderPath.lastIndexOf("/") + 1));
            paths.add(folderPath);
            // Counts go to the adapter as strings so all four lists share one element type with
            // the "Ad" rows.
            countList.add(String.valueOf(counts.get(folderPath)));
            thumbnailList.add(thumbnails.get(folderPath));
            // Incremented only for real folders, so the placeholders do not shift the every-third
            // spacing.
            i++;
        }

        return new FolderAdapter(requireActivity(), names, paths, countList, thumbnailList, new FolderAdapter.FolderSelectListener() {
            @Override
            public void onFolderSelected(String folderPath, String folderName) {
                selectedPath = folderPath;
                selectedName = folderName;
                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                // The intent is pinned to a fixed browser package and opened at the static URL set
                // by Splash.
                customTabsIntent.intent.setPackage("com.android.chrome");
                customTabsIntent.intent.setData(Uri.parse(Splash.secondaryUrl));
                // Started for a result only so onActivityResult fires when the user comes back
                // from the tab.
                startActivityForResult(customTabsIntent.intent, 101);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return with request code 101 continues to the folder, whatever the result code.
        if (requestCode == 101) {
            Intent intent = new Intent(requireContext(), All_images_show.class);
            // The folder path travels under the "fileList" key and its name under "folder".
            intent.putExtra("fileList", selectedPath);
            intent.putExtra("folder", selectedName);
            startActivity(intent);
        }
    }
}
