/*
 * Ad record in which imageFilePath is the only field with a setter, for recording where the image
 * was stored; key, image and link are read-only.
 */
package com.melderio.cyvonex.engine.advertising.advertisingdialog.data;

/**
 * An ad: its key (one per campaign), image URL, link and, once cached, the image file.
 */
public class AdvertisingBean {
    private String key;
    private String image;
    private String link;
    private String imageFilePath;

    public String getKey() {
        return key;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getImageFilePath() {
        return imageFilePath;
    }

    public void setImageFilePath(String imageFilePath) {
        this.imageFilePath = imageFilePath;
    }
}
