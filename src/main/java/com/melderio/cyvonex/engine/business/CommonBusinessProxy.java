/*
 * At start it only logs the stored business site code through VLog; it changes no state.
 */
package com.melderio.cyvonex.engine.business;

import android.app.Application;

import com.melderio.cyvonex.engine.base.site.BusinessSiteManager;
import com.melderio.cyvonex.engine.utils.VLog;

/**
 * Start of the business module, called from the Application before the app's modules are set up.
 */
public class CommonBusinessProxy {
    public void onCreate(Application application) {
        VLog.i("CommonBusinessProxy", "site: " + BusinessSiteManager.getCurrentSite(application));
    }
}
