package com.melderio.cyvonex.engine.course_detail.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.melderio.cyvonex.engine.course_detail.bean.CourseRoomBean;
import com.melderio.cyvonex.engine.course_detail.interfaces.OnTalkRoomCallback;

/**
 * Hands a room that the backend gave out over to the 1-to-1 classroom screen (the classroom area
 * brings that screen and the room join itself).
 */
public class CourseRoomUtil {
    public static final String CLASSROOM_ACTIVITY = "com.obnovex.customized.activity.OneToOneCustomziedActivity";
    public static final String EXTRA_ROOM = "courseRoomBean";
    private static final CourseRoomUtil INSTANCE = new CourseRoomUtil();

    public static CourseRoomUtil getInstance() {
        return INSTANCE;
    }

    public void enterTalkClassRoom(Activity activity, CourseRoomBean bean, boolean isPlayback, Object extras, OnTalkRoomCallback callback) {
        if (activity == null || bean == null || TextUtils.isEmpty(bean.getSerial())) {
            if (callback != null) callback.errorCallBack(-1, "no room");
            return;
        }
        Intent intent = new Intent().setClassName(activity, CLASSROOM_ACTIVITY);
        intent.putExtra(EXTRA_ROOM, bean);
        activity.startActivity(intent);
        if (callback != null) callback.joinRoomComplete();
    }
}
