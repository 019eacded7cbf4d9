/*
 * Opens the lesson list through its route, passing the subject, card code, title, format and class
 * type as extras, and checks the three kinds of list those extras lead to. Format 1 with class
 * type 1 gives an orderly list with course, level and unit tabs and locked lessons. Format 0 with
 * class type 2 gives a random list with two rows of group tabs whose lessons open their detail.
 * The AI card gives lessons that open a browser page. Clicks guarded by the fast-click window are
 * preceded by pastGate.
 */
package com.melderio.cyvonex.engine.course;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melderio.cyvonex.engine.course.activity.MyCourseListActivity;
import com.melderio.cyvonex.engine.course_detail.OnFastClickListenerTest;
import com.melderio.cyvonex.engine.course_detail.activity.CourseDetailActivity;
import com.melderio.cyvonex.engine.course_detail.bean.CourseBean;
import com.melderio.cyvonex.engine.web.browser.BrowserActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyCourseListActivityTest extends CourseAppTest {

    private MyCourseListActivity openList(String cardCode, int cardFormat, int classType) {
        ARouter.getInstance().build("/course/courselist").withString("currentSubject", "EN")
                .withString("cardCode", cardCode).withString("lessonTitle", cardCode)
                .withInt("cardFormat", cardFormat).withInt("classType", classType).navigation(app);
        return startNext(MyCourseListActivity.class);
    }

    /**
     * Waits until the adapter holds the expected count and a wide layout has produced at least one
     * child, so callers can read children at once.
     */
    private RecyclerView lessons(MyCourseListActivity activity, int count) {
        RecyclerView rv = activity.findViewById(R.id.rv_lessons);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count && wide(rv).getChildCount() > 0);
        return rv;
    }

    /** Laid out wide enough for every card (the default screen shows one). */
    private static RecyclerView wide(RecyclerView rv) {
        rv.measure(0, 0);
        rv.layout(0, 0, 5000, 2000);
        return rv;
    }

    @Test
    public void orderlyListShowsTheUnitsLessonsAndALockedOneToastsItsHint() {
        MyCourseListActivity activity = openList("EN-LIVE", 1, 1);
        RecyclerView rv = lessons(activity, 3);
        // levels and units arrive in either order
        waitFor(() -> ((ViewGroup) activity.findViewById(R.id.order_unit_tabs)).getChildCount() == 2
                && ((ViewGroup) activity.findViewById(R.id.order_level_tabs)).getChildCount() == 2);
        // Two course tabs are already present once the lessons have loaded.
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.order_course_tabs)).getChildCount());
        assertEquals(0, rv.getAdapter().getItemViewType(0));   // the booked lesson: a course card
        assertEquals(1, rv.getAdapter().getItemViewType(1));   // the next ones are locked

        // The card's click goes through the shared fast-click window, so an earlier click in this
        // test could swallow it without this wait.
        OnFastClickListenerTest.pastGate();
        wide(rv).getChildAt(1).performClick();
        // A locked lesson only shows the configured hint in a toast; nothing is started.
        assertEquals(activity.getString(R.string.config_VKNoChild_Card_Lock_Click_Hint), ShadowToast.getTextOfLatestToast());

        // the second unit: its lessons replace the first unit's
        OnFastClickListenerTest.pastGate();
        ((ViewGroup) activity.findViewById(R.id.order_unit_tabs)).getChildAt(1).performClick();
        // A second orderly lesson request proves the unit tab reloaded the list, and then its
        // first lesson is locked (view type 1).
        waitFor(() -> backend.requests.stream().filter(r -> r.endsWith("lessonListOrderly")).count() == 2);
        waitFor(() -> rv.getAdapter().getItemViewType(0) == 1);
    }

    @Test
    public void randomListShowsGroupTabsAndALessonOpensItsDetail() {
        MyCourseListActivity activity = openList("EN-PLAY", 0, 2);
        RecyclerView rv = lessons(activity, 3);
        ViewGroup groups = activity.findViewById(R.id.ll_disorder_level_one_container);
        ViewGroup entries = activity.findViewById(R.id.ll_disorder_level_two_container);
        // The second row of entries fills in after the groups; the first group and its first entry
        // start selected.
        waitFor(() -> entries.getChildCount() == 2);
        assertEquals(2, groups.getChildCount());
        assertTrue(groups.getChildAt(0).isSelected());
        assertTrue(entries.getChildAt(0).isSelected());

        // The left button of the booked lesson opens the detail screen, passing the lesson as a
        // parcelable CourseBean.
        rv.getChildAt(0).findViewById(R.id.tv_card_left).performClick();
        Intent detail = nextIntent();
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        CourseBean bean = detail.getParcelableExtra("courseBean");
        assertEquals("BOOKED", bean.getClassStatus());
        assertEquals("Phonics topic 1", bean.getLessonTopic());
    }

    @Test
    public void aiLessonsGoToTheirClassroomPage() {
        MyCourseListActivity activity = openList("EN-AI", 0, 0);
        RecyclerView rv = lessons(activity, 6);   // the AI lessons of both subjects
        rv.getChildAt(0).findViewById(R.id.ll_ai_right_button).performClick();
        Intent page = nextIntent();
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        // The page URL comes from the backend's lesson data and points under the /ai/ path on the
        // loopback host.
        assertTrue(page.getStringExtra("url").startsWith("http://127.0.0.1/ai/"));
    }
}
