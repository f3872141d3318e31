package com.player.video.ImageEditor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.player.video.AppPrefs;
import com.player.video.Splash;
import com.player.video.TestHost;
import com.videoplayer.xvideoplayer.R;

import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Opens the editor as FullScreen_Imageview does: an image file on the device, its path as "path". */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class EditorHost {
    File image;
    ActivityController<EditImageActivityNew> editor;

    @BeforeClass
    public static void startServer() {
        TestHost.server();
    }

    /** A 320x240 PNG (the screen's width: Glide shows it unscaled), left half red, right half blue, in its
     * own folder; the editor once it shows it. */
    EditImageActivityNew open(int adsStatus) throws Exception {
        // the app's start (config, ad keys, interstitials), then the given ads status
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        TestHost.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        new AppPrefs(RuntimeEnvironment.getApplication()).setAdsStatus(adsStatus);
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Pictures/Trip");
        dir.mkdirs();
        image = new File(dir, "beach.png");
        Bitmap b = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        for (int x = 160; x < 320; x++) for (int y = 0; y < 240; y++) b.setPixel(x, y, Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(image)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return edit(image);
    }

    /** The editor on the given file, once it shows it. */
    EditImageActivityNew edit(File file) {
        editor = Robolectric.buildActivity(EditImageActivityNew.class, new Intent().putExtra("path", file.getPath())).setup();
        return shown(editor.get());
    }

    static EditImageActivityNew shown(EditImageActivityNew a) {
        MeshView mesh = a.findViewById(R.id.meshView);
        TestHost.waitFor(() -> mesh.getBitmap() != null);
        idle();
        return a;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    static void click(View v) {
        v.performClick();
        idle();
    }

    /** Taps item i of a list (the tool row or a panel's list). */
    static void tap(EditImageActivityNew a, int listId, int i) {
        RecyclerView list = a.findViewById(listId);
        list.scrollToPosition(i);
        idle();
        click(list.findViewHolderForAdapterPosition(i).itemView);
    }

    static void tool(EditImageActivityNew a, int i) {
        tap(a, R.id.rcvTabEdit, i);
    }

    static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }
}
