/*
 * Loads bitmaps and lists file names from the app's asset folder, and builds a framed border
 * bitmap out of eight asset pieces. composeBorder calls loadBitmap once for each corner and edge
 * piece under border/border_<type>/, draws the corners at their own size and stretches the edges
 * into the gaps between them. When reading or listing fails, the stack trace is printed and the
 * caller gets null or an empty list instead of an exception.
 */
package com.player.video.ImageEditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class AssetImages {

    /**
     * Returns null when the asset cannot be opened or when BitmapFactory cannot decode it.
     */
    public static Bitmap loadBitmap(Context context, String path) {
        Bitmap bitmap = null;
        try {
            InputStream assetInputStream = context.getResources().getAssets().open(path);
            bitmap = BitmapFactory.decodeStream(assetInputStream);
            assetInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * All eight pieces must exist under border/border_<type>/, because each loaded bitmap is used
     * straight away for its width or height.
     */
    public static Bitmap composeBorder(Context context, int w, int h, int type) {
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(out);
        Bitmap bottom = loadBitmap(context, "border/border_" + type + "/b.png");
        Bitmap left = loadBitmap(context, "border/border_" + type + "/l.png");
        Bitmap leftBottom = loadBitmap(context, "border/border_" + type + "/l-b.png");
        Bitmap leftTop = loadBitmap(context, "border/border_" + type + "/l-t.png");
        Bitmap right = loadBitmap(context, "border/border_" + type + "/r.png");
        Bitmap rightBottom = loadBitmap(context, "border/border_" + type + "/r-b.png");
        Bitmap rightTop = loadBitmap(context, "border/border_" + type + "/r-t.png");
        Bitmap top = loadBitmap(context, "border/border_" + type + "/t.png");
        c.drawBitmap(leftTop, 0.0f, 0.0f, null);
        c.drawBitmap(rightTop, w - rightTop.getWidth(), 0.0f, null);
        c.drawBitmap(leftBottom, 0.0f, h - leftBottom.getHeight(), null);
        c.drawBitmap(rightBottom, w - rightBottom.getWidth(), h - rightBottom.getHeight(), null);
        // Edges stretch to fill the space between the corners. For example, with w=500 and
        // 40-pixel-wide top corners, the top strip covers x from 40 to 460 at the top piece's own
        // height.
        c.drawBitmap(top, null, new Rect(leftTop.getWidth(), 0, w - rightTop.getWidth(), top.getHeight()), null);
        c.drawBitmap(bottom, null, new Rect(leftBottom.getWidth(), h - bottom.getHeight(), w - rightBottom.getWidth(), h), null);
        c.drawBitmap(left, null, new Rect(0, leftTop.getHeight(), left.getWidth(), h - leftBottom.getHeight()), null);
        c.drawBitmap(right, null, new Rect(w - right.getWidth(), rightTop.getHeight(), w, h - rightBottom.getHeight()), null);
        return out;
    }


    public static ArrayList<String> listAssets(Context context, String path) {
        ArrayList<String> array = new ArrayList<>();
        String[] list = new String[0];
        try {
            // If listing fails, list stays the empty array, so the method returns an empty list.
            list = context.getAssets().list(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < Arrays.asList(list).size(); i++) {
            array.add(Arrays.asList(list).get(i));
        }
        return array;
    }

}
