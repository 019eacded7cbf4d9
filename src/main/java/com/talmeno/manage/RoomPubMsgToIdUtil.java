/*
 * One shared instance hands out two fixed receiver id strings, the same on every call.
 */
package com.talmeno.manage;

/** Receiver ids of room signalling. */
public class RoomPubMsgToIdUtil {
    private static final RoomPubMsgToIdUtil INSTANCE = new RoomPubMsgToIdUtil();

    public static RoomPubMsgToIdUtil getInstance() {
        return INSTANCE;
    }

    public String getToAll() {
        return "__all";
    }

    public String getToExauditor() {
        return "__allExceptAuditor";
    }
}
