/*
 * Holds the clock offset that OneToOneActivity.onRoomJoin sets from the room's servertime.
 */
package com.zalnotra.room;

public class RoomOperation {
    /** Server clock minus local clock, seconds. */
    public static long timeDifference;
}
