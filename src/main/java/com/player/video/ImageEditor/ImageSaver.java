/*
 * Saves bitmaps as JPEG files in the folder given by StoragePaths.currentPath, and captures a
 * view's drawn content as a bitmap. Callers use one shared instance from getInstance. saveBitmap
 * gets the target file from createOutputFile, writes the bitmap at full quality, asks the media
 * scanner to index the file and then passes the file to the callback. When an error occurs it is
 * only logged, and the callback is not called.
 */
package com.player.video.ImageEditor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.player.video.StoragePaths;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageSaver {
    private static final ImageSaver instance = new ImageSaver();

    private ImageSaver() {
    }

    public static ImageSaver getInstance() {
        return instance;
    }

    public interface SaveCallback {
        void onSaved(File file);
    }

    /**
     * Returns null when the folder is missing and cannot be created. With autoRandom the file name
     * is name plus a ddMMyyyy_HHmmss timestamp plus .jpg. Without it, the name is fixed, so saving
     * again replaces the earlier file of that name.
     */
    private File createOutputFile(String name, boolean autoRandom) {
        File mediaStorageDir = new File(StoragePaths.currentPath);
        if (mediaStorageDir.exists() || mediaStorageDir.mkdirs()) {
            String path;
            String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmmss").format(new Date());
            if (autoRandom) {
                path = "" + name + timeStamp + ".jpg";
            } else {
                path = "" + name + ".jpg";
            }
            return new File(mediaStorageDir.getPath() + File.separator + path);
        }
        return null;
    }

    public void saveBitmap(Context context, Bitmap bitmap, String name, boolean autoRandom, SaveCallback callback) {
        File outputFile = createOutputFile(name, autoRandom);
        if (outputFile == null) {
            Log.d("ContentValues", "Error creating media file, check storage permissions: ");
            return;
        }
        try {
            FileOutputStream fos = new FileOutputStream(outputFile);
            // 100 is the highest JPEG quality setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // Asks the media scanner to index the new file so gallery apps can list it.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(outputFile)));
            callback.onSaved(outputFile);
        } catch (FileNotFoundException e) {
            Log.d("ContentValues", "File not found: " + e.getMessage());
        } catch (IOException e) {
            Log.d("ContentValues", "Error accessing file: " + e.getMessage());
        }
    }

    public Bitmap captureView(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        // The cache is copied into a new bitmap before the cache is turned off, so the returned
        // bitmap stays valid afterwards.
        Bitmap sourceBitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return sourceBitmap;
    }
}
