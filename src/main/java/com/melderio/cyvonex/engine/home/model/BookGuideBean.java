/*
 * A read-only flag for showing a guide, with the link it carries.
 */
package com.melderio.cyvonex.engine.home.model;

public class BookGuideBean {
    private boolean showGuide;
    private String link;

    public boolean isShowGuide() { return showGuide; }
    public String getLink() { return link; }
}
