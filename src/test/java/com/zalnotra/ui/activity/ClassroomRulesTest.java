/*
 * Drives the one-to-one classroom activity under Robolectric. Each test enters a room through
 * ClassroomRule, then changes room properties, clicks views or lets time pass with
 * ClassroomRule.idle. It then asserts the layout state, whether the chat and heart views are
 * visible, and the heart count. Room properties, reached through the TKRoomManager singleton, and
 * the static RoomOperation.timeDifference outlive a single room. For that reason
 * ClassroomRule.reset runs after every test and also between the two rooms of the heart test.
 */
package com.zalnotra.ui.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.obnovex.customized.ClassroomRule;
import com.obnovex.customized.activity.OneToOneCustomziedActivity;
import com.talkcloud.room.TKRoomManager;
import com.talmeno.Constant;
import com.zalnotra.room.RoomDeviceSet;
import com.zalnotra.room.RoomOperation;

import org.json.JSONObject;
import cn.com.cyvonex.sayabc.AppTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;

public class ClassroomRulesTest extends AppTest {
    /**
     * JUnit 4 makes a new test instance for each test method, so each test gets its own rule.
     */
    private final ClassroomRule rule = new ClassroomRule();

    @After
    public void tearDown() {
        ClassroomRule.reset();
    }

    /**
     * Builds a defaultdoc room property of the given size. 1920x1080 is 16:9 and 1024x768 is 4:3,
     * the two shapes the pad test compares.
     */
    private static JSONObject doc(int w, int h) throws Exception {
        return new JSONObject().put("width", w).put("height", h);
    }

    @Test
    public void aPhoneAlwaysStacksTheVideos() throws Exception {
        // Without the pad qualifiers, even a 16:9 document leaves mLayoutState at 0.
        OneToOneCustomziedActivity room = rule.enter(ClassroomRule.room(-60, 1800).put("defaultdoc", doc(1920, 1080)));
        room.updateLayoutState();
        assertEquals(0, room.mLayoutState);
    }

    /**
     * The qualifiers give only this test a landscape screen with a smallest width of 800dp. Here
     * no document or a 16:9 one gives 5, and a 4:3 one gives 0.
     */
    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void aPadPutsVideosSideBySideOnlyOverWideCourseware() throws Exception {
        OneToOneCustomziedActivity room = rule.enter(ClassroomRule.room(-60, 1800));
        assertEquals(5, room.mLayoutState); // no default document counts as wide
        assertEquals(View.VISIBLE, room.chatLayout.getVisibility());
        TKRoomManager.getInstance().getRoomProperties().put("defaultdoc", doc(1024, 768));
        room.updateLayoutState();
        assertEquals(0, room.mLayoutState);
        TKRoomManager.getInstance().getRoomProperties().put("defaultdoc", doc(1920, 1080));
        room.updateLayoutState();
        assertEquals(5, room.mLayoutState);
        // A 16:9 document marked exists=false gives 0, so it is not treated like the missing
        // document that gave 5.
        TKRoomManager.getInstance().getRoomProperties().put("defaultdoc", doc(1920, 1080).put("exists", false));
        room.updateLayoutState();
        assertEquals(0, room.mLayoutState);
    }

    @Test
    public void heartsShowOnlyBetweenStartAndEnd() throws Exception {
        OneToOneCustomziedActivity during = rule.enter(ClassroomRule.room(-60, 2));
        during.startClassCountdown();
        assertEquals(View.VISIBLE, during.heartView.getVisibility());
        ClassroomRule.idle(3000);
        assertEquals(View.GONE, during.heartView.getVisibility());
        during.onRoomLeave();
        ClassroomRule.reset();

        OneToOneCustomziedActivity before = rule.enter(ClassroomRule.room(100, 200));
        before.startClassCountdown();
        assertEquals(View.GONE, before.heartView.getVisibility());
        // Twenty seconds of idling alone keep the heart hidden. It shows only after timeDifference
        // is set to 150, which lies between the room's 100 and 200.
        ClassroomRule.idle(20000);
        assertEquals(View.GONE, before.heartView.getVisibility());
        RoomOperation.timeDifference = 150; // the server clock has passed the start
        ClassroomRule.idle(10000);
        assertEquals(View.VISIBLE, before.heartView.getVisibility());
    }

    @Test
    public void oneHeartPerAnimationAndARefreshRestoresTheBudget() throws Exception {
        OneToOneCustomziedActivity room = rule.enter(ClassroomRule.room(-60, 1800));
        room.heartView.performClick();
        room.heartView.performClick(); // still animating: ignored
        // The click made during the animation was ignored. After idle(1000) the next click counts
        // and the text drops to 3.
        assertEquals("4", room.heartView.getText().toString());
        ClassroomRule.idle(1000);
        room.heartView.performClick();
        assertEquals("3", room.heartView.getText().toString());
        RoomDeviceSet.getmInstance().refreshAiXin();
        assertEquals(String.valueOf(Constant.AIXIN_NUMBER), room.heartView.getText().toString());
    }
}
