/*
 * Robolectric tests for Activity_VideoPlayer's controls: play and pause, next and previous at both
 * ends of the list, repeat modes, shuffle, mute, the speed panel, and swipes for volume and
 * brightness. They also cover lock, rotation and fullscreen. open writes three videos with the
 * inherited helper, keeps the shadow of the newest MediaPlayer through a create listener, and
 * starts the player as the folder grid does. tap clicks a view and idles, so that work the click
 * posted has run before the test asserts. touch builds a press, five moves and a release, which
 * drive the seek bar and the screen swipes.
 */
package com.player.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.videoplayer.xvideoplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest extends VideoHost {
    ArrayList<File> files = new ArrayList<>();
    /**
     * Shadow of the player built most recently; each new file may build a new one.
     */
    ShadowMediaPlayer media;
    ActivityController<Activity_VideoPlayer> controller;
    Activity_VideoPlayer player;
    /**
     * When it is set before open, it replaces the "video" extra, so the player must match it
     * against fileList itself.
     */
    String requested;

    /** Opens the player on files[index] of three, as the folder's grid does. */
    void open(int index) throws Exception {
        for (int i = 0; i < 3; i++) {
            files.add(video("Movies", "v" + i + ".mp4"));
        }
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> media = shadow);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_VideoPlayer.class)
                .putExtra("video", requested != null ? requested : files.get(index).getPath()).putExtra("fileList", files).putExtra("Po", index + 1);
        controller = Robolectric.buildActivity(Activity_VideoPlayer.class, intent).setup();
        player = controller.get();
        idle(0);
    }

    void tap(int id) {
        player.findViewById(id).performClick();
        // Without this idle, asserts could read the state from before the click's posted work ran.
        idle(0);
    }

    boolean plays(File file) {
        return media.getDataSource().equals(DataSource.toDataSource(file.getPath())) && media.isReallyPlaying();
    }

    int visibility(int id) {
        return player.findViewById(id).getVisibility();
    }

    @Test
    public void playsTheTappedFilePausesAndStepsThroughTheList() throws Exception {
        open(1);
        // Searched from the decor view so the title is found in whichever layout holds it.
        assertEquals("v1.mp4", VideoFoldersTest.text(player.getWindow().getDecorView(), R.id.txt_videoname));
        assertTrue(plays(files.get(1)));
        tap(R.id.exo_pause);
        assertFalse(media.isReallyPlaying());
        // The ads panel shows while paused and is gone again once playback resumes.
        assertEquals(View.VISIBLE, visibility(R.id.relative_ads));
        tap(R.id.exo_play);
        assertTrue(plays(files.get(1)));
        assertEquals(View.GONE, visibility(R.id.relative_ads));

        tap(R.id.next);
        assertTrue(plays(files.get(2)));
        tap(R.id.next);
        // From files[2], next does not wrap around; the player stays put and shows this toast. The
        // two taps on prev then step back from 2 to 1 to 0.
        assertEquals("No Next Video Found !!", ShadowToast.getTextOfLatestToast());
        tap(R.id.prev);
        tap(R.id.prev);
        assertTrue(plays(files.get(0)));
        tap(R.id.prev);
        assertEquals("No Previous Video Found !!", ShadowToast.getTextOfLatestToast());

        tap(R.id.back);
        assertTrue(player.isFinishing());
        // Back stops playback and finishes. Destroying the activity then releases the player,
        // which puts the shadow in END.
        assertFalse(media.isReallyPlaying());
        controller.destroy();
        assertEquals(ShadowMediaPlayer.State.END, media.getState());
    }

    @Test
    public void findsTheRequestedVideoByNameWhateverItsFoldersPathLength() throws Exception {
        // The file name matches files[2], so the player must find the video in its list by name.
        requested = "/sdcard/Movies/v2.mp4";
        open(2);
        assertTrue(plays(files.get(2)));
    }

    @Test
    public void repeatOneReplaysRepeatAllWrapsAndNoStopsWhenPlaybackEnds() throws Exception {
        open(2);
        // Starting on the last file shows each mode at the list's end. The first tap is repeat
        // one, so files[2] starts again.
        tap(R.id.exo_repeat);
        idle(5100);
        assertTrue(plays(files.get(2)));
        // The second tap is repeat all, so the end of files[2] wraps to files[0].
        tap(R.id.exo_repeat);
        idle(5000);
        assertTrue(plays(files.get(0)));
        // The third tap turns repeat off, so playback stops and files[0] stays loaded.
        tap(R.id.exo_repeat);
        idle(5000);
        assertFalse(media.isReallyPlaying());
        assertTrue(media.getDataSource().equals(DataSource.toDataSource(files.get(0).getPath())));
    }

    @Test
    public void shuffleStepsThroughAShuffledListUntilTurnedOffAndMuteSilences() throws Exception {
        open(0);
        // the player shuffles the list it was handed; order keeps the folder's order
        ArrayList<File> order = new ArrayList<>(files);
        // a shuffle leaves the playing file in its place one time in three
        for (int i = 0; i < 20; i++) {
            // Each round turns shuffle on, checks that the set is unchanged and that the playing
            // file sits at currentIndex, then turns shuffle off again.
            tap(R.id.exo_shufflee);
            assertEquals(new HashSet<>(order), new HashSet<>(player.videoFiles));
            assertEquals(order.get(0), player.videoFiles.get(player.currentIndex));
            tap(R.id.exo_shufflee);
        }
        tap(R.id.exo_shufflee);
        // Math.min covers a shuffle that put the playing file last. In that case next gets the
        // toast, and the current file, which is still playing, is the one expected.
        File next = player.videoFiles.get(Math.min(player.currentIndex + 1, 2));
        tap(R.id.next);
        assertTrue(plays(next));
        tap(R.id.exo_shufflee);
        // Turning shuffle off restores the folder order and moves currentIndex to wherever the
        // playing file lies in that order.
        assertEquals(order, player.videoFiles);
        assertEquals(next, order.get(player.currentIndex));

        tap(R.id.exo_mute);
        // Mute sets the volume to 0 and a second tap restores 1; only the left channel is read.
        assertEquals(0f, media.getLeftVolume(), 0f);
        tap(R.id.exo_mute);
        assertEquals(1f, media.getLeftVolume(), 0f);
    }

    @Test
    public void theSpeedPanelSetsTheSpeedAndBackClosesItFirst() throws Exception {
        open(0);
        tap(R.id.txt_playback_spped);
        assertEquals(View.VISIBLE, visibility(R.id.relative_speed));
        tap(R.id.img_plus);
        // Each step is 0.1X: 1.0 plus one is 1.1, and two minus taps make 0.9.
        assertEquals("1.1X", player.speedText.getText().toString());
        tap(R.id.img_minus);
        tap(R.id.img_minus);
        assertEquals("0.9X", player.speedText.getText().toString());
        View bar = player.findViewById(R.id.seekbar_speed);
        // A tap at the bar's middle sets 2.0X; reset then returns to 1.0X.
        touch(bar, bar.getWidth() / 2f, bar.getHeight() / 2f, 0);
        assertEquals("2.0X", player.speedText.getText().toString());
        tap(R.id.img_reset);
        assertEquals("1.0X", player.speedText.getText().toString());
        for (int i = 0; i < 10; i++) {
            tap(R.id.img_minus);
        }
        // Ten steps down from 1.0 would give 0.0, but the speed stops at 0.1X.
        assertEquals("0.1X", player.speedText.getText().toString());

        // With the panel open, back only closes the panel and the activity keeps running.
        player.onBackPressed();
        assertEquals(View.GONE, visibility(R.id.relative_speed));
        assertFalse(player.isFinishing());
    }

    /** A press and a drag of dy pixels ending in a release; dy 0 is a tap. */
    static void touch(View view, float x, float y, float dy) {
        // All events share the down time t. For dy -100 the moves run y-20, y-40 and so on to
        // y-100, 10 ms apart, and the release comes at t+60.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    @Test
    public void swipesSetVolumeAndBrightnessUnlessLockedAndTheScreenRotatesAndFills() throws Exception {
        open(0);
        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        View screen = player.getWindow().getDecorView();
        int width = screen.getWidth();

        tap(R.id.img_lock);
        assertEquals(View.INVISIBLE, visibility(R.id.bottom_control));
        // The right quarter of the screen is where a drag changes volume. While locked, the 100 px
        // drag leaves the volume at 0.
        touch(screen, width * 3 / 4f, 300, -100);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        tap(R.id.img_lock);
        assertEquals(View.VISIBLE, visibility(R.id.bottom_control));

        // 100 px up of a 470 px screen is 100 * 2 / 470 of the full range
        touch(screen, width * 3 / 4f, 300, -100);
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        touch(screen, width / 4f, 300, -100);
        // The left quarter drives brightness, which ends at 0.5 + 200/470, about 0.926, so the
        // same 100 px drag adds the same fraction of range as for volume.
        assertEquals(0.5f + 200f / 470, player.getWindow().getAttributes().screenBrightness, 0.001f);

        tap(R.id.img_rotation);
        // The rotation button requests landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        tap(R.id.exo_fullscreen);
        // Each fullscreen button hides itself and shows the other.
        assertEquals(View.GONE, visibility(R.id.exo_fullscreen));
        tap(R.id.exo_exit_fullscreen);
        assertEquals(View.VISIBLE, visibility(R.id.exo_fullscreen));
    }
}
