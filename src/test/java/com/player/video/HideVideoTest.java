/*
 * Exercises the per-tile options sheet of the video list, using two real files in a "Movies"
 * folder. Hiding is confirmed in a dialog, and the test then expects the bytes to move into the
 * hidden videos directory under a new extension, with the source folder remembered in preferences.
 * Sharing is expected to start a chooser around a send intent whose stream URI the app's own
 * FileProvider can resolve. The video files and the idle helper come from VideoHost.
 */
package com.player.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.videoplayer.xvideoplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HideVideoTest extends VideoHost {
    Application app = RuntimeEnvironment.getApplication();
    All_video_show show;
    RecyclerView grid;

    /**
     * Passes the files as the "fileList" extra with "Movies" as "folder". The list is returned in
     * the same order, so index 0 is a.mp4 and index 1 is b.mp4.
     */
    List<File> open() throws Exception {
        ArrayList<File> files = new ArrayList<>(List.of(video("Movies", "a.mp4"), video("Movies", "b.mp4")));
        show = Robolectric.buildActivity(All_video_show.class,
                new Intent(app, All_video_show.class).putExtra("fileList", files).putExtra("folder", "Movies")).setup().get();
        grid = show.findViewById(R.id.recycler_view);
        return files;
    }

    /** Taps the options of the tile at position and then the sheet's row. */
    void options(int position, int row) {
        grid.getChildAt(position).findViewById(R.id.img_hide).performClick();
        // Idling after each click lets the sheet, and later the dialog, show before
        // getLatestDialog is read.
        idle(0);
        ShadowDialog.getLatestDialog().findViewById(row).performClick();
        idle(0);
    }

    @Test
    public void hidingMovesTheVideoIntoTheHiddenFolderAndRemembersWhereItCameFrom() throws Exception {
        File a = open().get(0);
        byte[] content = Files.readAllBytes(a.toPath());
        options(1, R.id.linear_lock);
        // Choosing the lock row opens this confirmation rather than hiding straight away.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Hide Video", confirm.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The success toast is awaited, not asserted at once, so the file checks below run after
        // it appears.
        assertTrue(TestHost.waitFor(() -> "Video Hide Succesfully !!".equals(ShadowToast.getTextOfLatestToast())));
        // The hidden copy keeps the base name with the extension "aa", so a.mp4 becomes a.aa.
        File hidden = new File(StoragePaths.videosDirectory, "a.aa");
        assertArrayEquals(content, Files.readAllBytes(hidden.toPath()));
        assertFalse(a.exists());
        // The preference key is the base name "a", and its value is the folder the video came
        // from.
        assertEquals(a.getParent(), new AppPrefs(app).getStringOrDefault("a", null));
        // The adapter still reports two items after the hide.
        assertEquals(2, grid.getAdapter().getItemCount());
    }

    @Test
    public void sharingHandsTheVideoToOtherAppsThroughTheFileProvider() throws Exception {
        File b = open().get(1);
        options(2, R.id.linear_share);
        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent chooser = shadowOf(show).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority is the package name plus ".provider".
        assertEquals(app.getPackageName() + ".provider", stream.getAuthority());
        // Querying through the app's own resolver shows the provider serves this exact file, with
        // a matching name and byte size.
        try (Cursor shared = app.getContentResolver().query(stream, null, null, null, null)) {
            shared.moveToFirst();
            assertEquals("b.mp4", shared.getString(shared.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(b.length(), shared.getLong(shared.getColumnIndex(OpenableColumns.SIZE)));
        }
    }
}
