/*
 * Reads and writes the chosen site code through SharePreUtil under a single key; saveSite stores
 * whatever code it is given.
 */
package com.melderio.cyvonex.engine.base.site;

import android.content.Context;

import com.melderio.cyvonex.engine.utils.SharePreUtil;

/**
 * The business site (see BusinessSiteEnum) the app serves, stored in the "business_site" setting;
 * "" when none is chosen.
 */
public class BusinessSiteManager {
    private static final String KEY_SITE = "business_site";

    public static void saveSite(Context context, String code) {
        SharePreUtil.saveStringData(context, KEY_SITE, code);
    }

    public static String getCurrentSite(Context context) {
        // An unset key answers the empty string, not null.
        return SharePreUtil.getStringData(context, KEY_SITE, "");
    }
}
