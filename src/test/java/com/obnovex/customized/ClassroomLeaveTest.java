/*
 * Covers every way out of the classroom. These are the back button's double tap, the hardware back
 * question and its survival across recreation, the screen being destroyed, and class over with or
 * without a practice offer. Dialogs are found by scanning the fragment manager for a visible
 * VipCommonDialog. Leaving is checked through isFinishing, RoomSession.isInRoom or the cleared
 * room properties. ClassroomRule keeps the controller so tests can recreate or destroy the screen
 * themselves.
 */
package com.obnovex.customized;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.obnovex.customized.activity.OneToOneCustomziedActivity;
import com.talkcloud.room.TKRoomManager;
import com.zalnotra.room.RoomSession;

import org.json.JSONObject;
import cn.com.cyvonex.sayabc.AppTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class ClassroomLeaveTest extends AppTest {
    private final ClassroomRule rule = new ClassroomRule();

    @After
    public void tearDown() {
        ClassroomRule.reset();
    }

    /**
     * Returns the first visible VipCommonDialog, or null when none is showing. Tests compare with
     * null to prove that no dialog appeared.
     */
    private static VipCommonDialog shownDialog(OneToOneCustomziedActivity room) {
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (f instanceof VipCommonDialog && f.isVisible()) return (VipCommonDialog) f;
        }
        return null;
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws Exception {
        OneToOneCustomziedActivity room = rule.enter(ClassroomRule.room(-60, 1800));
        // The first tap only shows the exit hint and starts a two-second window.
        room.findViewById(R.id.iv_vip_back).performClick();
        assertEquals(room.getString(R.string.vip_exitclass), ShadowToast.getTextOfLatestToast());
        // 2100 ms is past the two-second window, so the next tap counts as a first tap again and
        // only restarts the window.
        ClassroomRule.idle(2100); // too late: the first tap has expired
        room.findViewById(R.id.iv_vip_back).performClick();
        assertFalse(room.isFinishing());
        // This tap falls inside the new window, so the room finishes and its properties are
        // cleared.
        room.findViewById(R.id.iv_vip_back).performClick();
        assertTrue(room.isFinishing());
        assertEquals(null, TKRoomManager.getInstance().getRoomProperties());
    }

    @Test
    public void hardwareBackAsksFirst() throws Exception {
        OneToOneCustomziedActivity room = rule.enter(ClassroomRule.room(-60, 1800));
        // Hardware back asks with a dialog instead of leaving. The idle lets the fragment
        // transaction run so the dialog is visible when looked up.
        room.onBackPressed();
        ClassroomRule.idle(10);
        VipCommonDialog dialog = shownDialog(room);
        assertNotNull(dialog);
        assertFalse(room.isFinishing());
        dialog.getView().findViewById(R.id.tv_vip_dialog_ensure).performClick();
        assertTrue(room.isFinishing());
    }

    @Test
    public void theExitQuestionSurvivesARotation() throws Exception {
        rule.enter(ClassroomRule.room(-60, 1800)).onBackPressed();
        ClassroomRule.idle(10);
        // recreate rebuilds the activity, and the new instance must still show the dialog with the
        // same exit question.
        rule.controller.recreate();
        ClassroomRule.idle(10);
        VipCommonDialog dialog = shownDialog(rule.controller.get());
        assertNotNull(dialog);
        assertEquals(rule.controller.get().getString(R.string.vip_exit_room),
                ((TextView) dialog.getView().findViewById(R.id.tv_vip_dialog_content)).getText().toString());
    }

    @Test
    public void closingTheRoomScreenLeavesTheRoom() throws Exception {
        rule.enter(ClassroomRule.room(-60, 1800));
        // Going through pause, stop and destroy with no back press must still clear the in-room
        // flag and the room properties.
        rule.controller.pause().stop().destroy();
        assertFalse(RoomSession.isInRoom);
        assertEquals(null, TKRoomManager.getInstance().getRoomProperties());
    }

    @Test
    public void classOverOffersPracticeAndBroadcastsTheJump() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The extra data turns on the practice offer and supplies its homework address.
        OneToOneCustomziedActivity room = rule.enter(host, ClassroomRule.room(-60, 1800), false,
                "{\"aiPracticeEquity\":true,\"aiHomeworkUrl\":\"https://practice.classroom.example/h/1\"}");
        TKRoomManager.getInstance().remotePubMsg("ClassBegin", "ClassBegin", "{}", ClassroomRule.TEACHER);
        // Publishing and then deleting ClassBegin ends the class. With practice on, a dialog
        // offers it before the room closes.
        TKRoomManager.getInstance().remoteDelMsg("ClassBegin", "ClassBegin", "{}");
        ClassroomRule.idle(10);
        VipCommonDialog dialog = shownDialog(room);
        assertNotNull(dialog);
        dialog.getView().findViewById(R.id.tv_vip_dialog_ensure).performClick();
        // The app's last broadcast must be the jump notification, carrying clickJump and the room
        // serial as JSON in extradata.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent jump = sent.get(sent.size() - 1);
        assertEquals("TKKidStudentNeedJumpNotification", jump.getAction());
        JSONObject extra = new JSONObject(jump.getStringExtra("extradata"));
        assertTrue(extra.getBoolean("clickJump"));
        assertEquals(ClassroomRule.SERIAL, extra.getString("serial"));
        assertTrue(room.isFinishing());
    }

    @Test
    public void classOverWithoutPracticeEndsAtOnce() throws Exception {
        OneToOneCustomziedActivity room = rule.enter(ClassroomRule.room(-60, 1800));
        // With no practice data, class over closes the room at once and shows no dialog.
        TKRoomManager.getInstance().remoteDelMsg("ClassBegin", "ClassBegin", "{}");
        ClassroomRule.idle(10);
        assertEquals(null, shownDialog(room));
        assertTrue(room.isFinishing());
    }
}
