/*
 * Checks how the student's screen follows the teacher. The volume bars under the teacher tile must
 * match given audio levels. The teacher-left dialog and online notice must appear when the teacher
 * drops out after class begins, and go away when the teacher returns. A second test enters with
 * the leave dialog hidden and expects that dialog never to be created.
 */
package com.obnovex.customized;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.obnovex.customized.activity.OneToOneCustomziedActivity;
import com.talkcloud.room.TKRoomManager;

import cn.com.cyvonex.sayabc.AppTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ClassroomTeacherTest extends AppTest {
    private final ClassroomRule rule = new ClassroomRule();

    @After
    public void tearDown() {
        ClassroomRule.reset();
    }

    /**
     * Counts the bars whose background color equals the lit color. Each child background must be a
     * GradientDrawable, or the cast throws.
     */
    private static int litBars(OneToOneCustomziedActivity room, LinearLayout bars) {
        int count = 0;
        for (int i = 0; i < bars.getChildCount(); i++) {
            GradientDrawable bg = (GradientDrawable) bars.getChildAt(i).getBackground();
            if (bg.getColor().getDefaultColor() == 0xFF4CD964) count++;
        }
        return count;
    }

    @Test
    public void teacherLeavingShowsTheDialogAndVolumeBarsFollowTheAudio() throws Exception {
        OneToOneCustomziedActivity room = rule.enter(ClassroomRule.room(-60, 1800));
        assertEquals(View.VISIBLE, room.teacherVolumeLayout.getVisibility()); // the teacher publishes audio
        // Volume 12000 must light two bars, and 27000 below must light five.
        TKRoomManager.getInstance().remoteAudioVolume(ClassroomRule.TEACHER, 12000);
        ClassroomRule.idle(10);
        assertEquals(2, litBars(room, room.teacherVolumeLayout));
        TKRoomManager.getInstance().remoteAudioVolume(ClassroomRule.TEACHER, 27000);
        ClassroomRule.idle(10);
        assertEquals(5, litBars(room, room.teacherVolumeLayout));
        // 30000 must light none, so a higher volume does not always light more bars. This case
        // pins the top of the scale.
        TKRoomManager.getInstance().remoteAudioVolume(ClassroomRule.TEACHER, 30000);
        ClassroomRule.idle(10);
        assertEquals(0, litBars(room, room.teacherVolumeLayout));

        TKRoomManager.getInstance().remotePubMsg("ClassBegin", "ClassBegin", "{}", ClassroomRule.TEACHER);
        // The teacher leaves after ClassBegin, which is the case that raises the dialog.
        TKRoomManager.getInstance().remoteUserLeft(ClassroomRule.TEACHER);
        ClassroomRule.idle(10);
        assertTrue(room.teacherLeftDialog.isVisible());
        assertEquals(View.VISIBLE, room.onlineView.getVisibility());
        // Rejoining with the same user data must hide both again.
        TKRoomManager.getInstance().remoteUserJoined(ClassroomRule.teacher());
        ClassroomRule.idle(10);
        assertFalse(room.teacherLeftDialog.isVisible());
        assertEquals(View.GONE, room.onlineView.getVisibility());
    }

    @Test
    public void hiddenLeaveDialogKeepsQuiet() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        OneToOneCustomziedActivity room = rule.enter(host, ClassroomRule.room(-60, 1800), true, null);
        TKRoomManager.getInstance().remotePubMsg("ClassBegin", "ClassBegin", "{}", ClassroomRule.TEACHER);
        TKRoomManager.getInstance().remoteUserLeft(ClassroomRule.TEACHER);
        ClassroomRule.idle(10);
        // With hiddenLeaveDialog the dialog field stays null, not just hidden.
        assertEquals(null, room.teacherLeftDialog);
    }
}
