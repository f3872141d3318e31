/*
 * Plays a list of local video files in full screen with ExoPlayer, starting at the entry whose
 * file name matches the "video" extra. Around playback it adds swipe gestures for brightness and
 * volume, a speed panel, repeat and shuffle modes, a control lock, an equalizer launcher, a
 * floating-window handoff and native ad slots. onCreate finds the views, attaches their listeners,
 * builds the player and its first media source, and the lifecycle methods then pause, resume and
 * release that player. currentIndex into videoFiles is the shared cursor that next, previous,
 * repeat-at-end, shuffle and the floating service read or move. Each move to another entry stops
 * the player and prepares a fresh ExtractorMediaSource for the new index. The gesture listener
 * records the starting volume and brightness on each touch down, and adjustBrightness and
 * adjustVolume measure the whole swipe against those starting values.
 */
package com.player.video;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.audiofx.AudioEffect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;

import com.cj.videoprogressview.LightProgressView;
import com.cj.videoprogressview.VolumeProgressView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.player.video.Ads.MyApplication;
import com.player.video.Services.Floating_service;
import com.videoplayer.xvideoplayer.R;
import com.xw.repo.BubbleSeekBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The framework calls onCreate before onResume, so resumePlayback runs right after setup as well
 * as on every return from the background.
 */
public class Activity_VideoPlayer extends AppCompatActivity {
    public PlayerView playerView;
    /**
     * Stream volume, in STREAM_MUSIC steps, captured at touch down. adjustVolume offsets from it,
     * so it has to be refreshed for each gesture, and onDown does that.
     */
    protected int initialVolume;
    /**
     * Window brightness at touch down, from 0 to 1, or -1 when the window follows the system
     * setting. adjustBrightness swaps -1 for 0.5 before using it.
     */
    protected float initialBrightness;
    LightProgressView brightnessProgress;
    VolumeProgressView volumeProgress;
    AudioManager audioManager;
    /**
     * Shown by each pausePlayback and hidden by each resumePlayback, including the calls made from
     * onPause and onResume. The close icon also hides it.
     */
    RelativeLayout adsLayout;
    ImageView adCloseButton;
    TextView titleText;
    LinearLayout bottomControl;
    /**
     * Player volume from before muting, restored on unmute. It is ExoPlayer's own gain, from 0 to
     * 1, not the system stream level.
     */
    float savedVolume;
    ImageButton playButton, pauseButton, fullscreenButton, rotationButton, lockButton, floatButton, muteButton,
            exitFullscreenButton, equalizerButton, nextButton, prevButton, backButton, repeatButton, shuffleButton, castButton;
    /**
     * videoFiles is the playing order and may be shuffled in place. originalVideoFiles is a
     * separate list that holds the order received from the intent and is used to undo shuffling.
     */
    ArrayList<File> videoFiles, originalVideoFiles;
    /**
     * currentIndex points into videoFiles. The next and previous buttons stop at the ends and
     * repeat-all wraps, which keeps it inside 0..size-1. startPosition holds the "Po" extra.
     */
    int currentIndex = 0, startPosition;
    /**
     * Read from the player only when the equalizer button is pressed, then placed into the intent
     * by createEqualizerIntent.
     */
    int audioSessionId;
    /**
     * While true, the touch listener drops all gestures and the lock button keeps most controls
     * hidden.
     */
    Boolean isLocked = false;
    //declare the string to reference the uri to the video you want to play.
    String videoPath, repeatMode = "No";
    //declare the simpleexoplayer
    SimpleExoPlayer exoPlayer;
    /**
     * Created in initGestureAndAudio and fed only by the player view's touch listener.
     */
    GestureDetector gestureDetector;
    /**
     * Tells the shuffle button whether its next press shuffles the list or restores the original
     * order.
     */
    boolean isShuffled = false;
    /**
     * Tells the mute button whether its next press silences the player or restores savedVolume.
     */
    boolean isMuted = false;
    /**
     * Supplies the ad unit keys and the ads status. It is created in onCreate before either ad
     * loader runs, and both loaders read it.
     */
    AppPrefs adConfig;
    ImageView qurekaImage;
    RelativeLayout qurekaLayout;
    ImageView plusButton, minusButton, resetButton, speedCloseButton;
    RelativeLayout speedLayout;
    BubbleSeekBar speedSeekBar;
    TextView speedText;

    private final String tag = MainActivity2.class.getSimpleName();
    // Native ads
    NativeAdLayout nativeAdContainer;
    RelativeLayout nativeAdRoot;
    TemplateView adTemplate;
    /**
     * Current speed factor, passed to PlaybackParameters with a pitch of 1. It is changed by the
     * plus, minus and reset buttons and by the seek bar.
     */
    float playbackSpeed = 1.0f;
    /**
     * Held in a field because onAdLoaded renders from this field rather than from its callback
     * argument.
     */
    private NativeAd nativeAd;



    /**
     * Requests a com.facebook.ads native ad with the NATIVE_KEY unit. Only a successful load makes
     * the ad containers visible and fills them.
     */
    private void loadFacebookAd() {

        // Assigned before the listener is built so that onAdLoaded, which reads the field, finds
        // this instance.
        nativeAd = new NativeAd(this, adConfig.getString(AppPrefs.NATIVE_KEY));

        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e(tag, "Native ad finished downloading all assets.");
            }

            // On failure only a log line is written, and the ad containers keep whatever
            // visibility the layout gave them.
            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e(tag, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The outer root and the container are both made visible, because the rendered
                // view is added inside the container.
                nativeAdRoot.setVisibility(View.VISIBLE);
                nativeAdContainer.setVisibility(View.VISIBLE);
                // Native ad is loaded and ready to be displayed
                Log.d(tag, "Native ad is loaded and ready to be displayed!");
                // Render the Native Ad
                View adView = NativeAdView.render(Activity_VideoPlayer.this, nativeAd);
                // Converts 250 dp to pixels for the current screen density. For example, a density
                // of 3.0 gives 750 px.
                int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, getResources().getDisplayMetrics());

                // The rendered view is appended at full width and that fixed height.
                // loadFacebookAd runs once per onCreate, so one rendered view is added per screen.
                nativeAdContainer.addView(adView, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, height));
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.d(tag, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.d(tag, "Native ad impression logged!");
            }
        };


        // Request an ad
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());


    }


    /**
     * Builds a Google Mobile Ads loader for the GL_NATIVE_KEY unit. A loaded ad is bound into the
     * template view, and a failure is only logged.
     */
    @SuppressLint("MissingPermission")
    public void loadAdMobNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, adConfig.getString(AppPrefs.GL_NATIVE_KEY));
        AdLoader adLoader = builder.forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                Log.e("NATIVE_ADS : ", "Loaded");
                // The root and the template both have to be shown. The template then fills its
                // views from the loaded ad's assets.
                nativeAdRoot.setVisibility(View.VISIBLE);
                adTemplate.setVisibility(View.VISIBLE);
                adTemplate.setNativeAd(nativeAd);


            }
        }).withAdListener(new AdListener() {
            // A failed load leaves the native views as they were and only writes a log line.
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.e("NATIVE_ADS : ", "LoadAdError : " + adError.toString());

            }

            @Override
            public void onAdClicked() {
            }
        }).build();
        // Loading is asynchronous, and the listeners above fire once a result arrives.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Must run after setContentView, because it looks up the progress views. It also creates the
     * detector that the player view's touch listener feeds.
     */
    private void initGestureAndAudio() {
        brightnessProgress = findViewById(R.id.lpv);
        volumeProgress = findViewById(R.id.vpv);
        // Seeds initialBrightness through ScreenUtils. The read from this activity's own window a
        // few lines below replaces the value.
        initialBrightness = ScreenUtils.getActivity(this).getWindow().getAttributes().screenBrightness;

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        gestureDetector = new GestureDetector(this, new SwipeGestureListener());
        // Gives adjustVolume a base value even before the first onDown refreshes it.
        initialVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        initialBrightness = getWindow().getAttributes().screenBrightness;

    }


    /**
     * Chooses once per gesture whether a vertical swipe changes brightness on the left half or
     * volume on the right half, then applies the total distance travelled since touch down.
     */
    protected class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Reset in onDown. isFirstScroll makes the brightness-or-volume choice happen on the first
         * scroll event only.
         */
        private boolean isFirstScroll;
        private boolean isChangingBrightness;
        private boolean isChangingVolume;


        /**
         * Snapshots the current stream volume and window brightness as the base for this gesture
         * and clears both mode flags. Returning true accepts the gesture.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            initialVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            initialBrightness = getWindow().getAttributes().screenBrightness;
            isFirstScroll = true;
            isChangingBrightness = false;
            isChangingVolume = false;
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Both events are needed to measure the swipe. If either is null, nothing changes and
            // the scroll is reported as unhandled.
            if (e1 != null && e2 != null) {
                Log.e("SWIPE_UP : ", "Not null :");
                float mOldY = e1.getY();
                float mNewY = e2.getY();
                // e1 is the down event, so this is the total travel since touch down, positive for
                // an upward swipe because screen y grows downward. For example, down at y=900 and
                // now at y=600 gives 300.
                float distanceYResult = mOldY - mNewY;
                // 判定触摸如果是第一次，根据distanceX和distanceY的大小来确定是想调节音量还是亮度
                if (isFirstScroll) {
                    // Only a mostly vertical first step picks a mode. A mostly horizontal one
                    // leaves both flags false, so the rest of that gesture changes nothing.
                    if (Math.abs(distanceX) < Math.abs(distanceY)) {
                        // Points right of half the reported width select volume, and the rest
                        // select brightness. With a width of 1080, x=700 picks volume and x=300
                        // picks brightness.
                        if (e2.getX() > ScreenUtils.getScreenWidth(Activity_VideoPlayer.this, true) / 2) {
                            isChangingVolume = true;
                        } else {
                            isChangingBrightness = true;
                        }
                    }
                    isFirstScroll = false;
                }
                Log.e("SWIPE_UP : ", "mChangeBrightness :" + isChangingBrightness + " - mChangeVolume" + isChangingVolume);

                // The distance runs from the down point and the base values were captured in
                // onDown, so each call sets an absolute level rather than adding a step.
                if (isChangingBrightness) {
                    adjustBrightness(distanceYResult);
                } else if (isChangingVolume) {
                    adjustVolume(distanceYResult);
                }
                // Each scroll event queues its own hide one second later. Every adjust call makes
                // its bar visible again, so a bar hidden by an earlier queued task returns on the
                // next event, and it stays hidden from about a second after the last event.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (brightnessProgress.getVisibility() == View.VISIBLE) {
                            brightnessProgress.setVisibility(View.GONE);
                        }
                        if (volumeProgress.getVisibility() == View.VISIBLE) {
                            volumeProgress.setVisibility(View.GONE);
                        }

                        Log.d("Handler", "Running Handler");
                    }
                }, 1000);
            } else {
                Log.e("SWIPE_UP : ", "null :");
                return false;
            }
            return true;
        }

        /**
         * Double taps are claimed but trigger no action.
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return true;

        }
    }

    /**
     * Pauses by clearing playWhenReady, which keeps the position and the loaded media, and reveals
     * the ad layout. It is used by the pause button and by onPause.
     */
    private void pausePlayback() {
        exoPlayer.setPlayWhenReady(false);
        exoPlayer.getPlaybackState();
        adsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Sets playWhenReady so playback continues from the kept position, and hides the ad layout
     * again.
     */
    private void resumePlayback() {
        exoPlayer.setPlayWhenReady(true);
        exoPlayer.getPlaybackState();
        adsLayout.setVisibility(View.GONE);
    }

    /**
     * Builds the system audio-effect panel intent for a session id. The caller must refresh
     * audioSessionId first, and the equalizer button does that just before calling this.
     */
    public Intent createEqualizerIntent() {
        Intent eqIntent = new Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL);
        eqIntent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, audioSessionId);
        return eqIntent;
    }



    /**
     * Maps the swipe distance so that travelling half the screen height covers the full 0..1
     * range. For example, a height of 1920 and deltaY of 480 give 480*2/1920 = 0.5, and with a
     * starting value of -1, replaced by 0.5, the result is 1.0. The result is clamped to 0..1 and
     * shown on the brightness bar while the volume bar is hidden.
     */
    protected void adjustBrightness(float deltaY) {
        brightnessProgress.setVisibility(View.VISIBLE);
        volumeProgress.setVisibility(View.GONE);
        Window window = ScreenUtils.getActivity(Activity_VideoPlayer.this).getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        int screenHeight = ScreenUtils.getScreenHeight(getApplicationContext(), false);
        float brightnessDelta = deltaY * 2.0f / screenHeight * 1.0f;
        // -1 means the window has no brightness override of its own, so 0.5 is used as a midpoint
        // base. The field keeps 0.5 until the next onDown reads the window again.
        if (initialBrightness == -1) {
            initialBrightness = 0.5f;
        }
        float brightness = brightnessDelta + initialBrightness;

        // Clamping keeps long swipes inside the 0..1 range that the window brightness attribute
        // accepts.
        if (brightness < 0) {
            brightness = 0;
        } else if (brightness > 1) {
            brightness = 1;
        }
        brightnessProgress.setProgress(brightness);
        // Setting the attribute on the window changes brightness for this window only and leaves
        // the system setting untouched.
        layoutParams.screenBrightness = brightness;
        window.setAttributes(layoutParams);
    }

    /**
     * 调节音量并且设置音量进度条
     */
    protected void adjustVolume(float deltaY) {
        // Shows the volume bar and hides the brightness bar, because only one of the two is driven
        // by each gesture.
        brightnessProgress.setVisibility(View.GONE);
        volumeProgress.setVisibility(View.VISIBLE);
        // Uses the same half-screen scaling as brightness, multiplied by the stream's maximum
        // index. For example, a max of 15, a height of 1920 and deltaY of 480 give a ratio of 0.5,
        // so a starting volume of 5 becomes 5 + 7.5 = 12.5, shown as 12.5/15, about 0.83, on the
        // bar and set as index 12.
        int streamMaxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float deltaRatio = deltaY * 2.0f / ScreenUtils.getScreenHeight(getApplicationContext(), false);
        float maxVolume = streamMaxVolume;
        float currentVolume = initialVolume + deltaRatio * maxVolume;
        // Clamping to 0..max keeps the value inside the range that setStreamVolume accepts.
        if (currentVolume > maxVolume) {
            currentVolume = maxVolume;
        }
        if (currentVolume < 0) {
            currentVolume = 0;
        }
        //当前音量百分比
        float currentVolumePercentage = currentVolume / maxVolume;
        volumeProgress.setProgress(currentVolumePercentage);
        // Flags of 0 ask the system not to show its own volume UI, so the custom bar is the only
        // feedback. The int cast truncates, so 12.5 becomes 12.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) currentVolume, 0);
    }

    /**
     * Request 101 is the custom tab opened by the cast button. When it returns, Casting_Activity
     * starts whatever the result code, and because 101 is not 2084 the call also reaches super.
     * Request 2084 is the overlay-permission screen, and both of its branches start the floating
     * player, so it launches whether or not permission was granted. Other codes, such as 666 from
     * the equalizer, go straight to super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 101) {
            Intent intent = new Intent(Activity_VideoPlayer.this,Casting_Activity.class);
            startActivity(intent);
        }
        if (requestCode == 2084) {
            if (resultCode == RESULT_OK) {
                launchFloatingPlayer();
            } else {
                if (requestCode == 2084) launchFloatingPlayer();
                else
                    finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Hands the current list order and index to Floating_service, with "current" set to 0, then
     * leaves through onBackPressed, which stops this activity's player before finishing. If the
     * speed panel is open at that moment, onBackPressed only closes the panel and this screen
     * stays open.
     */
    private void launchFloatingPlayer() {
        Intent intent = new Intent(this, Floating_service.class);
        intent.putExtra("position", currentIndex);
        // ArrayList and File are both Serializable, so the whole list travels in the intent, in
        // shuffled order when shuffle is on.
        intent.putExtra("list", videoFiles);
        intent.putExtra("current", 0);
        startService(intent);
        onBackPressed();
    }

    /**
     * Back first closes the speed panel if it is open. Only when the panel is hidden does it stop
     * the player and finish the activity.
     */
    @Override
    public void onBackPressed() {
        if (speedLayout.getVisibility() == View.VISIBLE) {
            speedLayout.setVisibility(View.GONE);
        } else {
            if (exoPlayer != null) {
                exoPlayer.stop();
                Log.e("   :", "OnStop");
            }
            super.onBackPressed();
        }
    }

    /**
     * Sets up the full-screen window and content, then attaches listeners to the speed panel, the
     * ad views, the toolbar buttons and the playback controls. It also reads the playlist from the
     * intent and starts the player on the matching entry. The views are looked up only after
     * setContentView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after the content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_galleryview);
        initGestureAndAudio();
        speedLayout = findViewById(R.id.relative_speed);
        speedSeekBar = findViewById(R.id.seekbar_speed);
        // Starts the bar at the default speed of 1.0 so that it matches the player.
        speedSeekBar.setProgress(playbackSpeed);
        plusButton = findViewById(R.id.img_plus);
        minusButton = findViewById(R.id.img_minus);
        resetButton = findViewById(R.id.img_reset);
        speedCloseButton = findViewById(R.id.img_speed_close);
        speedText = findViewById(R.id.txt_playback_spped);

        // The speed label doubles as the button that opens the panel. The close icon and the back
        // key hide the panel again.
        speedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speedLayout.setVisibility(View.VISIBLE);
            }
        });
        speedCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speedLayout.setVisibility(View.GONE);
            }
        });
        plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Caps the speed at 4. Otherwise the bar value plus 0.1, computed as a double and
                // cast to float, becomes the new speed, so 1.0 becomes 1.1.
                if (speedSeekBar.getProgressFloat() >= 4) {
                    return;
                }
                playbackSpeed = (float) (speedSeekBar.getProgressFloat() + 0.1);
                speedSeekBar.setProgress(playbackSpeed);
                // Pitch stays at 1, so speed changes do not raise or lower the pitch of the audio.
                PlaybackParameters params = new PlaybackParameters(playbackSpeed, 1f);
                exoPlayer.setPlaybackParameters(params);
                // The label shows the float value followed by X, for example 1.1X.
                speedText.setText(playbackSpeed + "X");
            }
        });
        minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Minus stops once the bar is at 0.1 or below, so the speed stays above 0.
                if (speedSeekBar.getProgressFloat() <= 0.1f) {
                    return;
                }
                // Lowers the speed by 0.1 from the bar's current value, so 1.0 becomes 0.9. It
                // then updates the bar, the player and the label in the same order as the plus
                // button.
                playbackSpeed = (float) (speedSeekBar.getProgressFloat() - 0.1);
                speedSeekBar.setProgress(playbackSpeed);
                PlaybackParameters params = new PlaybackParameters(playbackSpeed, 1f);
                exoPlayer.setPlaybackParameters(params);
                speedText.setText(playbackSpeed + "X");
            }
        });
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the bar, the player and the label to normal speed in one step.
                playbackSpeed = 1;
                speedSeekBar.setProgress(playbackSpeed);
                PlaybackParameters params = new PlaybackParameters(playbackSpeed, 1f);
                exoPlayer.setPlaybackParameters(params);
                speedText.setText(playbackSpeed + "X");
            }
        });
        // The bar changes the speed in two ways. getProgressOnFinally applies a value only when
        // the change came from the user, while getProgressOnActionUp applies one on every finger
        // lift. onProgressChanged only logs, so dragging changes nothing until release.
        speedSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {

            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                Log.e("setOnProgress : ", " onProgressChanged " + progressFloat);

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // Only user-driven values are applied. Any other value is logged and ignored.
                if (fromUser) {
                    Log.e("setOnProgress : ", " getProgressOnFinally from user " + progressFloat);
                    playbackSpeed = progressFloat;
                    // Writing the same value back to the bar keeps the bar, the field, the player
                    // and the label in step.
                    speedSeekBar.setProgress(playbackSpeed);
                    PlaybackParameters params = new PlaybackParameters(playbackSpeed, 1f);
                    exoPlayer.setPlaybackParameters(params);
                    speedText.setText(playbackSpeed + "X");
                } else {
                    Log.e("setOnProgress : ", " getProgressOnFinally not user " + progressFloat);
                }
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                Log.e("setOnProgress : ", " getProgressOnActionUp " + progressFloat);
                // Applies the value under the finger on release, with no fromUser check, and then
                // updates the bar, the player and the label.
                playbackSpeed = progressFloat;
                speedSeekBar.setProgress(playbackSpeed);
                PlaybackParameters params = new PlaybackParameters(playbackSpeed, 1f);
                exoPlayer.setPlaybackParameters(params);
                speedText.setText(playbackSpeed + "X");
            }
        });


        nativeAdContainer = findViewById(R.id.native_ad_container);
        adTemplate = findViewById(R.id.my_template);
        nativeAdRoot = findViewById(R.id.relative_native);
        qurekaLayout = findViewById(R.id.relative_qureka);
        qurekaImage = findViewById(R.id.img_qureka);
        adConfig = new AppPrefs(this);
        // Ads status 0 calls loadAdMobNativeAd and hides qurekaImage. Status 1 calls
        // loadFacebookAd and chooses between the QurekaNativeAd block and qurekaImage by whether
        // the application holds any ad items. Any other value loads nothing and leaves these views
        // as the layout set them.
        if (adConfig.getAdsStatus() == 0) {
            loadAdMobNativeAd();
            qurekaImage.setVisibility(View.GONE);
        } else if (adConfig.getAdsStatus() == 1) {
            loadFacebookAd();
            MyApplication app = MyApplication.getInstance() ;
            List<AdItem> adItems = app.getAdItems() ;
            // A non-empty list fills and shows the QurekaNativeAd layout, and an empty list falls
            // back to the static image.
            if(adItems.size()>0) {
                qurekaImage.setVisibility(View.GONE);
                qurekaLayout.setVisibility(View.VISIBLE);
                new QurekaNativeAd(this, qurekaLayout, adItems);
            }
            else {
                qurekaImage.setVisibility(View.VISIBLE);
                qurekaLayout.setVisibility(View.GONE);
            }
        }
        qurekaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens Splash.primaryUrl in a custom tab, pinned by setPackage to one browser
                // package.
                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                        .build();
                customTabsIntent.intent.setPackage("com.android.chrome");
                customTabsIntent.launchUrl(Activity_VideoPlayer.this, Uri.parse(Splash.primaryUrl));
            }
        });


        // The ad layout starts as the layout defines it, and pausePlayback and resumePlayback
        // toggle it afterwards.
        adsLayout = findViewById(R.id.relative_ads);
        adCloseButton = findViewById(R.id.img_ad_close);
        adCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adsLayout.setVisibility(View.GONE);
            }
        });
        titleText = findViewById(R.id.txt_videoname);
        // A marquee-ellipsized TextView scrolls only while it is selected, so a long title can
        // scroll.
        titleText.setSelected(true);
        floatButton = findViewById(R.id.img_flotewindow);
        floatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From API 23 the overlay permission has to be granted at runtime. Without it, the
                // settings screen opens with request 2084 and onActivityResult continues from
                // there, while older versions launch directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(getApplicationContext())) {
                        startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 2084);
                        return;
                    }
                }
                launchFloatingPlayer();
            }
        });

        castButton = findViewById(R.id.img_cast);
        castButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 0 shows an interstitial and opens Casting_Activity once the callback
                // reports the ad closed. Any other status opens Splash.secondaryUrl in a custom
                // tab for result 101, and onActivityResult opens Casting_Activity when that tab
                // returns, so both paths end on the casting screen.
                if(adConfig.getAdsStatus()==0){
                    InterstitialAdManager2.getInstance().showAd(Activity_VideoPlayer.this, new InterstitialAdManager2.AdCallback() {
                        @Override
                        public void onAdClosed() {
                            Intent intent = new Intent(Activity_VideoPlayer.this,Casting_Activity.class);
                            startActivity(intent);
                        }
                    });
                }else {
                    CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                            .build();
                    customTabsIntent.intent.setPackage("com.android.chrome");
                    customTabsIntent.intent.setData(Uri.parse(Splash.secondaryUrl));
                    // The tab's own intent is started for a result instead of going through
                    // launchUrl, so its return reaches onActivityResult as 101.
                    startActivityForResult(customTabsIntent.intent, 101);
                }


            }
        });
        equalizerButton = findViewById(R.id.img_equalizer);
        equalizerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so the panel targets the player's current audio session.
                audioSessionId = exoPlayer.getAudioSessionId();
                Log.e("sessionId : ", " onClick = " + audioSessionId);
                // The action resolves only if some installed app provides an audio-effect panel.
                // Otherwise the toast is shown and playback goes on.
                try {
                    startActivityForResult(createEqualizerIntent(), 666);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(Activity_VideoPlayer.this, "Equalizer not found", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // videoFiles is replaced by the intent's list a few lines below, and originalVideoFiles
        // keeps a copy of that list in its incoming order.
        videoFiles = new ArrayList<File>();
        originalVideoFiles = new ArrayList<File>();
        //get the uri form the intent.
        videoPath = getIntent().getStringExtra("video");
        startPosition = getIntent().getIntExtra("Po", 0);
        // The "fileList" extra must be present, because a missing extra leaves a null list and the
        // addAll below throws.
        videoFiles = (ArrayList<File>) getIntent().getSerializableExtra("fileList");
        originalVideoFiles.addAll(videoFiles);
        Log.e("URL","---"+videoPath);
        // Takes the text after the last slash, so "/sdcard/Movies/Clip.mp4" gives "Clip.mp4". A
        // path without a slash is used whole, because -1 + 1 is 0.
        String filename=videoPath.substring(videoPath.lastIndexOf("/")+1);
        Log.e("filename",filename);
        titleText.setText(filename);

        // Finds the entry with the same file name, ignoring case and directory. With no break the
        // last match wins, and with no match currentIndex stays 0. For example, "Clip.mp4" matches
        // a list entry ending in "/clip.MP4".
        for (int i = 0; i < videoFiles.size(); i++) {
            String filepath=videoFiles.get(i).getAbsolutePath();
            String file=filepath.substring(filepath.lastIndexOf("/")+1);
            if (file.equalsIgnoreCase(filename)) {
                Log.e("NEW_POTIONS : ", "" + i);
                currentIndex = i;
                Log.e("NEW_POTIONS : ", "" + videoFiles.get(currentIndex).getAbsolutePath());
            }
        }

        bottomControl = findViewById(R.id.bottom_control);
        playerView = findViewById(R.id.player_view);
        //initialize the trackselector
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter(); // 初始化当前接收的数据 可理解为当前流量
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter); // 自适应判断当前流量 并实时改变当前接收流量的位置
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory); // track 是关于当前选择的 比如音频或视频  及接下来要播放的音频或视频信息
        //initialize the simple exoplayer
        exoPlayer = ExoPlayerFactory.newSimpleInstance(this, trackSelector);

        // Produces DataSource instances through which media data is loaded.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(getBaseContext(),
                Util.getUserAgent(getBaseContext(), getBaseContext().getString(R.string.app_name)));

// This is the MediaSource representing the media to be played.
        MediaSource videoSource = new ExtractorMediaSource.Factory(dataSourceFactory)
                .setExtractorsFactory(new DefaultExtractorsFactory())
                .createMediaSource(Uri.fromFile(videoFiles.get(currentIndex)));
        // The source prepared below is built from videoFiles at currentIndex, not from videoPath,
        // so videoPath serves only the title and the name match. An empty list makes that lookup
        // throw.
        playerView.setPlayer(exoPlayer);
        //prepare the player with the source.
        exoPlayer.prepare(videoSource);
        // playWhenReady starts playback as soon as enough is buffered, and seekTo(0) starts from
        // the beginning of the file.
        exoPlayer.setPlayWhenReady(true);
        exoPlayer.seekTo(0);
        // FIT shows the whole frame with bars where needed. The fullscreen buttons switch between
        // this mode and FILL.
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        requestVisibleBehind(true);
        // On STATE_ENDED, "No" leaves playback stopped at the end. "All" advances and wraps from
        // the last index to 0, so three files at index 2 go to 0, and "One" keeps the index and
        // replays the same file.
        exoPlayer.addListener(new Player.DefaultEventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                if (playbackState == Player.STATE_ENDED) {
                    if (repeatMode.equalsIgnoreCase("No")) {
                        return;
                    }
                    else {
                        if(repeatMode.equalsIgnoreCase("All")){
                            if(currentIndex == videoFiles.size() - 1) {
                                currentIndex = 0;
                            }
                            else {
                                currentIndex++;
                            }
                        }
                        Log.e("VIDEO_LIST : ", "New_Po :" + currentIndex + " video_list : " + videoFiles.size());
                        // Stops, builds a fresh source for the chosen index and prepares it, as
                        // the next and previous buttons do. The new source plays from its
                        // beginning.
                        exoPlayer.stop();
                        MediaSource videoSource = new ExtractorMediaSource.Factory(
                                new DefaultDataSourceFactory(getBaseContext(), Util.getUserAgent(getBaseContext(), getBaseContext().getString(R.string.app_name)))
                        ).setExtractorsFactory(new DefaultExtractorsFactory()).createMediaSource(Uri.fromFile(videoFiles.get(currentIndex)));
                        exoPlayer.prepare(videoSource);
                        exoPlayer.setPlayWhenReady(true);
                        Log.e("NEXT_Song : ", "Next");
                    }
                }
                super.onPlayerStateChanged(playWhenReady, playbackState);
            }
        });
        exoPlayer.addListener(new Player.EventListener() {
            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onSeekProcessed() {

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {

            }

            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPositionDiscontinuity(int state) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }
        });

        // Routes through onBackPressed, so the speed-panel check and the player stop both apply.
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        playerView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // When locked, events never reach the detector, so swipes change neither
                // brightness nor volume. Otherwise the result comes from the activity's
                // onTouchEvent, not from the detector.
                if (isLocked) {
                    return false;
                }
                gestureDetector.onTouchEvent(event);
                return onTouchEvent(event);
            }
        });

        lockButton = findViewById(R.id.img_lock);
        // Hidden controls use INVISIBLE, so the layout does not shift, and lockButton itself stays
        // visible as the only way to unlock. rotationButton and muteButton are assigned later in
        // onCreate, and clicks arrive only after onCreate has finished.
        lockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLocked) {
                    floatButton.setVisibility(View.VISIBLE);
                    rotationButton.setVisibility(View.VISIBLE);
                    bottomControl.setVisibility(View.VISIBLE);
                    speedText.setVisibility(View.VISIBLE);
                    muteButton.setVisibility(View.VISIBLE);
                    equalizerButton.setVisibility(View.VISIBLE);
                    lockButton.setImageResource(R.drawable.lunlock);
                    isLocked = false;


                } else {
                    floatButton.setVisibility(View.INVISIBLE);
                    rotationButton.setVisibility(View.INVISIBLE);
                    bottomControl.setVisibility(View.INVISIBLE);
                    speedText.setVisibility(View.INVISIBLE);
                    muteButton.setVisibility(View.INVISIBLE);
                    equalizerButton.setVisibility(View.INVISIBLE);
                    lockButton.setImageResource(R.drawable.llock);
                    isLocked = true;
                }
            }
        });

        prevButton = findViewById(R.id.prev);
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stops at index 0 with a toast instead of wrapping around.
                if (currentIndex == 0) {
                    Toast.makeText(Activity_VideoPlayer.this, "No Previous Video Found !!", Toast.LENGTH_SHORT).show();
                } else {

                    currentIndex--;
                    Log.e("VIDEO_LIST : ", "New_Po :" + currentIndex + " video_list : " + videoFiles.size());

                    exoPlayer.stop();
                    MediaSource videoSource = new ExtractorMediaSource.Factory(
                            new DefaultDataSourceFactory(getBaseContext(), Util.getUserAgent(getBaseContext(), getBaseContext().getString(R.string.app_name)))
                    ).setExtractorsFactory(new DefaultExtractorsFactory()).createMediaSource(Uri.fromFile(videoFiles.get(currentIndex)));
                    exoPlayer.prepare(videoSource);
                    exoPlayer.setPlayWhenReady(true);

                }
            }
        });

        nextButton = findViewById(R.id.next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at the last index with a toast. Repeat-all at the end of playback is the
                // only path that wraps.
                if (currentIndex == videoFiles.size() - 1) {
                    Toast.makeText(Activity_VideoPlayer.this, "No Next Video Found !!", Toast.LENGTH_SHORT).show();
                } else {
                    currentIndex++;
                    Log.e("VIDEO_LIST : ", "New_Po :" + currentIndex + " video_list : " + videoFiles.size());

                    exoPlayer.stop();
                    MediaSource videoSource = new ExtractorMediaSource.Factory(
                            new DefaultDataSourceFactory(getBaseContext(), Util.getUserAgent(getBaseContext(), getBaseContext().getString(R.string.app_name)))
                    ).setExtractorsFactory(new DefaultExtractorsFactory()).createMediaSource(Uri.fromFile(videoFiles.get(currentIndex)));
                    exoPlayer.prepare(videoSource);
                    exoPlayer.setPlayWhenReady(true);
                }
            }
        });


        rotationButton = findViewById(R.id.img_rotation);
        rotationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests the fixed orientation opposite to the current one, which locks the
                // screen there afterwards. An undefined orientation matches neither case and does
                // nothing.
                int orientation = getResources().getConfiguration().orientation;
                switch (orientation) {
                    case Configuration.ORIENTATION_PORTRAIT:
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        break;
                    case Configuration.ORIENTATION_LANDSCAPE:
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        break;
                }
            }
        });


        pauseButton = findViewById(R.id.exo_pause);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pause and play handlers go through pausePlayback and resumePlayback, so the
                // ad layout follows the play state.
                if (exoPlayer != null) {
                    pausePlayback();

                }
            }


        });


        playButton = findViewById(R.id.exo_play);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (exoPlayer != null) {
                    resumePlayback();
                }
            }
        });

        fullscreenButton = findViewById(R.id.exo_fullscreen);
        exitFullscreenButton = findViewById(R.id.exo_exit_fullscreen);
        repeatButton = findViewById(R.id.exo_repeat);
        shuffleButton = findViewById(R.id.exo_shufflee);
        muteButton = findViewById(R.id.exo_mute);

        // FILL stretches the video across the whole view and ignores its aspect ratio. The two
        // buttons swap visibility, so only the one that applies is shown.
        fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fullscreenButton.setVisibility(View.GONE);
                exitFullscreenButton.setVisibility(View.VISIBLE);
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
            }
        });

        exitFullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitFullscreenButton.setVisibility(View.GONE);
                fullscreenButton.setVisibility(View.VISIBLE);
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            }
        });
        // Cycles No, One, All and back to No, with case-insensitive checks. The end-of-playback
        // listener reads this string.
        repeatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (repeatMode.equalsIgnoreCase("No")) {
                    repeatButton.setImageResource(R.drawable.exo_icon_repeat_one);
                    repeatMode = "One";
                } else if (repeatMode.equalsIgnoreCase("One")) {
                    repeatButton.setImageResource(R.drawable.exo_icon_repeat_all);
                    repeatMode = "All";
                } else {
                    repeatMode = "No";
                    repeatButton.setImageResource(R.drawable.exo_icon_repeat_off);
                }

            }
        });
        // Saves the playing File first and finds it again with indexOf after the list changes, so
        // currentIndex keeps pointing at the same video. Turning shuffle off copies back the order
        // saved in originalVideoFiles.
        shuffleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File playing = videoFiles.get(currentIndex);
                if (!isShuffled) {
                    shuffleButton.setImageResource(R.drawable.exo_icon_shuffle_on);
                    // Shuffles the list in place; next and previous then step through the
                    // shuffled order from the playing file's new position.
                    Collections.shuffle(videoFiles);
                    isShuffled = true;

                } else {
                    shuffleButton.setImageResource(R.drawable.exo_icon_shuffle_off);
                    videoFiles.clear();
                    videoFiles.addAll(originalVideoFiles);
                    Log.e("video_list_Size : ",videoFiles.size()+" shuffle_off");
                    Log.e("video_list_Size : Ori ",originalVideoFiles.size()+" shuffle_off");
                    isShuffled = false;
                }
                // File equality compares paths, and indexOf returns the first equal entry, so if
                // two entries share a path the index lands on the earlier one.
                currentIndex = videoFiles.indexOf(playing);

            }
        });
        muteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Muting changes only the player's own volume, not the system stream that swipes
                // adjust. A swipe while muted therefore moves the stream level but stays silent.
                if (!isMuted) {
                    muteButton.setImageResource(R.drawable.ic_volume_off);
                    savedVolume = exoPlayer.getVolume();
                    exoPlayer.setVolume(0);
                    isMuted = true;
                } else {
                    muteButton.setImageResource(R.drawable.ic_volume_on);
                    exoPlayer.setVolume(savedVolume);
                    isMuted = false;

                }
            }
        });


    }


    @Override
    protected void onDestroy() {
        // release frees the player's decoders and other resources. The field still holds the
        // released player afterwards, so nothing should use it past this point.
        if (exoPlayer != null) {
            exoPlayer.stop();
            exoPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Pausing before super keeps the position for onResume and shows the ad layout while the
        // screen is away.
        if (exoPlayer != null) {
            pausePlayback();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Also runs right after onCreate, so on first start it hides the ad layout and keeps
        // playWhenReady true. On a return from the background it resumes playback without user
        // action.
        if (exoPlayer != null) {
            resumePlayback();
        }
        super.onResume();
    }


}
