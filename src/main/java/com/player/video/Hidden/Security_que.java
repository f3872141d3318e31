/*
 * Asks for a security question and answer in one of two modes chosen by the "passCode" extra. With
 * "0000" it checks the chosen question index and the answer against prefs and, on a match, reopens
 * PassCodeActivity in state 1 so a new code can be set. With any other value it saves the
 * question, the answer and the code to prefs. Before either result it shows an interstitial or a
 * custom tab depending on the ads status, and the custom-tab outcome is completed in
 * onActivityResult.
 */
package com.player.video.Hidden;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.player.video.AdItem;
import com.player.video.AppPrefs;
import com.player.video.Ads.MyApplication;
import com.player.video.InterstitialAdManager2;
import com.player.video.MainActivity2;
import com.player.video.QurekaNativeAd;
import com.player.video.Splash;
import com.player.video.TemplateView;
import com.videoplayer.xvideoplayer.R;

import java.util.List;

public class Security_que extends AppCompatActivity {

    private final String tag = MainActivity2.class.getSimpleName();
    /**
     * Holds the spinner position as a string, for example "2" for the third question, not the
     * question text. This is the value saved to prefs and compared there, and it stays null until
     * the spinner reports a selection.
     */
    String selectedQuestion;
    /**
     * Saved questions are stored by their index in this array, so reordering it would pair
     * existing answers with different questions.
     */
    String[] questions = {"1.Who is your first love?", "2. Where were you born?", "3. When is your birthday?", "4. Who is your girlfriend/boyfriend?", "5. Who is your best friend?"};

    EditText answerField;
    Button submitButton;
    /**
     * Code handed over by PassCodeActivity; "0000" selects the recovery mode.
     */
    String passCode;
    TextView titleView;

    AppPrefs prefs;

    TemplateView nativeAdTemplate;
    NativeAdLayout nativeAdContainer;

    RelativeLayout nativeContainer;

    CardView qurekaCard;
    RelativeLayout qurekaContainer;

    /**
     * Requests one native ad with the unit id stored under GL_NATIVE_KEY. On load it makes the
     * container and template visible and hands the ad to TemplateView. A failure is only logged,
     * and the views keep their layout visibility.
     */
    public void loadNativeAd() {
        AdLoader adLoader = new AdLoader.Builder(this, prefs.getString(AppPrefs.GL_NATIVE_KEY))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        Log.e("NATIVE_ADS : ", "Loaded");
                        nativeContainer.setVisibility(View.VISIBLE);
                        nativeAdTemplate.setVisibility(View.VISIBLE);
                        nativeAdTemplate.setNativeAd(nativeAd);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.e("NATIVE_ADS : ", "LoadAdError : " + loadAdError.toString());
                    }

                    @Override
                    public void onAdClicked() {
                    }
                })
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            Intent intent = new Intent(Security_que.this, PassCodeActivity.class);
            intent.putExtra("state", 1);
            intent.putExtra("folder", "Hidden Videos");
            startActivity(intent);
            finish();
        } else if (requestCode == 102) {
            Toast.makeText(this, "Password set successfully !!", Toast.LENGTH_SHORT).show();
            finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_fo);

        nativeAdContainer = findViewById(R.id.native_ad_container);
        nativeAdTemplate = findViewById(R.id.my_template);

        nativeContainer = findViewById(R.id.relative_native);

        prefs = new AppPrefs(this);

        qurekaCard = findViewById(R.id.qureka_card_native);
        qurekaContainer = findViewById(R.id.relative_qureka);


        // Status 0 uses the native ad. Status 1 shows the card and fills it from the app's ad
        // items, hiding the inner container when the list is empty. Any other value leaves both
        // views as the layout set them.
        if (prefs.getAdsStatus() == 0) {
            loadNativeAd();
            qurekaCard.setVisibility(View.GONE);

        } else if (prefs.getAdsStatus() == 1) {
            qurekaCard.setVisibility(View.VISIBLE);

            List<AdItem> adItems = MyApplication.getInstance().getAdItems();
            if (adItems.size() > 0) {
                qurekaContainer.setVisibility(View.VISIBLE);
                new QurekaNativeAd(this, qurekaContainer, adItems);
            } else {
                qurekaContainer.setVisibility(View.GONE);
            }
        }

        // Tapping the card opens Splash.primaryUrl in a custom tab.
        qurekaCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                customTabsIntent.intent.setPackage("com.android.chrome");
                customTabsIntent.launchUrl(Security_que.this, Uri.parse(Splash.primaryUrl));
            }
        });


        passCode = getIntent().getStringExtra("passCode");

        Spinner spinner = findViewById(R.id.spinner);

        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, questions);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
//Setting the ArrayAdapter data on the Spinner
        spinner.setAdapter(adapter);

        prefs = new AppPrefs(this);

        submitButton = findViewById(R.id.btn_submit);
        answerField = findViewById(R.id.txt_ans);
        titleView = findViewById(R.id.txt_name);

        // getStringExtra returns null when the extra is absent, so the launching intent has to
        // carry passCode; every launch in PassCodeActivity does.
        if (passCode.equals("0000")) {
            titleView.setText("Select your question/answer");
        } else {
            titleView.setText("Set your security question");
        }

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.white));

                Log.e("SPINNE : ", " : " + position);

                // Only the index is kept, as a string, so it can be compared with the string held
                // in prefs.
                selectedQuestion = String.valueOf(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty answer stops both modes before anything is read from or written to
                // prefs.
                if (answerField.getText().toString().length() == 0) {
                    Toast.makeText(Security_que.this, "Please enter valide ans !!", Toast.LENGTH_SHORT).show();
                } else {

                    if (passCode.equals("0000")) {
                        // Recovery needs both the question index and the answer to match the
                        // stored values exactly, with case counting. Either mismatch shows the
                        // same toast, so the user is not told which one was wrong.
                        if (prefs.getSecureQuestion().equals(selectedQuestion)) {
                            if (prefs.getSecureAnswer().equals(answerField.getText().toString())) {

                                if (prefs.getAdsStatus() == 0) {
                                    InterstitialAdManager2.getInstance().showAd(Security_que.this, new InterstitialAdManager2.AdCallback() {
                                        @Override
                                        public void onAdClosed() {
                                            Intent intent = new Intent(Security_que.this, PassCodeActivity.class);
                                            intent.putExtra("state", 1);
                                            intent.putExtra("folder", "Hidden Videos");
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                                } else {
                                    // Chrome custom tab
                                    CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                                    customTabsIntent.intent.setPackage("com.android.chrome");
                                    customTabsIntent.intent.setData(Uri.parse(Splash.secondaryUrl));
                                    startActivityForResult(customTabsIntent.intent, 101);
                                }

                            } else {
                                Toast.makeText(Security_que.this, "Wrong Question/Answer !!", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(Security_que.this, "Wrong Question/Answer !!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Setup writes all three values before any ad is shown, so they are kept
                        // even if the user leaves during the ad or the tab.
                        prefs.setSecureQuestion(selectedQuestion);
                        prefs.setSecureAnswer(answerField.getText().toString());
                        prefs.setPassCode(passCode);

                        // With ads status 0 the toast and finish happen when the interstitial
                        // closes; otherwise they happen in onActivityResult under 102.
                        if (prefs.getAdsStatus() == 0) {
                            InterstitialAdManager2.getInstance().showAd(Security_que.this, new InterstitialAdManager2.AdCallback() {
                                @Override
                                public void onAdClosed() {
                                    Toast.makeText(Security_que.this, "Password set successfully !!", Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            });
                        } else {
                            // Chrome custom tab
                            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                            customTabsIntent.intent.setPackage("com.android.chrome");
                            customTabsIntent.intent.setData(Uri.parse(Splash.secondaryUrl));
                            startActivityForResult(customTabsIntent.intent, 102);
                        }
                    }
                }
            }
        });
    }

}
