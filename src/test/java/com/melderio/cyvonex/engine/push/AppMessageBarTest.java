package com.melderio.cyvonex.engine.push;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import backend.Backend;
import cn.com.cyvonex.sayabc.AppTest;

import com.melderio.cyvonex.engine.account.AccountManager;
import com.melderio.cyvonex.engine.push.widget.AppMessageBar;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AppMessageBarTest extends AppTest {
    private Backend.Account account;

    private Backend.News news(String title, String jumpUrl) {
        Backend.News n = new Backend.News();
        n.id = backend.state.newId();
        n.userId = account.id;
        n.title = title;
        n.precis = title + " text";
        n.jumpUrl = jumpUrl;
        backend.state.news.add(n);
        return n;
    }

    private AppMessageBar showBar() {
        account = backend.state.addAccount("13800000002", null, "secret1");
        AccountManager.getInstance(app).setToken(backend.state.issueToken(account));
        AccountManager.getInstance(app).saveUserIdPreference(String.valueOf(account.id));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppMessageBar bar = new AppMessageBar(activity, Robolectric.buildAttributeSet().build());
        activity.setContentView(bar);
        return bar;
    }

    @Test
    public void showsTheNewestMessageAndATapMarksItReadAndOpensItsLink() {
        AppMessageBar bar = showBar();
        news("Older", null);
        Backend.News newest = news("Holiday timetable", "/share/wechat");
        String[] clicked = new String[1];
        bar.setOnAppMessageBarClickListener(title -> clicked[0] = title);
        bar.startPullMessage();
        View container = bar.findViewById(R.id.tips_container);
        waitFor(() -> container.getVisibility() == View.VISIBLE);
        assertEquals("Holiday timetable", ((TextView) bar.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Holiday timetable text", ((TextView) bar.findViewById(R.id.tv_tips)).getText().toString());

        container.performClick();
        assertEquals("Holiday timetable", clicked[0]);
        assertEquals(View.GONE, container.getVisibility());
        waitFor(() -> newest.read);
        waitFor(() -> PushTest.opened(app, "/share/wechat"));
    }

    @Test
    public void closeMarksTheMessageRead() {
        AppMessageBar bar = showBar();
        Backend.News only = news("Notice", "");
        bar.startPullMessage();
        View container = bar.findViewById(R.id.tips_container);
        waitFor(() -> container.getVisibility() == View.VISIBLE);
        bar.findViewById(R.id.iv_tips_close).performClick();
        assertEquals(View.GONE, container.getVisibility());
        waitFor(() -> only.read);
    }

    @Test
    public void noMessagesOrNoUserLeavesTheBarHidden() {
        AppMessageBar bar = showBar();
        bar.startPullMessage();
        waitFor(() -> backend.served("GET /app/api/message/news"));
        assertEquals(View.GONE, bar.findViewById(R.id.tips_container).getVisibility());

        backend.requests.clear();
        AccountManager.getInstance(app).saveUserIdPreference("");
        bar.startPullMessage();
        waitFor(() -> true);
        assertFalse(backend.served("GET /app/api/message/news"));
        assertTrue(bar.findViewById(R.id.tips_container).getVisibility() == View.GONE);
    }
}
