/*
 * A singleton that writes classroom and replay request steps to the debug log under one tag: the
 * request, its success with the response JSON, and its failure. Failure lines put the code before
 * the reason.
 */
package com.melderio.cyvonex.engine.course_detail.trace;

import com.melderio.cyvonex.engine.utils.VLog;

/** Classroom/replay request analytics; written to the log (no tracking server here). */
public class RoomTrace {
    private static final RoomTrace INSTANCE = new RoomTrace();
    private static final String TAG = "RoomTrace";

    public static RoomTrace getInstance() {
        return INSTANCE;
    }

    public void triggerRequestRoomData(String json) {
        VLog.d(TAG, "requestRoomData " + json);
    }

    public void triggerRequestRoomDataSuccess(String json) {
        VLog.d(TAG, "requestRoomDataSuccess " + json);
    }

    public void triggerRequestRoomDataFailed(String reason, int code, String detail) {
        // detail is accepted but the line holds only the code and the reason: code 500 with reason
        // "timeout" gives "requestRoomDataFailed 500 timeout".
        VLog.d(TAG, "requestRoomDataFailed " + code + " " + reason);
    }

    public void triggerRequestRoomDataUnKnow(String response, String msg) {
        // Only msg reaches the log line; the raw response is left out.
        VLog.d(TAG, "requestRoomDataUnKnow " + msg);
    }

    public void triggerRequestReplayData(String json) {
        VLog.d(TAG, "requestReplayData " + json);
    }

    public void triggerRequestReplayDataSuccess(String json) {
        VLog.d(TAG, "requestReplayDataSuccess " + json);
    }

    public void triggerRequestReplayDataFailed(String reason, int code, String detail) {
        VLog.d(TAG, "requestReplayDataFailed " + code + " " + reason);
    }
}
