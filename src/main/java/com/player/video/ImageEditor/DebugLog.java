/*
 * Writes debug messages to Logcat under one fixed tag, but only while ENABLED is true.
 */
package com.player.video.ImageEditor;

import android.util.Log;

public class DebugLog {

    private static String TAG = "datdb";
    private static boolean ENABLED = true;

    public static void log(String message) {
        if (ENABLED) {
            Log.d(TAG, message);
        }
    }
}
