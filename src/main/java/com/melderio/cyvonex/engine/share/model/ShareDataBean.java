/*
 * A mutable holder built with chained setters, each returning this, as in new
 * ShareDataBean().setType(ShareType.Img).setThumbnail(url). ShareManager keeps the latest
 * instance, and the share screen reads it back through getShareDataBean.
 */
package com.melderio.cyvonex.engine.share.model;

import android.graphics.Bitmap;

/**
 * What to share. Link: link, title, description, thumbnail (an image URL). Img: the image URL
 * (thumbnail) or an in-memory bitmap. MiniProgram: id (the mini program's user name), path, link
 * (the page for old WeChat versions), hdImage (its cover), title, description.
 */
public class ShareDataBean {
    /**
     * Link unless set; ShareManager.getShareUrl picks the thumbnail for Img and the link
     * otherwise.
     */
    private ShareType type = ShareType.Link;
    /**
     * Null means a chat, since ShareManager.share then routes with WeChat.
     */
    private ShareChannel shareChanel;
    private String link;
    private String title;
    private String description;
    /**
     * An image address; for Img it is also what getShareUrl returns.
     */
    private String thumbnail;
    private String hdImage;
    /**
     * Held in memory only; isHasImgData is true just when a bitmap is set.
     */
    private Bitmap imgBitmap;
    /**
     * Passed on as the mini program object's userName.
     */
    private String id;
    private String path;
    /**
     * Passed unchanged to WXMiniProgramObject.withShareTicket by shareMiniProgramToWX.
     */
    private boolean withShareTicket;
    /**
     * Zero unless set, and handed unchanged to the mini program object's miniprogramType.
     */
    private int miniprogramType;
    /**
     * True unless turned off; nothing in this class acts on it.
     */
    private boolean showResultToast = true;

    public ShareType getType() {
        return type;
    }

    public ShareDataBean setType(ShareType type) {
        this.type = type;
        return this;
    }

    public ShareChannel getShareChanel() {
        return shareChanel;
    }

    public ShareDataBean setShareChanel(ShareChannel shareChanel) {
        this.shareChanel = shareChanel;
        return this;
    }

    public String getLink() {
        return link;
    }

    public ShareDataBean setLink(String link) {
        this.link = link;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public ShareDataBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public ShareDataBean setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public ShareDataBean setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
        return this;
    }

    public String getHdImage() {
        return hdImage;
    }

    public ShareDataBean setHdImage(String hdImage) {
        this.hdImage = hdImage;
        return this;
    }

    public boolean isHasImgData() {
        return imgBitmap != null;
    }

    public Bitmap getImgBitmap() {
        return imgBitmap;
    }

    public ShareDataBean setImgBitmap(Bitmap imgBitmap) {
        this.imgBitmap = imgBitmap;
        return this;
    }

    public String getId() {
        return id;
    }

    public ShareDataBean setId(String id) {
        this.id = id;
        return this;
    }

    public String getPath() {
        return path;
    }

    public ShareDataBean setPath(String path) {
        this.path = path;
        return this;
    }

    public boolean isWithShareTicket() {
        return withShareTicket;
    }

    public ShareDataBean setWithShareTicket(boolean withShareTicket) {
        this.withShareTicket = withShareTicket;
        return this;
    }

    public int getMiniprogramType() {
        return miniprogramType;
    }

    public ShareDataBean setMiniprogramType(int miniprogramType) {
        this.miniprogramType = miniprogramType;
        return this;
    }

    public boolean isShowResultToast() {
        return showResultToast;
    }

    public ShareDataBean setShowResultToast(boolean showResultToast) {
        this.showResultToast = showResultToast;
        return this;
    }
}
