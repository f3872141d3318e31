/*
 * Builds three kinds of ad views from a list of AdItem and adds each one into a given
 * RelativeLayout. The kinds are a medium template with a large media image, a banner with an icon
 * and a button, and an image-list banner with only an icon. Each constructor picks one random item
 * for the title and, independently, another for the body and icon image, so the two can come from
 * different items. Every click target opens Splash.secondaryUrl in a custom tab. All work happens
 * in the constructors, so creating an instance is what shows the ad.
 */
package com.player.video;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;

import com.bumptech.glide.Glide;
import com.videoplayer.xvideoplayer.R;

import java.util.List;
import java.util.Random;

public class QurekaNativeAd {

    /**
     * The list must hold at least one item; with an empty list the bound is 0 and Random.nextInt
     * throws IllegalArgumentException.
     */
    public QurekaNativeAd(Context context, RelativeLayout relativeLayout, List<AdItem> list) {
        Log.e("qurekaAds_list__", list.size() + "");
        int minimum = 0;
        int maximum = list.size() - 1;
        // bound equals list.size(). For 3 items it is 3, so nextInt gives 0..2 and adding minimum
        // 0 keeps a valid index.
        int bound = maximum - minimum + 1;
        Random random = new Random();
        int titleIndex = random.nextInt(bound) + minimum;
        // Drawn separately from titleIndex, so with 3 items the title may come from item 0 while
        // the body and icon come from item 2.
        int bodyIndex = new Random().nextInt(bound) + minimum;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent means the root's layout_ attributes are not applied, and
        // the view gets default parameters when it is added below.
        View adView = inflater.inflate(R.layout.gnt_medium_template_view_qureka, null);
        ImageView mediaView = adView.findViewById(R.id.media_view);
        ImageView icon = adView.findViewById(R.id.icon);
        TextView primary = adView.findViewById(R.id.primary);
        TextView body = adView.findViewById(R.id.body);
        Button cta = adView.findViewById(R.id.cta);
        RelativeLayout native_ad_view = adView.findViewById(R.id.native_ad_view);

        primary.setText(list.get(titleIndex).getTitle());
        body.setText(list.get(bodyIndex).getBody());
        // The media image follows the title's item, while the icon follows the body's item.
        Glide.with(context).load(list.get(titleIndex).getImageUrl()).centerCrop()
                .placeholder(R.mipmap.ic_launcher_foreground)
                .into(mediaView);
        Glide.with(context).load(list.get(bodyIndex).getImageUrl()).centerCrop()
                .placeholder(R.mipmap.ic_launcher_foreground)
                .into(icon);

        // The whole ad view and the button below open the same page.
        native_ad_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                customTabsIntent.intent.setPackage("com.android.chrome");
                // setFlags replaces any flags on the intent with NEW_TASK, which the platform
                // requires when starting an activity from a non-Activity context.
                customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                customTabsIntent.launchUrl(context, Uri.parse(Splash.secondaryUrl));
            }
        });
        cta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                customTabsIntent.intent.setPackage("com.android.chrome");
                customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                customTabsIntent.launchUrl(context, Uri.parse(Splash.secondaryUrl));
            }
        });

        // Adds the view without clearing the container, so a caller that reuses one must remove
        // old views first.
        relativeLayout.addView(adView);
    }

    /**
     * Same selection and click handling as the outer constructor, but with a banner layout that
     * has no media image.
     */
    public static class BannerAd {
        public BannerAd(Context context, RelativeLayout relativeLayout, List<AdItem> list) {
            Log.e("qurekaAds_list__", list.size() + "");
            int minimum = 0;
            int maximum = list.size() - 1;
            int bound = maximum - minimum + 1;
            Random random = new Random();
            int titleIndex = random.nextInt(bound) + minimum;
            int bodyIndex = new Random().nextInt(bound) + minimum;

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View adView = inflater.inflate(R.layout.banner_ad_qureka, null);
            ImageView icon = adView.findViewById(R.id.icon);
            TextView primary = adView.findViewById(R.id.primary);
            TextView body = adView.findViewById(R.id.body);
            RelativeLayout native_ad_view = adView.findViewById(R.id.native_ad_view);
            Button cta = adView.findViewById(R.id.cta);

            primary.setText(list.get(titleIndex).getTitle());
            body.setText(list.get(bodyIndex).getBody());

            // Only the body's item supplies an image here; the title item's image is not shown.
            Glide.with(context).load(list.get(bodyIndex).getImageUrl()).centerCrop()
                    .placeholder(R.mipmap.ic_launcher_foreground)
                    .into(icon);

            native_ad_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                    customTabsIntent.intent.setPackage("com.android.chrome");
                    customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    customTabsIntent.launchUrl(context, Uri.parse(Splash.secondaryUrl));
                }
            });
            cta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                    customTabsIntent.intent.setPackage("com.android.chrome");
                    customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    customTabsIntent.launchUrl(context, Uri.parse(Splash.secondaryUrl));
                }
            });

            relativeLayout.addView(adView);
        }


    }

    /**
     * Variant with no button, where only the ad view itself responds to clicks. FolderAdapter uses
     * it for ad rows when ad items exist.
     */
    public static class ImageListBannerAd {
        public ImageListBannerAd(Context context, RelativeLayout relativeLayout, List<AdItem> list) {
            Log.e("qurekaAds_list__", list.size() + "");
            int minimum = 0;
            int maximum = list.size() - 1;
            int bound = maximum - minimum + 1;
            Random random = new Random();
            // The same precondition applies: an empty list makes nextInt(0) throw.
            int titleIndex = random.nextInt(bound) + minimum;
            int bodyIndex = new Random().nextInt(bound) + minimum;

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View adView = inflater.inflate(R.layout.imglist_banner_ad_qureka, null);
            ImageView icon = adView.findViewById(R.id.icon);
            TextView primary = adView.findViewById(R.id.primary);
            TextView body = adView.findViewById(R.id.body);
            RelativeLayout native_ad_view = adView.findViewById(R.id.native_ad_view);

            primary.setText(list.get(titleIndex).getTitle());
            body.setText(list.get(bodyIndex).getBody());

            Glide.with(context).load(list.get(bodyIndex).getImageUrl()).centerCrop()
                    .placeholder(R.mipmap.ic_launcher_foreground)
                    .into(icon);

            native_ad_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                    customTabsIntent.intent.setPackage("com.android.chrome");
                    customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    customTabsIntent.launchUrl(context, Uri.parse(Splash.secondaryUrl));
                }
            });

            // Adds without clearing; FolderAdapter calls removeAllViews on the container before
            // constructing this.
            relativeLayout.addView(adView);
        }
    }

}
