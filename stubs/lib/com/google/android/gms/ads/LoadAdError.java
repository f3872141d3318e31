// Stand-in for Google Mobile Ads 20.x LoadAdError: the error an ad load reports. The stand-in's
// loads fail with code 1 (invalid request) when the ad unit id is empty.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
