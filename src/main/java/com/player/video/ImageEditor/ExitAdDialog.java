/*
 * Shows a modal dialog with a message and OK, Cancel and Share buttons, and fills its ad area
 * according to the ads status stored in AppPrefs. Status 0 asks AdMob for a native ad with the
 * stored unit key and shows the native panel only once an ad loads. Status 1 fills a Qureka panel
 * from the application's ad item list; if that list is empty, it shows a single promo image that
 * opens Splash.primaryUrl in a Chrome custom tab. With any other status the ad views keep the
 * visibility set in the layout. Each button dismisses the dialog first and then calls the matching
 * listener method.
 */
package com.player.video.ImageEditor;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.browser.customtabs.CustomTabsIntent;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.player.video.AppPrefs;
import com.player.video.Ads.MyApplication;
import com.player.video.AdItem;
import com.player.video.QurekaNativeAd;
import com.player.video.Splash;
import com.player.video.TemplateView;
import com.videoplayer.xvideoplayer.R;

import java.util.List;
import java.util.Objects;

public class ExitAdDialog {

    /**
     * Each callback runs after the dialog has already been dismissed.
     */
    public interface ExitDialogListener {

        void onOk();
        void onCancel();

        void onShare();
    }

    @SuppressLint("WrongViewCast")
    public static void show(Context context, String message, ExitDialogListener listener) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the layout's own background and shape show.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_exit);

        QuicksandTextView tvMessager =  dialog.findViewById(R.id.tvMessager);
        tvMessager.setText(message);
        ImageView img_ad_close =  dialog.findViewById(R.id.img_ad_close);

        TemplateView templateView = dialog.findViewById(R.id.my_template);
        RelativeLayout nativeLayout = dialog.findViewById(R.id.relative_native);
        NativeAdLayout nativeAdLayout  = dialog.findViewById(R.id.native_ad_container);
        ImageView imgQureka =dialog.findViewById(R.id.img_qureka);
        RelativeLayout qurekaLayout =dialog.findViewById(R.id.relative_qureka);

        AppPrefs appPrefs = new AppPrefs(context);

        // The close icon hides only the native ad panel; the dialog stays open.
        img_ad_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nativeLayout.setVisibility(View.GONE);
            }
        });
        // Status 0 shows an AdMob native ad, status 1 shows the Qureka promotion
        if(appPrefs.getAdsStatus() == 0) {
            imgQureka.setVisibility(View.GONE);
            // The native ad unit id is read from preferences rather than fixed in code.
            String adUnitId = appPrefs.getString(AppPrefs.GL_NATIVE_KEY);
            AdLoader adLoader = new AdLoader.Builder(context, adUnitId)
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd ad) {
                            // The close icon, panel and template are made visible only here, after
                            // an ad has loaded successfully.
                            Log.e("NATIVE_ADS : ", "Loaded");
                            img_ad_close.setVisibility(View.VISIBLE);
                            nativeLayout.setVisibility(View.VISIBLE);
                            templateView.setVisibility(View.VISIBLE);
                            templateView.setNativeAd(ad);
                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // A failed load is only logged, and the ad views keep their current
                            // visibility.
                            Log.e("NATIVE_ADS : ", "LoadAdError : " + loadAdError.toString());
                        }

                        @Override
                        public void onAdClicked() {
                        }
                    })
                    .build();
            adLoader.loadAd(new AdRequest.Builder().build());

        }
        else if(appPrefs.getAdsStatus() == 1) {

            List<AdItem> listQureka = MyApplication.getInstance().getAdItems();
            // If the list has items, QurekaNativeAd fills the panel from it. If it is empty, the
            // static promo image is shown instead.
            if(listQureka.size()> 0){
                imgQureka.setVisibility(View.GONE);
                qurekaLayout.setVisibility(View.VISIBLE);
                new QurekaNativeAd(context, qurekaLayout, listQureka);
            }else{
                imgQureka.setVisibility(View.VISIBLE);
                qurekaLayout.setVisibility(View.GONE);
            }
            // This listener is attached in both branches, but the image can only be tapped where
            // it is visible.
            imgQureka.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                    // Ties the custom tab to the Chrome package.
                    customTabsIntent.intent.setPackage("com.android.chrome");
                    customTabsIntent.launchUrl(context, Uri.parse(Splash.primaryUrl));
                }
            });
        }

        QuicksandTextView btnOk =  dialog.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the dialog before notifying the listener; Cancel and Share follow the
                // same order.
                dialog.dismiss();
                listener.onOk();

            }
        });
        QuicksandTextView btnCancel =  dialog.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onCancel();

            }
        });

        QuicksandTextView btnShare =  dialog.findViewById(R.id.share);
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onShare();

            }
        });

        dialog.show();
    }
}
