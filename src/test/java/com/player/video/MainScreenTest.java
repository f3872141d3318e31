/*
 * Robolectric test that fills the media provider with one video row, opens MainActivity2 and
 * checks the "state" extra that the vault and change-passcode buttons send to PassCodeActivity.
 * The expected states are 1 with no passcode stored, 4 once one is stored and 3 for a change.
 */
package com.player.video;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.MediaStore;

import com.player.video.Hidden.PassCodeActivity;
import com.videoplayer.xvideoplayer.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The main screen's vault entry and its change-passcode button. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @BeforeClass
    public static void startServer() {
        // Runs before the application exists, so the app reads the stub server's url from the
        // system property when it starts.
        TestHost.server();
    }

    /**
     * Uses the same application the activity runs in, so the passcode stored at the second click
     * is read without reopening the screen.
     */
    AppPrefs prefs = new AppPrefs(RuntimeEnvironment.getApplication());
    MainActivity2 main;
    ShadowActivity shadow;

    @Before
    public void device() {
        // One row in the Trip folder, with the path, bucket name and id columns; it is registered
        // again before each test under the "media" authority.
        TestHost.mediaStore(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "bucket_display_name", "_id"},
                new Object[]{"/sdcard/Movies/Trip/v.mp4", "Trip", 1});
    }

    void open(Intent intent) {
        main = Robolectric.buildActivity(MainActivity2.class, intent).setup().get();
        // Runs the work that setup posted to the main looper, so the buttons are wired before they
        // are clicked.
        shadowOf(getMainLooper()).idle();
        shadow = shadowOf(main);
    }

    @Test
    public void vaultAsksForANewPasscodeOrTheSetOneAndChangeAsksToChangeIt() {
        open(new Intent());
        main.findViewById(R.id.btn_vault).performClick();
        // The default of 0 makes a missing extra fail rather than match.
        assertEquals(1, shadow.getNextStartedActivity().getIntExtra("state", 0));
        prefs.setPassCode("1234");
        main.findViewById(R.id.btn_vault).performClick();
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(PassCodeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(4, intent.getIntExtra("state", 0));
        // The passcode is still stored here, so this click checks the change request and not the
        // first-time setup.
        main.findViewById(R.id.btn_change_passcode).performClick();
        assertEquals(3, shadow.getNextStartedActivity().getIntExtra("state", 0));
    }
}
