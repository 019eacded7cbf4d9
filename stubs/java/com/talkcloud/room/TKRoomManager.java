// Stand-in for the TalkCloud room SDK (com.talkcloud.room.TKRoomManager, proprietary, not served by
// any registry; its servers are not reachable here). A local in-memory room: joinRoom joins at once
// (the callbacks arrive on the main looper; a serial nobody opened gets a 30-minute class from now),
// and the remote side — other users, their published
// messages, property changes and audio volume — is driven through the remote*/openRoom methods by a
// test or the start. What the local user publishes is kept in getPublishedMessages().
package com.talkcloud.room;

import android.os.Handler;
import android.os.Looper;

import com.talkcloud.room.entity.RoomEntity;
import com.talkcloud.room.entity.RoomUser;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TKRoomManager {
    private static TKRoomManager instance;

    /** Rooms opened by the remote side, by serial: properties and the users already inside. */
    private static final Map<String, JSONObject> rooms = new HashMap<>();
    private static final Map<String, List<RoomUser>> roomUsers = new HashMap<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, RoomUser> users = new LinkedHashMap<>();
    private final List<JSONObject> published = new ArrayList<>();
    private RoomUser mySelf;
    private JSONObject roomProperties;
    private RoomEntity roomEntity;
    private int joinCount;

    public static synchronized TKRoomManager getInstance() {
        if (instance == null) instance = new TKRoomManager();
        return instance;
    }

    /** Remote side: opens a room with its properties (serial, roomname, starttime, endtime ...) and users. */
    public static void openRoom(JSONObject properties, RoomUser... inRoom) {
        String serial = properties.optString("serial");
        rooms.put(serial, properties);
        roomUsers.put(serial, new ArrayList<>(java.util.Arrays.asList(inRoom)));
    }

    public static void closeAllRooms() {
        rooms.clear();
        roomUsers.clear();
        instance = null;
    }

    /** params: serial, userid, nickname, userrole (int). */
    public int joinRoom(String host, int port, String nickname, Map<String, Object> params, Map<String, Object> properties) {
        String serial = String.valueOf(params.get("serial"));
        if (serial.isEmpty() || "null".equals(serial)) {
            return -1;
        }
        if (!rooms.containsKey(serial)) {
            // a room nobody opened (the app's start): a class from now for 30 minutes, nobody else inside yet
            long now = System.currentTimeMillis() / 1000;
            try {
                openRoom(new JSONObject().put("serial", serial).put("roomname", "Room " + serial)
                        .put("starttime", now).put("endtime", now + 1800));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        JSONObject room = rooms.get(serial);
        joinCount++;
        try {
            roomProperties = new JSONObject(room.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        roomEntity = new RoomEntity(room.optString("roomname"), room.optString("subtitle"));
        int role = Integer.parseInt(String.valueOf(params.get("userrole")));
        mySelf = new RoomUser(String.valueOf(params.get("userid")), nickname, role, 0);
        if (properties != null) mySelf.getProperties().putAll(properties);
        users.clear();
        users.put(mySelf.getPeerId(), mySelf);
        final List<RoomUser> present = new ArrayList<>(roomUsers.get(serial));
        for (RoomUser u : present) users.put(u.getPeerId(), u);
        main.post(() -> {
            for (TKRoomObserver o : TKNotificationCenter.getInstance().observers()) {
                o.onRoomJoin();
                for (RoomUser u : present) {
                    o.onUserJoined(u, true);
                    if (hasAudio(u)) o.onUserAudioStatus(u.getPeerId(), 1);
                }
            }
        });
        return 0;
    }

    public int getJoinCount() { return joinCount; }

    public RoomUser getMySelf() { return mySelf; }

    public RoomUser getUser(String peerId) { return peerId == null ? null : users.get(peerId); }

    public Map<String, RoomUser> getUsers() { return Collections.unmodifiableMap(users); }

    public JSONObject getRoomProperties() { return roomProperties; }

    public RoomEntity getRoomEntity() { return roomEntity; }

    public int changeUserProperty(String peerId, String toId, String key, Object value) {
        final RoomUser user = users.get(peerId);
        if (user == null) return -1;
        user.getProperties().put(key, value);
        if ("publishstate".equals(key)) user.setPublishState(((Number) value).intValue());
        final Map<String, Object> changed = Collections.singletonMap(key, value);
        final String from = mySelf == null ? null : mySelf.getPeerId();
        final boolean audioChanged = "publishstate".equals(key);
        main.post(() -> {
            for (TKRoomObserver o : TKNotificationCenter.getInstance().observers()) {
                o.onUserPropertyChanged(user, changed, from);
                if (audioChanged) o.onUserAudioStatus(user.getPeerId(), hasAudio(user) ? 1 : 0);
            }
        });
        return 0;
    }

    public int pubMsg(String name, String id, String toId, Object data, boolean save, String assocMsgId, String assocUserId) {
        published.add(record("pub", name, id, toId, data));
        return 0;
    }

    public int delMsg(String name, String id, String toId, Object data) {
        published.add(record("del", name, id, toId, data));
        return 0;
    }

    /** Everything the local user published or deleted, oldest first: {op, name, id, toId, data}. */
    public List<JSONObject> getPublishedMessages() { return published; }

    public int unPlayFile(String shareId) { return 0; }

    public int leaveRoom() {
        if (mySelf == null) return -1;
        users.clear();
        roomProperties = null;
        for (TKRoomObserver o : TKNotificationCenter.getInstance().observers()) o.onRoomLeave();
        return 0;
    }

    public void destroy() {
        users.clear();
        published.clear();
        mySelf = null;
        roomProperties = null;
        roomEntity = null;
    }

    // ---- the remote side ----

    public void remoteUserJoined(final RoomUser user) {
        users.put(user.getPeerId(), user);
        main.post(() -> {
            for (TKRoomObserver o : TKNotificationCenter.getInstance().observers()) {
                o.onUserJoined(user, false);
                if (hasAudio(user)) o.onUserAudioStatus(user.getPeerId(), 1);
            }
        });
    }

    public void remoteUserLeft(String peerId) {
        final RoomUser user = users.remove(peerId);
        if (user == null) return;
        main.post(() -> {
            for (TKRoomObserver o : TKNotificationCenter.getInstance().observers()) o.onUserLeft(user);
        });
    }

    public void remotePubMsg(final String name, final String id, final Object data, final String fromId) {
        final long ts = System.currentTimeMillis() / 1000;
        main.post(() -> {
            for (TKRoomObserver o : TKNotificationCenter.getInstance().observers()) o.onRemotePubMsg(id, name, ts, data, false, fromId);
        });
    }

    public void remoteDelMsg(final String name, final String id, final Object data) {
        final long ts = System.currentTimeMillis() / 1000;
        main.post(() -> {
            for (TKRoomObserver o : TKNotificationCenter.getInstance().observers()) o.onRemoteDelMsg(name, data, false, ts, id);
        });
    }

    public void remoteUserProperty(String peerId, String key, Object value, final String fromId) {
        final RoomUser user = users.get(peerId);
        if (user == null) return;
        user.getProperties().put(key, value);
        final Map<String, Object> changed = Collections.singletonMap(key, value);
        main.post(() -> {
            for (TKRoomObserver o : TKNotificationCenter.getInstance().observers()) o.onUserPropertyChanged(user, changed, fromId);
        });
    }

    public void remoteAudioVolume(final String peerId, final int volume) {
        main.post(() -> {
            for (TKRoomObserver o : TKNotificationCenter.getInstance().observers()) o.onAudioVolume(peerId, volume);
        });
    }

    /** Publish states 1 (audio) and 3 (audio + video) carry sound. */
    private static boolean hasAudio(RoomUser u) {
        return u.getPublishState() == 1 || u.getPublishState() == 3;
    }

        private static JSONObject record(String op, String name, String id, String toId, Object data) {
        JSONObject m = new JSONObject();
        try {
            m.put("op", op).put("name", name).put("id", id).put("toId", toId).put("data", data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return m;
    }
}
