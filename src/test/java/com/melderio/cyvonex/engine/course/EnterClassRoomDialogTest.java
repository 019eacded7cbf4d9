/*
 * Robolectric tests of the classroom-entry dialog that ARouter returns for /classroom/dialog,
 * shown over the course screen for a given schedule id. Confirming fetches the room from the fake
 * backend, starts the one-to-one classroom activity, stores the room's serial in RoomVariable and
 * removes the dialog. The dialog keeps its schedule across a recreation of its screen. An unknown
 * schedule toasts the backend's message, and cancel closes without asking for the room.
 */
package com.melderio.cyvonex.engine.course;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melderio.cyvonex.engine.course.activity.MyCourseActivity;
import com.obnovex.customized.activity.OneToOneCustomziedActivity;
import com.zalnotra.room.RoomVariable;
import com.melderio.cyvonex.engine.router.interfaces.EnterClassroomInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class EnterClassRoomDialogTest extends CourseAppTest {

    /** The dialog over a screen of the app, for the given schedule. */
    private DialogFragment showDialog(String scheduleId) {
        // The course screen is opened first, so the dialog has an activity to attach to when
        // showDialog runs.
        open("/course/mycourse", MyCourseActivity.class);
        EnterClassroomInterface dialog = (EnterClassroomInterface) ARouter.getInstance().build("/classroom/dialog").navigation();
        dialog.showDialog(scheduleId);
        DialogFragment fragment = (DialogFragment) dialog;
        assertTrue(fragment.getDialog().isShowing());
        return fragment;
    }

    @Test
    public void confirmFetchesTheRoomAndHandsItToTheClassroom() {
        // The schedule id is the lesson id plus 500000. For lesson 12 that gives 500012, and the
        // expected serial is "room500012".
        long scheduleId = courses.cards.get("EN-LIVE").courses.get(0).lessons.get(0).lessonId + 500000;
        DialogFragment dialog = showDialog(String.valueOf(scheduleId));
        dialog.getDialog().findViewById(R.id.tv_enter_classroom).performClick();
        Intent classroom = nextIntent();
        assertEquals(OneToOneCustomziedActivity.class.getName(), classroom.getComponent().getClassName());
        assertEquals("room" + scheduleId, RoomVariable.serial);
        // Once the classroom starts, the dialog is no longer added to any FragmentManager.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void aDialogRecreatedWithItsScreenKeepsTheSchedule() {
        long scheduleId = courses.cards.get("EN-LIVE").courses.get(0).lessons.get(0).lessonId + 500000;
        ARouter.getInstance().build("/course/mycourse").navigation(app);
        // Building the activity from the recorded intent gives it the extras that the
        // /course/mycourse navigation set.
        ActivityController<MyCourseActivity> screen = Robolectric.buildActivity(MyCourseActivity.class, nextIntent()).setup();
        ((EnterClassroomInterface) ARouter.getInstance().build("/classroom/dialog").navigation()).showDialog(String.valueOf(scheduleId));
        screen.recreate();
        // After recreate, the only fragment in the new manager is the restored dialog, and
        // entering from it must still use the same schedule id.
        DialogFragment restored = (DialogFragment) screen.get().getSupportFragmentManager().getFragments().get(0);
        restored.getDialog().findViewById(R.id.tv_enter_classroom).performClick();
        assertEquals(OneToOneCustomziedActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertEquals("room" + scheduleId, RoomVariable.serial);
    }

    @Test
    public void anUnknownScheduleToastsTheBackendsMessage() {
        DialogFragment dialog = showDialog("1");
        dialog.getDialog().findViewById(R.id.tv_enter_classroom).performClick();
        // The schedule id "1" is unknown to the backend, so its error text reaches the toast
        // unchanged.
        waitFor(() -> "CLASS_NOT_FOUND".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void cancelOnlyCloses() {
        DialogFragment dialog = showDialog("1");
        dialog.getDialog().findViewById(R.id.tv_cancel).performClick();
        waitFor(() -> !dialog.isAdded());
        // Cancel makes no roomInfo request at all.
        assertFalse(backend.served("GET /app/api/course/classroom/roomInfo"));
    }

}
