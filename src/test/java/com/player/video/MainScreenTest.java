package com.player.video;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.player.video.Hidden.PassCodeActivity;
import com.player.video.Local_Images.All_images_show;
import com.player.video.ui.Local_Images.LocalImagesFragment;
import com.player.video.ui.Local_Videos.LocalVideosFragment;
import com.videoplayer.xvideoplayer.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** Job 5: the main screen's tabs, the image folders and the vault entry. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @BeforeClass
    public static void startServer() {
        TestHost.server();
    }

    AppPrefs prefs = new AppPrefs(RuntimeEnvironment.getApplication());
    MainActivity2 main;
    ShadowActivity shadow;

    @Before
    public void device() {
        TestHost.mediaStore(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "bucket_display_name", "_id"},
                new Object[]{"/sdcard/Movies/Trip/v.mp4", "Trip", 1});
        TestHost.mediaStore(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data"},
                new Object[]{"/sdcard/DCIM/Camera/b.jpg"}, new Object[]{"/sdcard/Pictures/Shots/c.png"},
                new Object[]{"/sdcard/DCIM/Camera/a.jpg"});
    }

    void open(Intent intent) {
        main = Robolectric.buildActivity(MainActivity2.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        shadow = shadowOf(main);
    }

    Fragment tab() {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    View row(int position) {
        RecyclerView list = (RecyclerView) tab().getView();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(position);
    }

    String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    void assertOpensFolder(String path, String name) {
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(All_images_show.class.getName(), intent.getComponent().getClassName());
        assertEquals(path, intent.getStringExtra("fileList"));
        assertEquals(name, intent.getStringExtra("folder"));
    }

    @Test
    public void imagesTabListsTheFoldersAndATapOpensOneAfterTheInterstitial() {
        open(new Intent());
        assertTrue(tab() instanceof LocalVideosFragment);
        main.findViewById(R.id.btn_images).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(tab() instanceof LocalImagesFragment);
        assertEquals("Camera", text(row(0), R.id.txt_name));
        assertEquals("2 Images", text(row(0), R.id.txt_number));
        assertEquals("Shots", text(row(1), R.id.txt_name));
        assertEquals("1 Images", text(row(1), R.id.txt_number));

        row(0).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertOpensFolder("/sdcard/DCIM/Camera", "Camera");
    }

    @Test
    public void status1PutsAdRowsAndATapPassesThroughTheSecondaryPage() {
        prefs.setAdsStatus(1);
        Splash.secondaryUrl = "https://example.com/s";
        open(new Intent().putExtra("Screen", "Images"));
        assertTrue(tab() instanceof LocalImagesFragment);
        assertEquals(3, ((RecyclerView) tab().getView()).getAdapter().getItemCount());
        assertEquals("Shots", text(row(2), R.id.txt_name));

        row(2).performClick();
        Intent page = shadow.getNextStartedActivity();
        assertEquals("https://example.com/s", page.getDataString());
        shadow.receiveResult(page, Activity.RESULT_CANCELED, null);
        assertOpensFolder("/sdcard/Pictures/Shots", "Shots");
    }

    @Test
    public void vaultAsksForANewPasscodeOrTheSetOneAndChangeAsksToChangeIt() {
        open(new Intent());
        main.findViewById(R.id.btn_vault).performClick();
        assertEquals(1, shadow.getNextStartedActivity().getIntExtra("state", 0));
        prefs.setPaaCode("1234");
        main.findViewById(R.id.btn_vault).performClick();
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(PassCodeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(4, intent.getIntExtra("state", 0));
        main.findViewById(R.id.btn_change_passcode).performClick();
        assertEquals(3, shadow.getNextStartedActivity().getIntExtra("state", 0));
    }
}
