/*
 * Holds one ad entry's text and image address as plain mutable strings filled through setters.
 * QurekaNativeAd reads the title, body and image URL through the three getters, while id and
 * appLink remain package-visible fields.
 */
package com.player.video;

public class AdItem {

    String id;

    String appLink;

    String imageUrl;

    String title;

    String body;

    public void setId(String id) {
        this.id = id;
    }

    public String getBody() {
        return body;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
