/*
 * Collects a four-digit code from a numeric keypad and runs it through a small state machine held
 * in the int field state, whose starting value comes from the launching intent. onClick appends
 * digits to enteredCode and lights one dot per digit. The fourth digit calls checkCode, which
 * disables the keypad, pauses on a background thread, and then on the UI thread does one of three
 * things: records and confirms a new code, checks the entry against the stored code, or opens the
 * hidden video list. Confirmed new codes and the forgot-code path are handed to Security_que.
 * Before some transitions the stored ads status decides whether an interstitial or a custom tab is
 * shown.
 */
package com.player.video.Hidden;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.player.video.AdItem;
import com.player.video.AppPrefs;
import com.player.video.Ads.MyApplication;
import com.player.video.InterstitialAdManager2;
import com.player.video.QurekaNativeAd;
import com.player.video.Splash;
import com.videoplayer.xvideoplayer.R;

import java.util.List;

/**
 * Registered as the click listener for every digit key, the four dots, clear, remove and back, so
 * onClick tells them apart by view id.
 */
public class PassCodeActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Code typed in state 1, kept while the user types it again in state 2 so the two entries can
     * be compared.
     */
    String firstCode = "";

    String folderName;
    Button sevenButton;
    Button sixButton;
    Button threeButton;
    Button twoButton;
    Button zeroButton;
    /**
     * Current step: 1 sets a new code, 2 confirms it, 3 checks the stored code before a new one is
     * set, and 4 checks the stored code to open the hidden videos. Any other value makes checkCode
     * do nothing and leaves the title as the layout set it.
     */
    private int state = 1;

    /**
     * Digits typed so far, at most four; resetCodeDots empties it.
     */
    String enteredCode = "";
    Button oneButton, fourButton, fiveButton, eightButton, nineButton, removeButton;
    View codeOneView, codeTwoView, codeThreeView, codeFourView;
    ImageButton clearButton, backButton;


    TextView passCodeTitleView;
    TextView messageView;


    AppPrefs prefs;

    // ad views
    ImageView qurekaBannerView;
    RelativeLayout bannerContainer;

    /**
     * Empties enteredCode and turns all four dots back to the inactive drawable. Callers use it
     * both after a wrong code and before the second entry in state 2.
     */
    private void resetCodeDots() {
        enteredCode = "";
        codeOneView.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_code_inactive));
        codeTwoView.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_code_inactive));
        codeThreeView.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_code_inactive));
        codeFourView.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_code_inactive));
    }

    /**
     * Converts the screen width from pixels to density-independent units, then asks the ads SDK
     * for an anchored adaptive banner of that width in the current orientation. For example, 1080
     * px at density 2.625 gives a width of 411.
     */
    private AdSize buildAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Runs once enteredCode reaches four digits. Each branch disables the keypad first, so taps
     * during the pause cannot grow enteredCode. It then sleeps on a new thread and posts the
     * outcome back with runOnUiThread, because views may only be changed on the UI thread.
     */
    private void checkCode() {
        messageView.setText("");

        switch (state) {
            case 1:
                setButtonsEnabled(false);

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Short pause so the fourth dot is seen filled before the dots are
                            // cleared or the screen changes.
                            Thread.sleep(350);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The first entry must be copied before resetCodeDots empties
                                // enteredCode; swapping these two lines would store an empty
                                // string.
                                firstCode = enteredCode;
                                resetCodeDots();
                                // Moves to confirmation, so the next four digits come back to this
                                // method under case 2.
                                state = 2;
                                passCodeTitleView.setText(getResources().getString(R.string.confirm_passcode));
                                setButtonsEnabled(true);
                            }
                        });
                    }
                }).start();

                break;
            case 2:
                setButtonsEnabled(false);

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(350);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                Log.e("PASS_SET : ", "Call");

                                // Only a matching second entry moves on, and nothing is written to
                                // prefs here; Security_que saves the code together with the
                                // question and answer.
                                if (enteredCode.equals(firstCode)) {
                                    Intent intent = new Intent(PassCodeActivity.this, Security_que.class);
                                    intent.putExtra("passCode", firstCode);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    vibrate(getApplicationContext(), 400);
                                    resetCodeDots();
                                    messageView.setText(getResources().getString(R.string.passcode_not_match));
                                    setButtonsEnabled(true);
                                }
                            }
                        });
                    }
                }).start();

                break;
            case 3:
                setButtonsEnabled(false);

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(350);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A correct stored code switches to state 1 so the user can choose
                                // a new code; a wrong one stays in state 3 for another try.
                                if (enteredCode.equals(prefs.getPassCode())) {
                                    state = 1;
                                    updateTitle();
                                } else {
                                    vibrate(getApplicationContext(), 400);
                                    messageView.setText(getResources().getString(R.string.passcode_not_match));
                                }

                                resetCodeDots();
                                setButtonsEnabled(true);
                            }
                        });
                    }
                }).start();

                break;
            case 4:
                setButtonsEnabled(false);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(250);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Ads status 0 shows an interstitial and checks the code when it
                                // closes. Any other status opens a custom tab with request code
                                // 102, and onActivityResult runs the same check when the user
                                // returns.
                                if (prefs.getAdsStatus() == 0) {
                                    InterstitialAdManager2.getInstance().showAd(PassCodeActivity.this, new InterstitialAdManager2.AdCallback() {
                                        @Override
                                        public void onAdClosed() {
                                            // Same outcome as the 102 branch of onActivityResult,
                                            // so a change to one should be made to both.
                                            if (enteredCode.equals(prefs.getPassCode())) {
                                                Intent intent = new Intent(PassCodeActivity.this, Hidden_video_show.class);
                                                intent.putExtra("folder", "Hidden Videos");
                                                startActivity(intent);
                                                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                                finish();
                                            } else {
                                                resetCodeDots();
                                                vibrate(getApplicationContext(), 400);
                                                messageView.setText(getResources().getString(R.string.passcode_not_match));
                                            }
                                            // Runs for both outcomes; on success the activity is
                                            // already finishing.
                                            setButtonsEnabled(true);
                                        }
                                    });
                                } else {
                                    // Chrome custom tab
                                    CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                                    // Pins the tab to a fixed browser package and loads
                                    // Splash.secondaryUrl. It is started for a result so the code
                                    // check can resume afterwards.
                                    customTabsIntent.intent.setPackage("com.android.chrome");
                                    customTabsIntent.intent.setData(Uri.parse(Splash.secondaryUrl));
                                    startActivityForResult(customTabsIntent.intent, 102);
                                }
                            }
                        });
                    }
                }).start();

                break;
        }
    }

    /**
     * Toggles the ten digit keys plus clear and remove. Back and the dot views stay enabled, so
     * the user can still leave during the pause.
     */
    private void setButtonsEnabled(boolean enabled) {
        zeroButton.setEnabled(enabled);
        oneButton.setEnabled(enabled);
        threeButton.setEnabled(enabled);
        twoButton.setEnabled(enabled);
        fourButton.setEnabled(enabled);
        fiveButton.setEnabled(enabled);
        sixButton.setEnabled(enabled);
        sevenButton.setEnabled(enabled);
        eightButton.setEnabled(enabled);
        nineButton.setEnabled(enabled);
        clearButton.setEnabled(enabled);
        removeButton.setEnabled(enabled);
    }

    @SuppressLint({"WrongConstant"})
    private void updateTitle() {
        switch (state) {
            case 1:
                passCodeTitleView.setText(getResources().getString(R.string.set_passcode));
                return;
            case 2:
                passCodeTitleView.setText(getResources().getString(R.string.confirm_passcode));
                return;
            case 3:
                passCodeTitleView.setText(getResources().getString(R.string.input_passcode));
                return;
            case 4:
                passCodeTitleView.setText(getResources().getString(R.string.input_passcode));
                return;
            default:
                return;
        }
    }

    /**
     * Uses VibrationEffect from API 26 on and the older duration-only call below that; duration is
     * in milliseconds. Being static, it uses nothing but the given context.
     */
    public static void vibrate(Context context, int duration) {
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(duration);
        }
    }


    /**
     * Builds a banner with the unit id stored in prefs under BANNER_KEY, sizes it with buildAdSize
     * and adds it to bannerContainer. onCreate calls it only when the ads status is 0.
     */
    public void loadBannerAd() {
        BaseAdView adView = new AdView(PassCodeActivity.this);
        adView.setAdUnitId(prefs.getString(AppPrefs.BANNER_KEY));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.setAdSize(buildAdSize());
        adView.loadAd(adRequest);
        bannerContainer.addView(adView);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 101) {
            // Passes Security_que the value "0000", which that screen treats as recovery: it
            // checks the saved question and answer instead of saving a new code.
            finish();
            Intent intent = new Intent(PassCodeActivity.this, Security_que.class);
            intent.putExtra("passCode", "0000");
            startActivity(intent);
        } else if (requestCode == 102) {
            if (enteredCode.equals(prefs.getPassCode())) {
                Intent intent = new Intent(PassCodeActivity.this, Hidden_video_show.class);
                intent.putExtra("folder", "Hidden Videos");
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            } else {
                resetCodeDots();
                vibrate(getApplicationContext(), 400);
                messageView.setText(getResources().getString(R.string.passcode_not_match));
            }
            // Turns back on the keypad that checkCode turned off before it opened the tab.
            setButtonsEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnClear:
                resetCodeDots();
                break;
            case R.id.btnEight:
                enteredCode += "8";
                break;
            case R.id.btnFive:
                enteredCode += "5";
                break;
            case R.id.btnFour:
                enteredCode += "4";
                break;
            case R.id.btnNine:
                enteredCode += "9";
                break;
            case R.id.btnOne:
                enteredCode += "1";
                break;
            case R.id.btnRemove:

                // Recovery needs a stored code; with none set, the tap only shows a toast and
                // returns before the dot checks below.
                if (prefs.getPassCode().equals("")) {

                    Toast.makeText(this, "Please set your Passcode first!!", Toast.LENGTH_SHORT).show();

                    return;
                }

                // Both branches end in Security_que with "0000": after the interstitial closes, or
                // in onActivityResult under 101 when the custom tab is used.
                if (prefs.getAdsStatus() == 0) {
                    InterstitialAdManager2.getInstance().showAd(PassCodeActivity.this, new InterstitialAdManager2.AdCallback() {
                        @Override
                        public void onAdClosed() {
                            finish();
                            Intent intent = new Intent(PassCodeActivity.this, Security_que.class);
                            intent.putExtra("passCode", "0000");
                            startActivity(intent);
                        }
                    });
                } else {
                    // Chrome custom tab
                    CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                    customTabsIntent.intent.setPackage("com.android.chrome");
                    customTabsIntent.intent.setData(Uri.parse(Splash.secondaryUrl));
                    startActivityForResult(customTabsIntent.intent, 101);
                }
                // Leaves enteredCode unchanged, so the length checks below find nothing new to
                // light.
                break;
            case R.id.btnSeven:
                enteredCode += "7";
                break;
            case R.id.btnSix:
                enteredCode += "6";
                break;
            case R.id.btnThree:
                enteredCode += "3";
                break;
            case R.id.btnTwo:
                enteredCode += "2";
                break;
            case R.id.btnZero:
                enteredCode += "0";
                break;
            default:
                return;
        }
        // A fifth digit wipes the entry instead of extending it. Clear also reaches this point
        // with an empty string, so it lights no dot.
        if (enteredCode.length() > 4) {
            resetCodeDots();
            return;
        }
        // Only the dot that matches the new length changes, and earlier dots stay active from
        // previous taps. For example, typing 5 and then 2 gives length 2 and lights codeTwoView.
        if (enteredCode.length() == 1) {
            codeOneView.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_code_active));
        }
        if (enteredCode.length() == 2) {
            codeTwoView.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_code_active));
        }
        if (enteredCode.length() == 3) {
            codeThreeView.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_code_active));
        }
        if (enteredCode.length() == 4) {
            codeFourView.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_code_active));
            // The fourth digit starts the check for the current state.
            checkCode();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pass_code);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }

        prefs = new AppPrefs(this);

        bannerContainer = findViewById(R.id.banner_container);
        qurekaBannerView = findViewById(R.id.qureka_banner_container);

        // With ads status 0 the banner is loaded into bannerContainer. Otherwise the app's ad
        // items fill that container through QurekaNativeAd.BannerAd, and qurekaBannerView is shown
        // only when that list is empty.
        if (prefs.getAdsStatus() == 0) {
            loadBannerAd();
            qurekaBannerView.setVisibility(View.GONE);
        } else {
            List<AdItem> adItems = MyApplication.getInstance().getAdItems();
            if (adItems.size() > 0) {
                qurekaBannerView.setVisibility(View.GONE);
                new QurekaNativeAd.BannerAd(this, bannerContainer, adItems);
            } else {
                qurekaBannerView.setVisibility(View.VISIBLE);
            }
        }

        // Tapping the image opens Splash.primaryUrl in a custom tab.
        qurekaBannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                customTabsIntent.intent.setPackage("com.android.chrome");
                customTabsIntent.launchUrl(PassCodeActivity.this, Uri.parse(Splash.primaryUrl));
            }
        });


        folderName = getIntent().getStringExtra("folder");
        state = intent.getIntExtra("state", 1);
        zeroButton = findViewById(R.id.btnZero);
        oneButton = findViewById(R.id.btnOne);
        twoButton = findViewById(R.id.btnTwo);
        threeButton = findViewById(R.id.btnThree);
        fourButton = findViewById(R.id.btnFour);
        fiveButton = findViewById(R.id.btnFive);
        sixButton = findViewById(R.id.btnSix);
        sevenButton = findViewById(R.id.btnSeven);
        eightButton = findViewById(R.id.btnEight);
        nineButton = findViewById(R.id.btnNine);
        removeButton = findViewById(R.id.btnRemove);
        codeOneView = findViewById(R.id.codeOne);
        codeTwoView = findViewById(R.id.codeTwo);
        codeThreeView = findViewById(R.id.codeThree);
        codeFourView = findViewById(R.id.codeFour);
        clearButton = findViewById(R.id.btnClear);
        backButton = findViewById(R.id.btnBack);
        passCodeTitleView = findViewById(R.id.tvPassCode);
        messageView = findViewById(R.id.tvMessage);
        zeroButton.setOnClickListener(this);
        oneButton.setOnClickListener(this);
        twoButton.setOnClickListener(this);
        threeButton.setOnClickListener(this);
        fourButton.setOnClickListener(this);
        fiveButton.setOnClickListener(this);
        sixButton.setOnClickListener(this);
        sevenButton.setOnClickListener(this);
        eightButton.setOnClickListener(this);
        nineButton.setOnClickListener(this);
        // The dot views share this listener, but their ids fall into the default branch of
        // onClick, so tapping them does nothing.
        codeOneView.setOnClickListener(this);
        codeTwoView.setOnClickListener(this);
        codeThreeView.setOnClickListener(this);
        codeFourView.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        removeButton.setOnClickListener(this);
        updateTitle();
    }
}
