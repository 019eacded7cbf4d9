/*
 * Public fields filled from the basic-config response, all null when absent.
 */
package com.melderio.cyvonex.engine.business.presenter;

/**
 * The business site's basic settings.
 */
public class BusinessBasicConfigModel {
    public String siteCode;
    public String serviceTel;
    public String timeZone;
}
