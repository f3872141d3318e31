/*
 * Handles a folder row click by first storing the folder name in preferences. With ads status 0 it
 * shows an interstitial and continues in FolderAdCallback after the ad closes. With status 1 it
 * calls the adapter's folder listener directly, and any other status does nothing further.
 */
package com.player.video;

import android.app.Activity;
import android.view.View;

import java.io.File;
import java.util.ArrayList;

class FolderItemClickListener implements View.OnClickListener {


    final FolderAdapter adapter;
    final int position;
    final ArrayList<File> files;

    FolderItemClickListener(FolderAdapter folderAdapter, int position, ArrayList<File> files) {
        this.adapter = folderAdapter;
        this.position = position;
        this.files = files;
    }

    @Override
    public void onClick(View view) {
        adapter.adHelper.setFolderName(adapter.folderNames.get(position));
        if (adapter.adHelper.getAdsStatus() == 0) {
            InterstitialAdManager2.getInstance().showAd((Activity) adapter.context, new FolderAdCallback(this));
        } else if (adapter.adHelper.getAdsStatus() == 1) {
            adapter.folderListener.onFolderSelected(files, adapter.folderNames.get(position));
        }
    }

}
