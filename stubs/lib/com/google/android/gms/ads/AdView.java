// Stand-in for Google Mobile Ads 20.x AdView: a banner that shows nothing (see BaseAdView).
package com.google.android.gms.ads;

import android.content.Context;

public final class AdView extends BaseAdView {

    public AdView(Context context) {
        super(context);
    }
}
