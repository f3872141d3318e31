// Stand-in for Google Mobile Ads 20.x NativeAd: the assets a template shows. The stand-in's ads
// (made by AdLoader) carry their ad unit id as headline and no body or call to action.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
