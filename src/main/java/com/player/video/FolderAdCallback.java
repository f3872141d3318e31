/*
 * Runs after an interstitial ad closes and opens the folder's video list screen. It passes the
 * clicked row's file list and folder name, both taken from the FolderItemClickListener it wraps.
 */
package com.player.video;

import android.content.Intent;

class FolderAdCallback implements InterstitialAdManager2.AdCallback {

    final FolderItemClickListener listener;

    FolderAdCallback(FolderItemClickListener folderItemClickListener) {
        this.listener = folderItemClickListener;
    }

    @Override
    public void onAdClosed() {

        // Start the next activity here
        Intent intent = new Intent(listener.adapter.context, All_video_show.class);
        // The ArrayList of File goes through the Serializable putExtra overload, since both
        // ArrayList and File are Serializable.
        intent.putExtra("fileList", listener.files);
        intent.putExtra("folder", listener.adapter.folderNames.get(listener.position));
        listener.adapter.context.startActivity(intent);
    }
}
