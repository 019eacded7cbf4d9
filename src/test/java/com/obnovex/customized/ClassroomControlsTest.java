/*
 * Exercises the classroom's top bar: the chat toggle, the help popup and the refresh button that
 * rejoins the room. The help checks compare a room inside class time with one whose start is ten
 * minutes away, where help is refused with a toast. ClassroomRule.reset after each test clears the
 * static room state that both tests share.
 */
package com.obnovex.customized;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.obnovex.customized.activity.OneToOneCustomziedActivity;
import com.talkcloud.room.TKRoomManager;
import com.zalnotra.ui.activity.HelpWebViewActivity;

import cn.com.cyvonex.sayabc.AppTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ClassroomControlsTest extends AppTest {
    private final ClassroomRule rule = new ClassroomRule();

    @After
    public void tearDown() {
        ClassroomRule.reset();
    }

    @Test
    public void chatOpensAndClosesHelpShowsInClassAndRefreshRejoins() throws Exception {
        OneToOneCustomziedActivity room = rule.enter(ClassroomRule.room(-60, 1800));
        View chatArea = room.findViewById(R.id.rlyt_content);
        assertEquals(View.GONE, chatArea.getVisibility()); // a phone starts with the chat closed
        // Each tap flips the chat area, so two taps bring it back to hidden.
        room.findViewById(R.id.ll_vip_chat).performClick();
        assertEquals(View.VISIBLE, chatArea.getVisibility());
        room.findViewById(R.id.ll_vip_chat).performClick();
        assertEquals(View.GONE, chatArea.getVisibility());

        room.findViewById(R.id.ll_vip_help).performClick();
        assertTrue(room.helpPopup.isShowing());
        room.helpPopup.getContentView().performClick();
        // Clicking the popup's content starts the help web screen, and the room's shadow reads
        // back the intent it started.
        Intent help = shadowOf(room).getNextStartedActivity();
        assertEquals(HelpWebViewActivity.class.getName(), help.getComponent().getClassName());

        // Refresh rejoins the room. The join count goes from one at entry to two, and the screen
        // stays open with the same title.
        room.findViewById(R.id.ll_refresh).performClick();
        ClassroomRule.idle(300);
        assertEquals(2, TKRoomManager.getInstance().getJoinCount());
        assertFalse(room.isFinishing());
        assertEquals("Phonics 1v1", ((android.widget.TextView) room.findViewById(R.id.tv_vip_ppt_name)).getText().toString());
        // A second refresh straight away is refused with the try-again toast and makes no new
        // join, so the count stays at two.
        room.findViewById(R.id.ll_refresh).performClick();
        assertEquals(room.getString(R.string.tk_please_try_again_later), ShadowToast.getTextOfLatestToast());
        assertEquals(2, TKRoomManager.getInstance().getJoinCount());
    }

    @Test
    public void helpOutsideClassOnlyToasts() throws Exception {
        // room(600, 2400) starts the class ten minutes from now, so a help tap falls outside class
        // time.
        OneToOneCustomziedActivity room = rule.enter(ClassroomRule.room(600, 2400));
        room.findViewById(R.id.ll_vip_help).performClick();
        assertFalse(room.helpPopup.isShowing());
        assertEquals(room.getString(R.string.vip_notclass), ShadowToast.getTextOfLatestToast());
    }
}
