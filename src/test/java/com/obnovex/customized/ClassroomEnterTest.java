/*
 * Checks the room screen right after entry through ClassroomRule. The join callback must have
 * fired once, the title must carry the room name, the teacher and student tiles must hold their
 * names, and the whiteboard WebView must load a page from the app's bundled assets.
 */
package com.obnovex.customized;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obnovex.customized.activity.OneToOneCustomziedActivity;

import cn.com.cyvonex.sayabc.AppTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ClassroomEnterTest extends AppTest {
    private final ClassroomRule rule = new ClassroomRule();

    @After
    public void tearDown() {
        ClassroomRule.reset();
    }

    @Test
    public void entersTheRoomWithTitleTilesAndWhiteboard() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // hiddenLeaveDialog false and no extra data give the plain entry that the other tests
        // reach through the short enter overload.
        OneToOneCustomziedActivity room = rule.enter(host, ClassroomRule.room(-60, 1800), false, null);

        // Only "joined" may appear, since a failure or error callback would add its own entry to
        // the list.
        assertEquals("[joined]", rule.callbacks.toString());
        assertEquals("Phonics 1v1", ((TextView) room.findViewById(R.id.tv_vip_ppt_name)).getText().toString());
        assertEquals(View.VISIBLE, room.findViewById(R.id.rl_vip_title).getVisibility());
        // The heart and record buttons must share a parent with the matching name label, which
        // ties each to the right tile.
        assertTrue(room.heartView.getParent() == room.teacherNameView.getParent());
        assertTrue(room.recView.getParent() == room.studentNameView.getParent());
        assertEquals("Ms Lee", room.teacherNameView.getText().toString());
        assertEquals("Tom", room.studentNameView.getText().toString());
        WebView board = room.findViewById(R.id.wb_webview);
        assertTrue(shadowOf(board).getLastLoadedUrl().startsWith("file:///android_asset/react_mobile_new_publishdir/index.html"));
        // Opening the asset proves the page the board points at is really packaged, not just named
        // in the URL.
        assertNotNull(board.getContext().getAssets().open("react_mobile_new_publishdir/index.html"));
    }
}
