/*
 * Read-only image, link and title of one banner, used as the home's free banner.
 */
package com.melderio.cyvonex.engine.home.model;

public class BannerData {
    private String image;
    private String link;
    private String title;

    public String getImage() { return image; }
    public String getLink() { return link; }
    public String getTitle() { return title; }
}
