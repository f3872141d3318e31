// Stand-in for ExoPlayer 2.9 SimpleExoPlayer: hands playback on to android.media.MediaPlayer.
// prepare() sets the source's uri as data source and prepares asynchronously (BUFFERING, then
// READY); play/pause follow playWhenReady; the end of the media reports ENDED; a source that cannot
// be opened reports onPlayerError and IDLE. Listener events are posted to the main looper.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.video.VideoListener;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {

    private final Context context;
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private final List<VideoListener> videoListeners = new CopyOnWriteArrayList<>();
    private SurfaceHolder surfaceHolder;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private long pendingSeekMs;
    private float volume = 1f;
    private PlaybackParameters playbackParameters;

    protected SimpleExoPlayer(Context context) {
        this.context = context;
        mediaPlayer.setOnPreparedListener(mp -> {
            if (pendingSeekMs > 0) {
                // A seek made before preparation finishes is held in pendingSeekMs and applied
                // here.
                mp.seekTo((int) pendingSeekMs);
            }
            pendingSeekMs = 0;
            setState(STATE_READY);
            if (playWhenReady) {
                startPlayback();
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> setState(STATE_ENDED));
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            reportError(new IOException("MediaPlayer error " + what + ", " + extra));
            return true;
        });
        mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
            for (VideoListener listener : videoListeners) {
                // Rotation is always 0 and the pixel ratio 1, whereas ExoPlayer reports the
                // stream's values.
                listener.onVideoSizeChanged(width, height, 0, 1f);
            }
        });
    }

    public void prepare(MediaSource mediaSource) {
        // Only an ExtractorMediaSource works; any other MediaSource fails this cast, while
        // ExoPlayer accepts any.
        Uri uri = ((ExtractorMediaSource) mediaSource).getUri();
        mediaPlayer.reset();
        setState(STATE_BUFFERING);
        try {
            if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
                mediaPlayer.setDataSource(uri.getPath());
            } else {
                mediaPlayer.setDataSource(context, uri);
            }
        } catch (IOException | RuntimeException e) {
            // Every failure, including a data source that cannot be set, is reported as a source
            // error, since createForSource is the only kind made.
            reportError(e instanceof IOException ? (IOException) e : new IOException(e));
            return;
        }
        mediaPlayer.setVolume(volume, volume);
        if (surfaceHolder != null && surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid()) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
        mediaPlayer.prepareAsync();
    }

    @Override
    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void addVideoListener(VideoListener listener) {
        videoListeners.add(listener);
    }

    /** PlayerView hands its surface over here; MediaPlayer draws on it while it exists. */
    public void setVideoSurfaceHolder(final SurfaceHolder holder) {
        surfaceHolder = holder;
        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder h) {
                mediaPlayer.setDisplay(h);
            }

            @Override
            public void surfaceChanged(SurfaceHolder h, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder h) {
                mediaPlayer.setDisplay(null);
            }
        });
        if (holder.getSurface() != null && holder.getSurface().isValid()) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        if (playbackState == STATE_READY) {
            if (playWhenReady) {
                startPlayback();
            } else if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
        notifyState();
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public void seekTo(long positionMs) {
        if (playbackState == STATE_READY || playbackState == STATE_ENDED) {
            mediaPlayer.seekTo((int) positionMs);
            if (playbackState == STATE_ENDED) {
                setState(STATE_READY);
                if (playWhenReady) {
                    startPlayback();
                }
            }
        } else {
            pendingSeekMs = positionMs;
        }
    }

    @Override
    public void stop() {
        mediaPlayer.reset();
        setState(STATE_IDLE);
    }

    /** Frees the MediaPlayer; the player is not used again after this. */
    public void release() {
        mediaPlayer.release();
    }

    @Override
    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        // Unlike ExoPlayer, listeners get no onPlaybackParametersChanged event.
        this.playbackParameters = playbackParameters;
        if (mediaPlayer.isPlaying()) {
            applyPlaybackParameters();
        }
    }

    public void setVolume(float audioVolume) {
        volume = audioVolume;
        mediaPlayer.setVolume(audioVolume, audioVolume);
    }

    public float getVolume() {
        return volume;
    }

    public int getAudioSessionId() {
        return mediaPlayer.getAudioSessionId();
    }

    private void startPlayback() {
        mediaPlayer.start();
        applyPlaybackParameters();
    }

    private void applyPlaybackParameters() {
        if (playbackParameters != null) {
            mediaPlayer.setPlaybackParams(new PlaybackParams()
                    .setSpeed(playbackParameters.speed).setPitch(playbackParameters.pitch));
        }
    }

    private void reportError(IOException cause) {
        mediaPlayer.reset();
        final ExoPlaybackException error = ExoPlaybackException.createForSource(cause);
        handler.post(() -> {
            for (Player.EventListener listener : listeners) {
                listener.onPlayerError(error);
            }
        });
        setState(STATE_IDLE);
    }

    private void setState(int state) {
        if (playbackState != state) {
            playbackState = state;
            notifyState();
        }
    }

    private void notifyState() {
        final boolean ready = playWhenReady;
        final int state = playbackState;
        handler.post(() -> {
            for (Player.EventListener listener : listeners) {
                listener.onPlayerStateChanged(ready, state);
            }
        });
    }
}
