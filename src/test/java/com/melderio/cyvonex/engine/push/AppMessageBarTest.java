/*
 * Checks the message bar on the home screen against messages stored in the test backend for the
 * signed-in user. The news helper adds a message for that user, and showBar opens the home and
 * returns the bar. The tests then wait for the bar to show or not show the newest message. They
 * check that a tap or the close button hides it and marks it read on the backend.
 */
package com.melderio.cyvonex.engine.push;

import android.view.View;
import android.widget.TextView;

import backend.Backend;

import com.melderio.cyvonex.engine.account.AccountManager;
import com.melderio.cyvonex.engine.home.HomeTestBase;
import com.melderio.cyvonex.engine.push.widget.AppMessageBar;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The in-app message bar above the home's pages (/app/home), pulled when the home resumes. */
public class AppMessageBarTest extends HomeTestBase {
    private Backend.Account account;

    /**
     * Every test starts signed in, and the account kept here is the owner given to each message by
     * news.
     */
    @Before
    public void signedIn() {
        account = signIn("13800000002");
    }

    private Backend.News news(String title, String jumpUrl) {
        Backend.News n = new Backend.News();
        // Ids come from the backend state so each message is distinct; the summary is the title
        // plus " text", which the bar shows under the title.
        n.id = backend.state.newId();
        n.userId = account.id;
        n.title = title;
        n.precis = title + " text";
        n.jumpUrl = jumpUrl;
        backend.state.news.add(n);
        return n;
    }

    private AppMessageBar showBar() {
        return openHome().findViewById(com.melderio.cyvonex.engine.home.R.id.app_message_bar);
    }

    @Test
    public void showsTheNewestMessageAndATapMarksItReadAndOpensItsLink() {
        news("Older", null);
        // Added last, so it is the message the bar must show over the older one.
        Backend.News newest = news("Holiday timetable", "/share/wechat");
        AppMessageBar bar = showBar();
        View container = bar.findViewById(R.id.tips_container);
        waitFor(() -> container.getVisibility() == View.VISIBLE);
        assertEquals("Holiday timetable", ((TextView) bar.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Holiday timetable text", ((TextView) bar.findViewById(R.id.tv_tips)).getText().toString());

        container.performClick();
        // The tap hides the bar at once; the read mark and the link opening follow asynchronously
        // and are waited for.
        assertEquals(View.GONE, container.getVisibility());
        waitFor(() -> newest.read);
        waitFor(() -> PushTest.opened(app, "/share/wechat"));
    }

    @Test
    public void closeMarksTheMessageRead() {
        Backend.News only = news("Notice", "");
        AppMessageBar bar = showBar();
        View container = bar.findViewById(R.id.tips_container);
        waitFor(() -> container.getVisibility() == View.VISIBLE);
        // Closing hides the bar at once and, like a tap, marks the message read on the backend.
        bar.findViewById(R.id.iv_tips_close).performClick();
        assertEquals(View.GONE, container.getVisibility());
        waitFor(() -> only.read);
    }

    @Test
    public void noMessagesOrNoUserLeavesTheBarHidden() {
        AppMessageBar bar = showBar();
        // With no messages the request is still made, and the container stays gone.
        waitFor(() -> backend.served("GET /app/api/message/news"));
        assertEquals(View.GONE, bar.findViewById(R.id.tips_container).getVisibility());

        // Cleared first so the served check below only sees requests made after the user id is
        // emptied.
        backend.requests.clear();
        // An empty user id counts as no user: a new pull must not request messages at all, and the
        // bar stays hidden.
        AccountManager.getInstance(app).saveUserIdPreference("");
        bar.startPullMessage();
        waitFor(() -> true);
        assertFalse(backend.served("GET /app/api/message/news"));
        assertTrue(bar.findViewById(R.id.tips_container).getVisibility() == View.GONE);
    }
}
