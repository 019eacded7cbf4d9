/*
 * Single shared client that keeps the join parameters and listener from setRoomParams, which must
 * come first, since joinRoom returns -1 until then. joinRoom passes the host, port and nickname
 * plus the whole params map to the SDK and reports a non-zero result to the listener. Success is
 * reported later, when the classroom's onRoomJoin calls joinRoomComplete. leftRoomComplete resets
 * RoomSession and drops the listener, so nothing after that is reported.
 */
package com.zalnotra.room;

import com.talkcloud.room.TKRoomManager;

import java.util.Map;

/** Joins the TalkCloud room for the classroom screen and reports the outcome to the host app. */
public class RoomClient {
    private static final RoomClient INSTANCE = new RoomClient();
    /** Host of the room's web/document server. */
    public static String webServer;
    private Map<String, Object> params;
    private JoinListener listener;

    public interface JoinListener {
        void joinRoomComplete();

        void onEnterRoomFailed(int code, String msg);
    }

    public static RoomClient getInstance() {
        return INSTANCE;
    }

    /** params: host, port, nickname, serial, userid, userrole, password. */
    public void setRoomParams(Map<String, Object> params, JoinListener listener) {
        this.params = params;
        this.listener = listener;
        webServer = String.valueOf(params.get("host"));
    }

    /** Called by the classroom screen once it listens for room events. */
    public int joinRoom() {
        if (params == null) {
            return -1;
        }
        Object port = params.get("port");
        // Port defaults to 443 when absent; a non-numeric port makes parseInt throw. Every
        // non-zero code is reported with the same text.
        int ret = TKRoomManager.getInstance().joinRoom(webServer, port == null ? 443 : Integer.parseInt(String.valueOf(port)),
                String.valueOf(params.get("nickname")), params, null);
        if (ret != 0 && listener != null) {
            listener.onEnterRoomFailed(ret, "room not found");
        }
        return ret;
    }

    public void joinRoomComplete() {
        if (listener != null) {
            listener.joinRoomComplete();
        }
    }

    public void leftRoomComplete() {
        RoomSession.reset();
        listener = null;
    }
}
