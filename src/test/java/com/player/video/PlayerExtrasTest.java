/*
 * Robolectric tests for the player's extra actions: the equalizer intent, the floating window and
 * the cast flow. Each test that calls open writes three videos with the inherited helper and
 * starts Activity_VideoPlayer on one of them. A create listener keeps the most recently built
 * MediaPlayer in media, and plays checks it. Because of that listener, once the floating service
 * builds its own player, media refers to that player. Start requests are read from the activity's
 * shadow in the order they were made.
 */
package com.player.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.audiofx.AudioEffect;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.player.video.Services.Floating_service;
import com.videoplayer.xvideoplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerExtrasTest extends VideoHost {
    Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled only by open; a test that never calls it passes this empty list on.
     */
    ArrayList<File> files = new ArrayList<>();
    /**
     * Replaced each time any MediaPlayer is created, so it always holds the newest one.
     */
    MediaPlayer media;

    Activity_VideoPlayer open(int index) throws Exception {
        for (int i = 0; i < 3; i++) {
            files.add(video("Movies", "v" + i + ".mp4"));
        }
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> media = mediaPlayer);
        // "Po" is one-based: index 1 sends 2.
        Intent intent = new Intent(app, Activity_VideoPlayer.class)
                .putExtra("video", files.get(index).getPath()).putExtra("fileList", files).putExtra("Po", index + 1);
        return Robolectric.buildActivity(Activity_VideoPlayer.class, intent).setup().get();
    }

    ShadowWindowManagerImpl windowManager() {
        // The shadow window manager lists every view added to the window service, including the
        // floating window's root view.
        return Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
    }

    boolean plays(File file) {
        ShadowMediaPlayer shadow = shadowOf(media);
        // Both checks are needed: a player can hold the right file while paused, or play while
        // still holding the previous file.
        return shadow.getDataSource().equals(DataSource.toDataSource(file.getPath())) && shadow.isReallyPlaying();
    }

    @Test
    public void theEqualizerGetsThePlayersAudioSessionOrAToastWhenNoAppHandlesIt() throws Exception {
        Activity_VideoPlayer player = open(0);
        player.findViewById(R.id.img_equalizer).performClick();
        Intent equalizer = shadowOf(player).getNextStartedActivity();
        assertEquals(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL, equalizer.getAction());
        // The -1 default makes a missing session id fail, because a real session id differs from
        // it.
        assertEquals(media.getAudioSessionId(), equalizer.getIntExtra(AudioEffect.EXTRA_AUDIO_SESSION, -1));

        // From here on, startActivity throws when no activity resolves the intent, so the second
        // click takes the toast branch.
        shadowOf(app).checkActivities(true);
        player.findViewById(R.id.img_equalizer).performClick();
        assertEquals("Equalizer not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFloatingWindowAsksForTheOverlayGrantThenPlaysTheListOverOtherApps() throws Exception {
        Activity_VideoPlayer player = open(1);
        player.findViewById(R.id.img_flotewindow).performClick();
        Intent grant = shadowOf(player).getNextStartedActivity();
        // The first click asks for the overlay grant through the system settings page for this
        // package.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, grant.getAction());
        assertEquals("package:" + app.getPackageName(), grant.getDataString());
        ShadowSettings.setCanDrawOverlays(true);
        // The result code is canceled, yet the player goes on because canDrawOverlays now reports
        // true; it then finishes and starts the service.
        shadowOf(player).receiveResult(grant, Activity.RESULT_CANCELED, null);
        assertTrue(player.isFinishing());

        // Builds the service from the intent the player started, with start flags 0 and start id
        // 1.
        ServiceController<Floating_service> service = Robolectric.buildService(Floating_service.class,
                shadowOf(player).getNextStartedService()).create().startCommand(0, 1);
        idle(0);
        List<View> windows = windowManager().getViews();
        // The last view added is the floating window, since the activity's own windows were added
        // before it.
        View window = windows.get(windows.size() - 1);
        assertTrue(window.findViewById(R.id.float_surface).isShown());
        assertTrue(plays(files.get(1)));
        // After five more seconds of looper time, the floating player has moved on from files[1]
        // to the next file in the list.
        idle(5000);
        assertTrue(plays(files.get(2)));

        window.findViewById(R.id.float_close).performClick();
        // The close button stops the service itself; destroying it must then remove the window it
        // added.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        assertFalse(windowManager().getViews().contains(window));
    }

    @Test
    public void withoutTheOverlayGrantTheFloatingWindowStopsAtOnce() throws Exception {
        // Nothing granted the overlay in this test and files is empty, so the service stops during
        // its first start command.
        ServiceController<Floating_service> service = Robolectric.buildService(Floating_service.class,
                new Intent().putExtra("list", files).putExtra("position", 0)).create().startCommand(0, 1);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void castGoesThroughTheInterstitialOrThePromoPageToTheCastStepsAndSettings() throws Exception {
        Activity_VideoPlayer player = open(0);
        player.findViewById(R.id.img_cast).performClick();
        // With the default ads status, the click goes through the interstitial path. waitFor keeps
        // the looper running until that path starts the next activity.
        idle(1000);
        assertTrue(TestHost.waitFor(() -> shadowOf(player).peekNextStartedActivity() != null));
        assertEquals(Casting_Activity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());

        // Status 1 sends the click to Splash.secondaryUrl instead, and the canceled result from
        // that page leads on to Casting_Activity.
        promoPages();
        new AppPrefs(app).setAdsStatus(1);
        player.findViewById(R.id.img_cast).performClick();
        Intent tab = shadowOf(player).getNextStartedActivity();
        assertEquals(Splash.secondaryUrl, tab.getDataString());
        shadowOf(player).receiveResult(tab, Activity.RESULT_CANCELED, null);
        Intent cast = shadowOf(player).getNextStartedActivity();
        assertEquals(Casting_Activity.class.getName(), cast.getComponent().getClassName());

        // Opens the steps screen with the exact intent the player sent.
        Activity steps = Robolectric.buildActivity(Casting_Activity.class, cast).setup().get();
        RecyclerView list = steps.findViewById(R.id.recycler_steps);
        // Three step rows; the first one's step text is the wifi string resource.
        assertEquals(3, list.getChildCount());
        assertEquals(app.getString(R.string.cast_step_wifi), VideoFoldersTest.text(list.getChildAt(0), R.id.step));
        steps.findViewById(R.id.btn_cast_settings).performClick();
        // The settings button opens the system cast settings.
        assertEquals(Settings.ACTION_CAST_SETTINGS, shadowOf(steps).getNextStartedActivity().getAction());
    }
}
