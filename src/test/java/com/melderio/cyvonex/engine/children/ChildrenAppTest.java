/*
 * Base for the children and settings screen tests. Before each test it zeroes a static click
 * guard. signIn() registers a parent and stores a token that the in-process backend issued.
 * follow() builds the screen the app started from its intent and lets pending work run.
 * routeOpened() also accepts a route whose screen is not in the build, by checking ARouter's
 * lost-route log before looking through the started intents.
 */
package com.melderio.cyvonex.engine.children;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import backend.Backend;
import cn.com.cyvonex.sayabc.AppTest;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.melderio.cyvonex.engine.account.UserInfoPreferences;
import com.melderio.cyvonex.engine.commonui.utils.ShowUtils;
import com.melderio.cyvonex.engine.utils.SharePreUtil;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** The children / setting screens' tests: a signed-in parent, and screens followed as the app opens them. */
public abstract class ChildrenAppTest extends AppTest {

    /** The double-click guard keeps its last click in a static, while each test's clock starts anew. */
    @Before
    public void resetClickGuard() throws Exception {
        // The field is static and private, so reflection zeroes it; otherwise a click from the
        // previous test could block the first click of this one.
        Field last = ShowUtils.class.getDeclaredField("sLastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    protected Backend.Account signIn() {
        Backend.Account account = backend.state.addAccount("13800000001", null, "secret1");
        // The token and user id are stored before any screen starts, so the first requests are
        // sent as this account.
        UserInfoPreferences.setToken(app, backend.state.issueToken(account));
        UserInfoPreferences.setUserId(app, String.valueOf(account.id));
        SharePreUtil.saveBooleanData(app, "privacy_agree", true);
        return account;
    }

    /** The screen the app starts, created and resumed. */
    protected <T extends Activity> T follow(Class<T> cls) {
        // started(cls) supplies the intent the app issued for this class, so the built activity
        // gets its extras; waitFor(() -> true) then lets pending work such as first loads run.
        T activity = Robolectric.buildActivity(cls, started(cls)).setup().get();
        waitFor(() -> true);
        return activity;
    }

    /** Whether the app opened the route: its screen was started, or (no screen in the build yet) ARouter logged it as lost. */
    protected boolean routeOpened(String path) {
        // A route ARouter logged as lost still counts as opened.
        if (logged(path)) {
            return true;
        }
        Postcard postcard = ARouter.getInstance().build(path);
        try {
            // Resolves the path to its destination class; if the path has no route, no screen
            // could have been started.
            LogisticsCenter.completion(postcard);
        } catch (NoRouteFoundException e) {
            return false;
        }
        // Drains started intents until one targets the destination class; every intent before it
        // is consumed and unavailable to later checks.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && postcard.getDestination().getName().equals(next.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** Opens a route as the app's other screens do, and follows it to its screen. */
    protected <T extends Activity> T open(String path, Class<T> cls) {
        ARouter.getInstance().build(path).navigation();
        return follow(cls);
    }

    /** Lets the double-click guard (500 ms) pass. */
    protected static void pause() {
        // Idling the main looper for one second moves the clock past the 500 ms guard and runs any
        // work posted within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
