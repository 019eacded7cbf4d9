/*
 * Shared entry helper for the classroom tests. It opens a room on TKRoomManager with the teacher
 * already inside and enters it as the student through CourseRoomUtil. It then builds
 * OneToOneCustomziedActivity from the intent that entry started. Entry callbacks are collected in
 * callbacks, and the controller stays reachable so tests can recreate or destroy the screen. reset
 * must run after every test because the room manager, notification observers, RoomSession and
 * RoomOperation.timeDifference are static and would carry over into the next test.
 */
package com.obnovex.customized;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.melderio.cyvonex.engine.course_detail.bean.CourseRoomBean;
import com.melderio.cyvonex.engine.course_detail.interfaces.OnTalkRoomCallback;
import com.melderio.cyvonex.engine.course_detail.utils.CourseRoomUtil;
import com.obnovex.customized.activity.OneToOneCustomziedActivity;
import com.talkcloud.room.TKNotificationCenter;
import com.talkcloud.room.TKRoomManager;
import com.talkcloud.room.entity.RoomUser;
import com.zalnotra.room.RoomOperation;
import com.zalnotra.room.RoomSession;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Opens a 1-to-1 room on the TalkCloud stand-in and enters it the way the app does (CourseRoomUtil). */
public class ClassroomRule {
    /**
     * Used both in the room properties and in the entry bean, so the two always match.
     */
    public static final String SERIAL = "880011";
    public static final String TEACHER = "t-1";
    public static final String STUDENT = "s-42";
    /**
     * Entry callbacks in arrival order, as "joined", "failed <code>" or "error <code>".
     */
    public final List<String> callbacks = new ArrayList<>();
    /**
     * Set by enter, and replaced on every entry.
     */
    public ActivityController<OneToOneCustomziedActivity> controller;

    /** A room whose class runs from startOffset to endOffset seconds from now, with a teacher inside. */
    public static JSONObject room(long startOffset, long endOffset) throws Exception {
        // Times are whole seconds since the epoch, so the offsets are seconds: room(-60, 1800)
        // began a minute ago and ends in thirty minutes.
        long now = System.currentTimeMillis() / 1000;
        return new JSONObject().put("serial", SERIAL).put("roomname", "Phonics 1v1")
                .put("starttime", now + startOffset).put("endtime", now + endOffset)
                .put("helpaddress", "https://help.classroom.example/help")
                .put("vipteacher", new JSONObject().put("nickname", "Ms Lee"))
                .put("vipstudent", new JSONObject().put("nickname", "Tom"));
    }

    public static RoomUser teacher() {
        return new RoomUser(TEACHER, "Ms Lee", 0, 3);
    }

    public static void reset() {
        TKRoomManager.closeAllRooms();
        TKNotificationCenter.getInstance().removeAllObservers();
        RoomSession.reset();
        // Puts the time difference back to zero so an offset left by one test cannot move the
        // class window of the next.
        RoomOperation.timeDifference = 0;
    }

    public OneToOneCustomziedActivity enter(JSONObject room) {
        // Enters from a freshly set-up blank host screen, with the leave dialog not hidden and no
        // extra data.
        return enter(Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get(), room, false, null);
    }

    /** Enters the room from a host screen; returns the classroom, joined and laid out. */
    public OneToOneCustomziedActivity enter(Activity host, JSONObject room, boolean hiddenLeaveDialog, String extraData) {
        // The room is opened before entry so the join made during entry finds it with the teacher
        // already present.
        TKRoomManager.openRoom(room, teacher());
        CourseRoomBean bean = new CourseRoomBean();
        bean.setSerial(SERIAL);
        bean.setPid(STUDENT);
        bean.setNickName("Tom");
        // The help page test later expects this user to be reported with role 2.
        bean.setRole("2");
        bean.setHost("127.0.0.1");
        bean.setHiddenLeaveDialog(hiddenLeaveDialog);
        CourseRoomUtil.getInstance().enterTalkClassRoom(host, bean, false, extraData, new OnTalkRoomCallback() {
            @Override
            public void joinRoomComplete() {
                callbacks.add("joined");
            }

            @Override
            public void onEnterRoomFailed(int code, String msg) {
                callbacks.add("failed " + code);
            }

            @Override
            public void errorCallBack(int retCode, String msg) {
                callbacks.add("error " + retCode);
            }
        });
        // Entry starts the classroom as the host's next activity. Its intent, with everything
        // entry put into it, builds the real screen.
        Intent intent = shadowOf(host).getNextStartedActivity();
        controller = Robolectric.buildActivity(OneToOneCustomziedActivity.class, intent).setup();
        // 300 ms of looper time lets work posted during setup run before the screen is handed
        // back.
        idle(300);
        return controller.get();
    }

    public static void idle(long ms) {
        // Moves the paused main looper's clock forward by ms and runs every task due in that span,
        // so delayed handlers fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
