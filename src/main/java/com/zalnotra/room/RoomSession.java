/*
 * Static room state shared by the classroom: flags for class begun, in room and rejoining, the
 * chat messages the chat adapter reads, the members, and the users now publishing.
 * getUserPublishStateList rebuilds that last list from the SDK's current users. reset is called
 * through RoomClient when the room is left, and clears the flags and lists.
 */
package com.zalnotra.room;

import com.talkcloud.room.TKRoomManager;
import com.talkcloud.room.entity.RoomUser;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** State of the joined room shared by the classroom screens. */
public class RoomSession {
    private static final RoomSession INSTANCE = new RoomSession();
    public static boolean isClassBegin;
    public static boolean isInRoom;
    public static boolean isInRefreshRoom;
    public static boolean isOnliyAudioRoom;
    public static List<JSONObject> chatList = new ArrayList<>();
    public static List<RoomUser> memberList = new ArrayList<>();
    /** Users currently publishing (publish state > 0). */
    public static List<RoomUser> publishState = new ArrayList<>();

    public static RoomSession getInstance() {
        return INSTANCE;
    }

    public void getUserPublishStateList() {
        // Cleared first, so users who stopped publishing drop out of the list.
        publishState.clear();
        for (RoomUser u : TKRoomManager.getInstance().getUsers().values()) {
            if (u.getPublishState() > 0) {
                publishState.add(u);
            }
        }
    }

    /**
     * isOnliyAudioRoom is not touched, so it keeps its value into the next room.
     */
    public static void reset() {
        isClassBegin = false;
        isInRoom = false;
        isInRefreshRoom = false;
        chatList.clear();
        memberList.clear();
        publishState.clear();
    }
}
