// Stand-in for Facebook Audience Network 6.x NativeAdListener: adds the media-downloaded event.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {

    void onMediaDownloaded(Ad ad);
}
