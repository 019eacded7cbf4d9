/*
 * Opens the lesson detail screen through its route with a CourseBean carrying the lesson id, the
 * schedule code "SC" + lessonId and a class status, then checks the rows and card the screen
 * builds from the backend. After class there are four rows, including the teacher's comment, and
 * the card offers a replay. Before class there are two rows, and the card enters the classroom and
 * reports the entry to the backend.
 */
package com.melderio.cyvonex.engine.course_detail;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.CourseRoutes;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melderio.cyvonex.engine.course.CourseAppTest;
import com.melderio.cyvonex.engine.course_detail.activity.CourseDetailActivity;
import com.melderio.cyvonex.engine.course_detail.bean.CourseBean;
import com.obnovex.customized.activity.OneToOneCustomziedActivity;
import com.zalnotra.room.RoomVariable;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CourseDetailActivityTest extends CourseAppTest {

    /**
     * Lessons of the first course on the EN-PLAY card in the backend data, picked by index.
     */
    private CourseRoutes.Lesson lesson(int index) {
        return courses.cards.get("EN-PLAY").courses.get(0).lessons.get(index);
    }

    private CourseDetailActivity openDetail(CourseRoutes.Lesson lesson, String status) {
        CourseBean bean = new CourseBean();
        bean.setLessonId(lesson.lessonId);
        bean.setScheduleCode("SC" + lesson.lessonId);
        bean.setClassStatus(status);
        ARouter.getInstance().build("/course/detail").withParcelable("courseBean", bean).navigation(app);
        return startNext(CourseDetailActivity.class);
    }

    private RecyclerView rows(CourseDetailActivity activity, int count) {
        RecyclerView rv = activity.findViewById(R.id.rv_detail);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count);
        return rv;
    }

    @Test
    public void afterClassTheDetailAddsTheCommentAndTheSecondaryParts() {
        // Marks the lesson finished for the signed-in child before opening, creating that child's
        // set if absent, so the backend returns a comment for it.
        courses.finished.computeIfAbsent(CHILD, k -> new java.util.HashSet<>()).add(lesson(0).lessonId);
        CourseDetailActivity activity = openDetail(lesson(0), "FINISHED");
        // Four rows are expected after class; the explicit layout makes the second row, which
        // holds the comment, exist as a child.
        RecyclerView rv = rows(activity, 4);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 3000);
        TextView comment = rv.getChildAt(1).findViewById(R.id.tv_comment);
        assertEquals("Great work in Phonics topic 1!", comment.getText().toString());
        // The card's right button switches to the replay text only after its own data arrives,
        // hence the wait.
        waitFor(() -> activity.getString(R.string.config_replay)
                .contentEquals(((TextView) activity.findViewById(R.id.tv_card_right)).getText()));
    }

    @Test
    public void beforeClassTheCardEntersTheClassroom() {
        CourseDetailActivity activity = openDetail(lesson(0), "BOOKED");
        // Before class the detail has two rows, and the card becomes visible once its data loads.
        rows(activity, 2);
        waitFor(() -> activity.findViewById(R.id.detail_course_card).getVisibility() == android.view.View.VISIBLE);
        assertTrue(activity.findViewById(R.id.ll_right_Button).isEnabled());
        activity.findViewById(R.id.ll_right_Button).performClick();
        Intent classroom = nextIntent();
        assertEquals(OneToOneCustomziedActivity.class.getName(), classroom.getComponent().getClassName());
        // The room serial is "room" followed by the lesson id plus 500000, so lesson id 3 would
        // give "room500003".
        assertEquals("room" + (lesson(0).lessonId + 500000), RoomVariable.serial);
        // the backend is told the student entered
        waitFor(() -> courses.enteredRooms.containsKey("SC" + lesson(0).lessonId));
    }
}
