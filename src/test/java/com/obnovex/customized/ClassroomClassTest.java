/*
 * Follows one class through a 1-to-1 room. The student enters, the teacher's begin message
 * arrives, the heart button runs dry and a gift count comes in as a user property. Messages are
 * injected as if from the teacher through TKRoomManager. ClassroomRule.idle advances the main
 * looper so the room's posted work runs before each check.
 */
package com.obnovex.customized;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.obnovex.customized.activity.OneToOneCustomziedActivity;
import com.talkcloud.room.TKRoomManager;

import org.json.JSONObject;
import cn.com.cyvonex.sayabc.AppTest;

import org.junit.After;
import org.junit.Test;

public class ClassroomClassTest extends AppTest {
    private final ClassroomRule rule = new ClassroomRule();

    @After
    public void tearDown() {
        ClassroomRule.reset();
    }

    @Test
    public void classBeginsHeartsRunOutAndGiftsFollowTheRoom() throws Exception {
        // room(-60, 1800) puts the start a minute in the past and the end thirty minutes ahead, so
        // the room is inside class time once ClassBegin arrives.
        OneToOneCustomziedActivity room = rule.enter(ClassroomRule.room(-60, 1800));
        assertEquals(View.GONE, room.heartView.getVisibility());

        TKRoomManager.getInstance().remotePubMsg("ClassBegin", "ClassBegin", "{}", ClassroomRule.TEACHER);
        TKRoomManager.getInstance().remotePubMsg("UpdateTime", "UpdateTime", "{}", ClassroomRule.TEACHER);
        ClassroomRule.idle(10);
        assertEquals(View.VISIBLE, room.heartView.getVisibility());
        assertEquals(View.GONE, room.notClassView.getVisibility());
        assertEquals("5", room.heartView.getText().toString());

        // Six taps against five hearts. The sixth proves the counter stops at zero and the view
        // turns unclickable, and a second of looper time passes between taps.
        for (int i = 0; i < 6; i++) {
            room.heartView.performClick();
            ClassroomRule.idle(1000);
        }
        assertEquals("0", room.heartView.getText().toString());
        assertFalse(room.heartView.isClickable());
        // Only SendAiXin messages addressed to the teacher are counted, and six taps must have
        // published exactly five.
        int hearts = 0;
        for (JSONObject m : TKRoomManager.getInstance().getPublishedMessages()) {
            if (m.getString("name").equals("SendAiXin") && m.getString("toId").equals(ClassroomRule.TEACHER)) hearts++;
        }
        assertEquals(5, hearts);

        // the teacher gives 3 gifts: the count comes as a room user property (a Long on the wire)
        TKRoomManager.getInstance().remoteUserProperty(ClassroomRule.STUDENT, "giftnumber", 3L, ClassroomRule.TEACHER);
        ClassroomRule.idle(10);
        assertEquals(View.GONE, room.classRoomTitleView.getVisibility());
        String panel = ((TextView) room.findViewById(R.id.vip_reward_panel)).getText().toString();
        // Three gifts show as three filled and two empty stars, followed by the count.
        assertTrue(panel, panel.startsWith("★★★☆☆") && panel.endsWith("3"));
    }
}
