/*
 * Checks the course home screen against the backend's course data. Subjects become tabs with the
 * first one selected, each subject loads its own course cards, and tapping a card opens the lesson
 * list with that card's code and format. With no subjects the screen shows the empty view and
 * never asks for course types.
 */
package com.melderio.cyvonex.engine.course;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melderio.cyvonex.engine.course.activity.MyCourseActivity;
import com.melderio.cyvonex.engine.course.activity.MyCourseListActivity;
import com.melderio.cyvonex.engine.course.widget.SubjectTabLayout;
import com.melderio.cyvonex.engine.course.widget.SubjectTabView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MyCourseActivityTest extends CourseAppTest {

    /**
     * A RecyclerView creates children only after measure and layout; measure(0, 0) passes
     * unspecified specs, and the layout bounds give room for the cards.
     */
    private RecyclerView cards(MyCourseActivity activity) {
        RecyclerView rv = activity.findViewById(R.id.course_type_recyclerView);
        rv.measure(0, 0);
        rv.layout(0, 0, 2000, 1000);
        return rv;
    }

    @Test
    public void subjectsAsTabsCardsPerSubjectAndACardOpensItsList() {
        MyCourseActivity activity = open("/course/mycourse", MyCourseActivity.class);
        SubjectTabLayout tabs = activity.findViewById(R.id.subjectLayout);
        // The default subject EN has three cards in the backend data; the wait covers both the
        // asynchronous reply and the adapter being attached.
        waitFor(() -> cards(activity).getAdapter() != null && cards(activity).getAdapter().getItemCount() == 3);
        assertEquals(2, tabs.getChildCount());
        assertEquals("EN", tabs.getSubjectCode());

        // the second subject's tab reloads the cards for that subject
        ((SubjectTabView) tabs.getChildAt(1)).findViewById(R.id.tv_subject_name).performClick();
        // Selecting the tab changes the subject code at once, while the cards reload
        // asynchronously, hence the wait below for the first card's title.
        assertEquals("MA", tabs.getSubjectCode());
        RecyclerView rv = cards(activity);
        waitFor(() -> {
            View first = cards(activity).getChildAt(0);
            return first != null && "Maths 1v1".contentEquals(
                    ((android.widget.TextView) first.findViewById(R.id.tv_course_type)).getText());
        });

        // The first Maths card opens the list with cardCode MA-LIVE and cardFormat 1 as extras.
        rv.getChildAt(0).findViewById(R.id.course_type_rootView).performClick();
        Intent next = nextIntent();
        assertEquals(MyCourseListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("MA-LIVE", next.getStringExtra("cardCode"));
        assertEquals(1, next.getIntExtra("cardFormat", -1));
        assertTrue(backend.served("GET /app/api/mycourse/subjectList"));
    }

    @Test
    public void noSubjectsShowsTheEmptyView() {
        // Clearing the backend's subjects before the screen opens makes the subject list come back
        // empty.
        courses.subjects.clear();
        MyCourseActivity activity = open("/course/mycourse", MyCourseActivity.class);
        waitFor(() -> activity.findViewById(R.id.empty_view) != null);
        assertEquals(View.GONE, activity.findViewById(R.id.course_type_recyclerView).getVisibility());
        // Course types are never requested when there is no subject to request them for.
        assertFalse(backend.served("GET /app/api/mycourse/courseTypeList"));
    }
}
