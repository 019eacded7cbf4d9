/*
 * One shared instance records, in its own field and in WBSession, that the whiteboard page has
 * finished loading.
 */
package com.talmeno.common;

import android.webkit.JavascriptInterface;

import com.talmeno.manage.WBSession;

/** JS bridge of the whiteboard page (exposed as "JSWhitePadInterface"). */
public class JSWhitePadInterface {
    private static final JSWhitePadInterface INSTANCE = new JSWhitePadInterface();
    public boolean isPageFinished;

    public static JSWhitePadInterface getInstance() {
        return INSTANCE;
    }

    /** Called by the whiteboard page once it has loaded. */
    @JavascriptInterface
    public void onPageFinished() {
        // JS bridge calls arrive on a background bridge thread, not on the main thread.
        isPageFinished = true;
        WBSession.isPageFinish = true;
    }
}
