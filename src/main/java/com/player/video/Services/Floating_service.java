/*
 * Started service that adds an overlay window holding a SurfaceView and a close button, and plays
 * the files in the intent's "list" with one MediaPlayer, starting at "position". playCurrent
 * resets the player and prepares the current file asynchronously; the prepared listener starts it
 * and the completion listener moves to the next index. The surface callback attaches and detaches
 * the display as the surface comes and goes, so a surface that appears after setup still gets the
 * picture. onDestroy releases the player and removes the window.
 */
package com.player.video.Services;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import com.videoplayer.xvideoplayer.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Floating mini player drawn over other apps. It plays the handed "list" from "position" and goes
 * on to the next video when one ends. Close removes the window and stops the service.
 */
public class Floating_service extends Service {

    WindowManager windowManager;
    View floatingView;
    SurfaceHolder surfaceHolder;
    MediaPlayer mediaPlayer;

    ArrayList<File> videoFiles;
    int position;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The player starts this service even when the overlay grant was refused, and without it
        // the window cannot be added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            stopSelf();
            return START_NOT_STICKY;
        }
        videoFiles = (ArrayList<File>) intent.getSerializableExtra("list");
        // Without the extra, playback starts at index 0.
        position = intent.getIntExtra("position", 0);
        // A later start reuses the window and the player and only replaces the list and position.
        if (floatingView == null) {
            showWindow();
        }
        playCurrent();
        return START_NOT_STICKY;
    }

    private void showWindow() {
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        floatingView = LayoutInflater.from(this).inflate(R.layout.floating_window, null);

        // TYPE_APPLICATION_OVERLAY is required for overlays from Android O onward; older releases
        // use TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // FLAG_NOT_FOCUSABLE leaves key input to the app underneath. The window wraps its content
        // and sits at the top-left, 100 px down.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        params.y = 100;

        SurfaceView surfaceView = floatingView.findViewById(R.id.float_surface);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;
                // mediaPlayer exists by now, because playCurrent is called in the same
                // onStartCommand that adds this window.
                mediaPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Clearing the holder stops playCurrent from handing a destroyed surface to the
                // next file.
                surfaceHolder = null;
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(null);
                }
            }
        });

        floatingView.findViewById(R.id.float_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // stopSelf leads to onDestroy, which does the cleanup.
                stopSelf();
            }
        });

        windowManager.addView(floatingView, params);
    }

    private void playCurrent() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Playback stops after the last video of the list.
                    if (position + 1 < videoFiles.size()) {
                        position++;
                        playCurrent();
                    }
                }
            });
        }
        // reset returns the player to the idle state that setDataSource requires, whether it was
        // new, playing or finished.
        mediaPlayer.reset();
        if (surfaceHolder != null) {
            // When the surface is not there yet, surfaceCreated attaches it later.
            mediaPlayer.setDisplay(surfaceHolder);
        }
        try {
            mediaPlayer.setDataSource(videoFiles.get(position).getAbsolutePath());
            // prepareAsync returns at once; playback begins in onPrepared.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // After a read error the player stays idle and completion never fires, so the list
            // does not advance.
            Log.e("Floating_service", "Cannot play " + videoFiles.get(position), e);
        }
    }

    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            // Nulling the field lets a later surfaceDestroyed skip the released player.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (floatingView != null) {
            // The view is only removed if showWindow added it; the early stop for a missing
            // overlay grant leaves floatingView null.
            windowManager.removeView(floatingView);
            floatingView = null;
        }
        super.onDestroy();
    }
}
