package com.player.video;

/**
 * One app in the more-apps list: its icon URL, name and link.
 */
public class MoreAppItem {

    String imageUrl;

    String appName;

    String appLink;

    public MoreAppItem(String imageUrl, String appName, String appLink) {
        this.imageUrl = imageUrl;
        this.appName = appName;
        this.appLink = appLink;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppLink() {
        return appLink;
    }
}
