package com.player.video;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The host's part for the video tests: the server stand-in, real video files on external storage
 * that the device's MediaPlayer knows as 5 s long, their MediaStore rows, and time passing.
 */
public abstract class VideoHost {
    @BeforeClass
    public static void startServer() {
        TestHost.server();
    }

    static File video(String folder, String name) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), folder + "/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes());
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        return file;
    }

    static void mediaStore(File... files) {
        Object[][] rows = new Object[files.length][];
        for (int i = 0; i < files.length; i++) {
            rows[i] = new Object[]{files[i].getPath(), files[i].getParentFile().getName(), i + 1};
        }
        TestHost.mediaStore(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "bucket_display_name", "_id"}, rows);
    }

    /** What Splash leaves behind: the promo pages the custom tabs open. */
    static void promoPages() {
        Splash.primaryUrl = "https://example.com/promo/primary";
        Splash.secondaryUrl = "https://example.com/promo/secondary";
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
