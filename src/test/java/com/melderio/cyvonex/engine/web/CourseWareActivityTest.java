/*
 * Opens the courseware route for lessons the test backend serves and checks how the screen shows
 * them. Image pages go in a ViewPager moved by arrow buttons, a preview page goes in a web view on
 * a large screen, and an unknown lesson gives an error toast. Every test runs signed in, and each
 * lesson is registered on the backend before its route is opened.
 */
package com.melderio.cyvonex.engine.web;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import backend.Backend;
import backend.WebMineRoutes;
import cn.com.cyvonex.sayabc.AppTest;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melderio.cyvonex.engine.VKGHybridWebView.R;
import com.melderio.cyvonex.engine.account.UserInfoPreferences;
import com.melderio.cyvonex.engine.web.courseweb.CourseWareActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CourseWareActivityTest extends AppTest {

    @Before
    public void signIn() {
        // Stores a token for a fresh backend account, so every test runs with a signed-in user's
        // token.
        Backend.Account account = backend.state.addAccount("13800000001", null, "secret1");
        UserInfoPreferences.setToken(app, backend.state.issueToken(account));
    }

    /**
     * Registers a courseware under the lesson id with the same course and schedule codes that
     * open() passes, so only the lesson id tells lessons apart.
     */
    private WebMineRoutes.Courseware courseware(String lessonId, int type) {
        WebMineRoutes.Courseware c = new WebMineRoutes.Courseware();
        c.courseId = "C1";
        c.scheduleCode = "S1";
        c.type = type;
        backend.state.webMine.coursewares.put(lessonId, c);
        return c;
    }

    private CourseWareActivity open(String lessonId) {
        ARouter.getInstance().build("/course/courseware").withString("courseId", "C1")
                .withString("lessonId", lessonId).withString("scheduleCode", "S1").navigation(app);
        // Takes the route's intent with the same wait as the browser tests and builds the
        // courseware screen from it.
        Intent intent = BrowserActivityTest.nextStarted(app);
        return Robolectric.buildActivity(CourseWareActivity.class, intent).setup().get();
    }

    @Test
    public void imageCoursewarePagesWithTheArrows() {
        courseware("L1", 0).images = Arrays.asList(backend.url() + "/p1.png", backend.url() + "/p2.png", backend.url() + "/p3.png");
        CourseWareActivity activity = open("L1");
        ViewPager pager = activity.findViewById(R.id.ware_switch);
        // The adapter is only there once the courseware has come back from the backend.
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        View right = activity.findViewById(R.id.right_arrow);
        View left = activity.findViewById(R.id.left_arrow);
        // Left on the first page keeps it at 0; three rights across three pages stop at the last,
        // index 2; one more left gives 1.
        left.performClick();
        assertEquals(0, pager.getCurrentItem());
        right.performClick();
        right.performClick();
        right.performClick();
        assertEquals(2, pager.getCurrentItem());
        left.performClick();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    @Config(qualifiers = "sw720dp")
    public void otherTypesLoadThePreviewPageOnPad() {
        // A type-1 courseware with a preview address, shown on a screen at least 720dp wide
        // because of the sw720dp qualifier.
        courseware("L2", 1).previewUrl = "https://courseware.example/preview/L2";
        CourseWareActivity activity = open("L2");
        WebView web = activity.findViewById(R.id.dyam_ware);
        // The wait ends when the web view turns visible; it must have loaded the preview with the
        // referer header shown, the image container stays hidden, and the backend must have served
        // the courseware request.
        waitFor(() -> web.getVisibility() == View.VISIBLE);
        assertEquals("https://courseware.example/preview/L2", shadowOf(web).getLastLoadedUrl());
        assertEquals("http://www.courseware.example", shadowOf(web).getLastAdditionalHttpHeaders().get("referer"));
        assertEquals(View.GONE, activity.findViewById(R.id.course_ware_ppt_container).getVisibility());
        assertEquals(true, backend.served("GET /app/api/courseware/getCourseWare"));
    }

    @Test
    public void unknownLessonShowsTheError() {
        open("nope");
        // A lesson the backend does not know ends in a toast carrying the error code
        // COURSEWARE_NOT_FOUND.
        waitFor(() -> "COURSEWARE_NOT_FOUND".equals(ShadowToast.getTextOfLatestToast()));
    }
}
