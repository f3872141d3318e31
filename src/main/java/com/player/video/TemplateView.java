/*
 * TemplateView inflates template_view into itself and fills its headline, body and call-to-action
 * text views from a native ad. Any text that is null or empty hides its view.
 */
package com.player.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.videoplayer.xvideoplayer.R;

/**
 * Shows a Google native ad's headline, body and call to action.
 */
public class TemplateView extends FrameLayout {

    /**
     * Looked up once in the constructor and reused by every setNativeAd call.
     */
    TextView headlineView, bodyView, callToActionView;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.template_view, this, true);
        headlineView = findViewById(R.id.ad_headline);
        bodyView = findViewById(R.id.ad_body);
        callToActionView = findViewById(R.id.ad_call_to_action);
    }

    public void setNativeAd(NativeAd nativeAd) {
        // Each call resets all three views, so one instance can show a new ad after another.
        showText(headlineView, nativeAd.getHeadline());
        showText(bodyView, nativeAd.getBody());
        showText(callToActionView, nativeAd.getCallToAction());
    }

    private void showText(TextView view, String text) {
        view.setText(text);
        // Visibility is set on every call, both ways. A body hidden for one ad reappears when the
        // next ad has a body; an ad with a null body gets GONE.
        view.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
