/*
 * Base for tests of the course screens. Before each test it registers an account in the backend
 * state, stores that account's token and the default child id in user preferences, and wraps the
 * backend's course data as courses so tests can edit it before opening a screen. Screens are
 * reached the way the app reaches them: an ARouter navigation records a start intent on the
 * application, nextIntent waits for that intent and consumes it, and startNext builds the activity
 * from it.
 */
package com.melderio.cyvonex.engine.course;

import android.app.Activity;
import android.content.Intent;

import backend.Backend;
import backend.CourseRoutes;
import cn.com.cyvonex.sayabc.AppTest;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melderio.cyvonex.engine.account.UserInfoPreferences;

import org.junit.Before;
import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/** Signed in with a default child; screens are opened through their routes, as the app does. */
public abstract class CourseAppTest extends AppTest {
    /**
     * Used as the key for per-child data such as courses.finished, so tests that edit that data
     * must use this id.
     */
    protected static final String CHILD = "42";
    protected Backend.Account account;
    protected CourseRoutes courses;

    @Before
    public void signIn() {
        // JUnit runs this superclass @Before ahead of any in the subclasses, so every test starts
        // signed in; the issued token is what later requests carry.
        account = backend.state.addAccount("13800000000", null, "secret1");
        UserInfoPreferences.setToken(app, backend.state.issueToken(account));
        UserInfoPreferences.setDefaulChildId(app, CHILD);
        courses = CourseRoutes.of(backend);
    }

    /** The activity a route (or a tap) asked for, started for real. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T startNext(Class<T> type) {
        // setup() drives the activity through create, start and resume, with the waited-for intent
        // as its launch intent.
        return Robolectric.buildActivity(type, nextIntent()).setup().get();
    }

    /** The next activity asked for (routes are handed over on other threads first). */
    protected Intent nextIntent() {
        // peek does not consume the intent, so the wait loses nothing; getNext then takes it, so
        // each call consumes exactly one start request.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    protected <T extends Activity> T open(String route, Class<T> type) {
        ARouter.getInstance().build(route).navigation(app);
        return startNext(type);
    }
}
