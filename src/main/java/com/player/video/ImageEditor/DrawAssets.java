/*
 * Lists the asset names in the draw/<type> folder, and gives an empty list if that folder cannot
 * be listed.
 */
package com.player.video.ImageEditor;

import android.content.Context;

import java.util.ArrayList;

public class DrawAssets {

    public static ArrayList<String> listDrawAssets(Context context, int type) {
        return AssetImages.listAssets(context, "draw/" + type);
    }
}
