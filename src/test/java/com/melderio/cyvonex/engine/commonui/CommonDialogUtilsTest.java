/*
 * Checks the shared dialog helper over a real course screen that is opened by its route. One test
 * shows which views stay hidden when only the title and the right button are filled in, and that
 * the right button dismisses the dialog and then follows its route. The other shows that a
 * supplied left click replaces the default action. It also shows that no dialog is built once the
 * host is finishing, or when the application context is passed instead of an activity.
 */
package com.melderio.cyvonex.engine.commonui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.melderio.cyvonex.engine.commonui.dialog.CommonDialogData;
import com.melderio.cyvonex.engine.commonui.dialog.CommonDialogUtils;
import com.melderio.cyvonex.engine.commonui.dialog.business.NoticeDialogActivity;
import com.melderio.cyvonex.engine.course.CourseAppTest;
import com.melderio.cyvonex.engine.course.activity.MyCourseActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class CommonDialogUtilsTest extends CourseAppTest {

    @Test
    public void anEmptyLeftHidesItsButtonAndTheRightOneDismissesAndFollowsItsRoute() {
        MyCourseActivity host = open("/course/mycourse", MyCourseActivity.class);
        CommonDialogData data = new CommonDialogData();
        data.title = "Book a class";
        data.right = "Go";
        data.rightRouter = "/notice/toBook";
        // With left unset, the left button and the close icon are expected to be GONE rather than
        // shown empty.
        Dialog dialog = new CommonDialogUtils().showCommonDialog(host, data, true);
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_left_btn).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_close).getVisibility());

        // The right tap both dismisses the dialog and navigates to rightRouter, and the route
        // resolves on another thread, so nextIntent waits for it; the expected target shows that
        // "/notice/toBook" belongs to NoticeDialogActivity.
        dialog.findViewById(R.id.dialog_right_btn).performClick();
        assertFalse(dialog.isShowing());
        Intent next = nextIntent();
        assertEquals(NoticeDialogActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aGivenClickReplacesTheDefaultAndAFinishingScreenGetsNoDialog() {
        MyCourseActivity host = open("/course/mycourse", MyCourseActivity.class);
        CommonDialogData data = new CommonDialogData();
        data.left = "Later";
        // A one-element array lets the lambda change the count, since a captured local must be
        // effectively final.
        int[] clicks = {0};
        data.leftClick = v -> clicks[0]++;
        Dialog dialog = new CommonDialogUtils().showCommonDialog(host, data, true);
        dialog.findViewById(R.id.dialog_left_btn).performClick();
        assertEquals(1, clicks[0]);
        // The given listener runs in place of the default, which would have dismissed the dialog,
        // so the dialog is still showing.
        assertTrue(dialog.isShowing());

        // Once finish() is called the helper returns null for this host, and it also returns null
        // for the application context.
        host.finish();
        assertNull(new CommonDialogUtils().showCommonDialog(host, data, true));
        assertNull(new CommonDialogUtils().showCommonDialog(app, data, true));
    }
}
