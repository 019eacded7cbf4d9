/*
 * Checks that routes reach the web screen: a route with url, title and needBack extras, a bare web
 * address used as the route, and a route with no address. Each test navigates through ARouter,
 * takes the intent that was started, builds BrowserActivity from it, and reads the title, the back
 * button and the URL the web view loaded.
 */
package com.melderio.cyvonex.engine.web;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.com.cyvonex.sayabc.AppTest;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyvonex.libs.hyper.webview.HyperWebView;
import com.melderio.cyvonex.engine.VKGHybridWebView.R;
import com.melderio.cyvonex.engine.web.browser.BrowserActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class BrowserActivityTest extends AppTest {

    /** The next screen the app starts (routes pass ARouter's interceptor thread first). */
    public static Intent nextStarted(android.app.Application app) {
        // Peeks first so the wait does not consume the intent; only once one is there is it taken
        // off the queue and returned.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    static BrowserActivity launchStarted(android.app.Application app) {
        Intent intent = nextStarted(app);
        // Fails the test if anything other than BrowserActivity was started, before building it.
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
    }

    @Test
    public void routeOpensThePageWithItsTitleAndBack() {
        // needBack false must hide the back button, and the title extra must be shown in the title
        // bar.
        ARouter.getInstance().build("/app/browser").withString("url", "https://pages.example/delete")
                .withString("title", "Delete account").withBoolean("needBack", false).navigation(app);
        BrowserActivity activity = launchStarted(app);
        assertEquals("Delete account", ((TextView) activity.findViewById(R.id.web_tv_title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.web_iv_back).getVisibility());
        HyperWebView web = activity.findViewById(R.id.web_view);
        assertEquals("https://pages.example/delete", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void webAddressGivenAsRouteOpensInTheBrowserWithBack() {
        // A full web address used as the route still opens BrowserActivity, which loads it with
        // the back button shown.
        ARouter.getInstance().build("https://pages.example/poster?lang=en").navigation(app);
        BrowserActivity activity = launchStarted(app);
        assertEquals("https://pages.example/poster?lang=en", shadowOf((HyperWebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.web_iv_back).getVisibility());
    }

    @Test
    public void withoutAddressTheScreenCloses() {
        ARouter.getInstance().build("/app/browser").navigation(app);
        // With no url extra the screen finishes right after setup.
        assertEquals(true, launchStarted(app).isFinishing());
    }
}
