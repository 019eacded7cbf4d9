/*
 * Launches the one-to-one classroom for a room that the backend returned. enterTalkClassRoom
 * checks the bean and copies its connection fields into a parameter map. It then stores the serial
 * and the extra JSON in RoomVariable's static fields, hands the map and a join listener to the
 * RoomClient singleton, and only after that starts the classroom activity. Join results go to the
 * optional OnTalkRoomCallback, while setup problems end the call early through its errorCallBack.
 */
package com.melderio.cyvonex.engine.course_detail.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.melderio.cyvonex.engine.course_detail.bean.CourseRoomBean;
import com.melderio.cyvonex.engine.course_detail.interfaces.OnTalkRoomCallback;
import com.obnovex.customized.activity.OneToOneCustomziedActivity;
import com.zalnotra.room.RoomClient;
import com.zalnotra.room.RoomVariable;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** Hands a room the backend gave out (CourseRoomBean) over to the TalkCloud 1-to-1 classroom. */
public class CourseRoomUtil {
    private static final CourseRoomUtil INSTANCE = new CourseRoomUtil();

    public static CourseRoomUtil getInstance() {
        return INSTANCE;
    }

    /** Roles of the bean: "teacher" 0, "assistant" 1, otherwise a student (2); a number is taken as is. */
    static int talkRole(String role) {
        // Worked cases: null or "" gives 2, "1" gives 1, "Teacher" gives 0 because case is
        // ignored, and "student" gives 2. A digit string beyond int range makes parseInt throw.
        if (TextUtils.isEmpty(role)) return 2;
        if (TextUtils.isDigitsOnly(role)) return Integer.parseInt(role);
        return "teacher".equalsIgnoreCase(role) ? 0 : "assistant".equalsIgnoreCase(role) ? 1 : 2;
    }

    public void enterTalkClassRoom(Activity activity, CourseRoomBean bean, boolean isPlayback, String extraData, final OnTalkRoomCallback callback) {
        // Without an activity, a bean or a serial, nothing is launched and the callback receives
        // -1.
        if (activity == null || bean == null || TextUtils.isEmpty(bean.getSerial())) {
            if (callback != null) callback.errorCallBack(-1, "no room");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("host", bean.getHost());
        params.put("serial", bean.getSerial());
        params.put("password", bean.getPassword());
        params.put("nickname", bean.getNickName());
        params.put("userid", bean.getPid());
        params.put("userrole", talkRole(bean.getRole()));
        // A static field, so each call overwrites the previous room's serial. It is set before the
        // extra data is parsed and stays set even if that parsing fails.
        RoomVariable.serial = bean.getSerial();
        try {
            // the host app's extra data (JSON: aiPracticeEquity, aiHomeworkUrl, isTest ...) plus the bean's flag
            JSONObject extra = TextUtils.isEmpty(extraData) ? new JSONObject() : new JSONObject(extraData);
            // Overwrites any hiddenLeaveDialog key already present in the caller's JSON.
            extra.put("hiddenLeaveDialog", bean.isHiddenLeaveDialog());
            RoomVariable.extraData = extra.toString();
        } catch (JSONException e) {
            if (callback != null) callback.errorCallBack(-2, "bad extra data");
            return;
        }
        RoomClient.getInstance().setRoomParams(params, new RoomClient.JoinListener() {
            @Override
            public void joinRoomComplete() {
                if (callback != null) callback.joinRoomComplete();
            }

            @Override
            public void onEnterRoomFailed(int code, String msg) {
                if (callback != null) callback.onEnterRoomFailed(code, msg);
            }
        });
        activity.startActivity(new Intent(activity, OneToOneCustomziedActivity.class));
    }
}
