// Stand-in for Facebook Audience Network 6.x Ad: what every ad object is.
package com.facebook.ads;

public interface Ad {

    String getPlacementId();
}
