/*
 * Reads the flag fresh on each call; with no room properties or no such key it gives false.
 */
package com.talmeno.common;

import com.talkcloud.room.TKRoomManager;

/** Whiteboard feature switches read from the joined room's properties. */
public class RoomControler {
    public static boolean enterpriseCustomWhiteboard() {
        return TKRoomManager.getInstance().getRoomProperties() != null
                && TKRoomManager.getInstance().getRoomProperties().optBoolean("enterpriseCustomWhiteboard");
    }
}
