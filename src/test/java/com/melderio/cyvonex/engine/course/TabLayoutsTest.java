/*
 * Exercises the three tab widgets directly, outside any activity, built from an AppCompat-themed
 * context and an empty attribute set. SubjectTabLayout reports only real changes of subject and
 * hides itself when there is a single subject. OrderTabListLayout marks the selected id in green,
 * moves the mark on a tap and reports the tapped id, and is gone when there is no data.
 * DisOrderTabLayout selects a group's first course on a tap, and when a lesson is located it
 * selects that lesson's group and entry.
 */
package com.melderio.cyvonex.engine.course;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

import com.melderio.cyvonex.engine.course.bean.CourseOrderlyLevelBean;
import com.melderio.cyvonex.engine.course.bean.CoursePackageGroupBean;
import com.melderio.cyvonex.engine.course.bean.CoursePackageMobileBean;
import com.melderio.cyvonex.engine.course.bean.SubjectBean;
import com.melderio.cyvonex.engine.course.widget.DisOrderTabLayout;
import com.melderio.cyvonex.engine.course.widget.OrderTabListLayout;
import com.melderio.cyvonex.engine.course.widget.SubjectTabLayout;
import com.melderio.cyvonex.engine.course.widget.SubjectTabView;
import com.melderio.cyvonex.engine.course_detail.OnFastClickListenerTest;
import com.melderio.cyvonex.engine.course_detail.bean.CourseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TabLayoutsTest {
    /**
     * Wraps the application in an AppCompat theme, which the widgets are inflated against.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
    /**
     * Collects the ids the order and disorder listeners report; JUnit makes a new instance for
     * each test, so it starts empty every time.
     */
    private final List<Long> clicks = new ArrayList<>();

    @Test
    public void subjectTabsFireOnlyWhenTheSelectionChanges() {
        SubjectTabLayout tabs = new SubjectTabLayout(context, Robolectric.buildAttributeSet().build());
        int[] fired = {0};
        tabs.setOnSubjectClickListener(() -> fired[0]++);
        // Index 0 selects English first, and two subjects make the layout visible.
        tabs.bindData(Arrays.asList(new SubjectBean("EN", "English", 0), new SubjectBean("MA", "Maths", 0)), 0);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        // Reselecting the current index and asking for the unknown code "XX" both leave the
        // listener silent.
        tabs.setSelectSubject(0);
        tabs.setSelectSubject("XX");
        assertEquals(0, fired[0]);
        // A real change fires exactly once, updates the subject code and flips the currentSelect
        // flag of both tab views.
        tabs.setSelectSubject("MA");
        assertEquals(1, fired[0]);
        assertEquals("MA", tabs.getSubjectCode());
        assertTrue(((SubjectTabView) tabs.getChildAt(1)).currentSelect);
        assertFalse(((SubjectTabView) tabs.getChildAt(0)).currentSelect);

        // With a single subject the layout becomes INVISIBLE, keeping its space, rather than GONE.
        tabs.bindData(Arrays.asList(new SubjectBean("EN", "English", 0)), 0);
        assertEquals(View.INVISIBLE, tabs.getVisibility());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void orderTabsMarkTheSelectedIdAndATapMovesIt() {
        OrderTabListLayout<Object> tabs = new OrderTabListLayout<>(context, Robolectric.buildAttributeSet().build());
        // The listener receives the id as a Long, so level 7 arrives as 7L.
        tabs.setClickListener((isDefault, id) -> clicks.add(id));
        ArrayList<Object> levels = new ArrayList<>(Arrays.asList(
                new CourseOrderlyLevelBean.LevelBean(7, "Level 1"), new CourseOrderlyLevelBean.LevelBean(8, "Level 2")));
        // The selected id 8 matches the second level, whose text is drawn in #ff45C560.
        tabs.bindData(levels, 8, OrderTabListLayout.OrderlyTabEnum.LEVEL);
        assertEquals(8, ((CourseOrderlyLevelBean.LevelBean) tabs.getCurrentSelectData()).getId());
        int green = Color.parseColor("#ff45C560");
        assertEquals(green, ((TextView) tabs.getChildAt(1)).getCurrentTextColor());

        // Tab taps go through the fast-click window, so the wait lets this one through.
        OnFastClickListenerTest.pastGate();
        // Tapping level 1 reports id 7, moves the selection there and turns its text green.
        tabs.getChildAt(0).performClick();
        assertEquals(Arrays.asList(7L), clicks);
        assertEquals(7, ((CourseOrderlyLevelBean.LevelBean) tabs.getCurrentSelectData()).getId());
        assertEquals(green, ((TextView) tabs.getChildAt(0)).getCurrentTextColor());

        // An empty list and null both make the layout GONE, and binding data again makes it
        // VISIBLE.
        tabs.bindData(new ArrayList<>(), 0, OrderTabListLayout.OrderlyTabEnum.UNIT);
        assertEquals(View.GONE, tabs.getVisibility());
        tabs.bindData(levels, 8, OrderTabListLayout.OrderlyTabEnum.LEVEL);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        tabs.bindData(null, 0, OrderTabListLayout.OrderlyTabEnum.UNIT);
        assertEquals(View.GONE, tabs.getVisibility());
    }

    @Test
    public void disorderTabsSelectAGroupsFirstCourseAndLocateALesson() {
        DisOrderTabLayout tabs = new DisOrderTabLayout(context, Robolectric.buildAttributeSet().build());
        tabs.setOnTabClickListener((isDefault, id) -> clicks.add(id));
        ArrayList<CoursePackageGroupBean> groups = new ArrayList<>(Arrays.asList(
                new CoursePackageGroupBean("Phonics", new ArrayList<>(Arrays.asList(
                        new CoursePackageMobileBean(1, "Phonics 1"), new CoursePackageMobileBean(2, "Phonics 2")))),
                new CoursePackageGroupBean("Stories", new ArrayList<>(Arrays.asList(new CoursePackageMobileBean(3, "Stories 1"))))));
        // Two groups: Phonics holds courses 1 and 2, and Stories holds course 3.
        tabs.bindData(groups);
        ViewGroup one = tabs.findViewById(R.id.ll_disorder_level_one_container);
        ViewGroup two = tabs.findViewById(R.id.ll_disorder_level_two_container);

        // a group tap before any lesson was located (nothing selected yet)
        one.getChildAt(1).performClick();
        // Tapping the Stories group reports its first course id 3, selects that group and shows
        // its single course in the second row.
        assertEquals(Arrays.asList(3L), clicks);
        assertTrue(one.getChildAt(1).isSelected());
        assertEquals(1, two.getChildCount());

        // Locating course 2 selects Phonics, which holds it, rebuilds the second row with that
        // group's two courses and selects the second one.
        CourseBean lesson = new CourseBean();
        lesson.setCourseId(2);
        tabs.onLocationSuccess(lesson);
        assertTrue(one.getChildAt(0).isSelected());
        assertEquals(2, two.getChildCount());
        assertTrue(two.getChildAt(1).isSelected());
        assertFalse(two.getChildAt(0).isSelected());
    }
}
