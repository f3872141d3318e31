// Stand-in for Google Mobile Ads 20.x MobileAds: initialising needs nothing here.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context) {
    }
}
