/*
 * Holds app-wide static paths: a mutable currentPath that starts empty, and video and image
 * folders under the public Pictures directory, computed once when the class loads.
 */
package com.player.video;

import android.os.Environment;

public class StoragePaths {

    public static String currentPath = "";

    public static String videosDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + "/.SaxVideoPlayer/Videos";
    public static String imagesDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + "/.SaxVideoPlayer/Images";

}
