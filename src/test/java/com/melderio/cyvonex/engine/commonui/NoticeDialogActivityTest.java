/*
 * Opens the notice screen through its route and checks when it closes: on the confirm button, and
 * on a tap on the content frame outside its child view, but not on a tap on the child itself.
 */
package com.melderio.cyvonex.engine.commonui;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melderio.cyvonex.engine.commonui.dialog.business.NoticeDialogActivity;
import com.melderio.cyvonex.engine.course.CourseAppTest;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class NoticeDialogActivityTest extends CourseAppTest {

    private NoticeDialogActivity openNotice() {
        // navigation only records the start request on the application; startNext then waits for
        // that intent and builds the activity from it.
        ARouter.getInstance().build("/notice/toBook").navigation(app);
        return startNext(NoticeDialogActivity.class);
    }

    @Test
    public void confirmClosesTheNotice() {
        NoticeDialogActivity activity = openNotice();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.notice_confirm).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTapOutsideTheContentClosesItButOneInsideDoesNot() {
        NoticeDialogActivity activity = openNotice();
        android.view.ViewGroup content = activity.findViewById(android.R.id.content);
        // Child 0 of the content frame is the root of the inflated layout; tapping it must leave
        // the screen open, while tapping the frame itself, outside that root, finishes it.
        content.getChildAt(0).performClick();
        assertFalse(activity.isFinishing());
        content.performClick();
        assertTrue(activity.isFinishing());
    }
}
