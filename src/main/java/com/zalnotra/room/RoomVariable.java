/*
 * Static values the classroom reads; lang starts empty and the others null until the host app sets
 * them.
 */
package com.zalnotra.room;

/** Values the host app hands to the classroom when it enters a room. */
public class RoomVariable {
    public static String lang = "";
    /** JSON from the host app: aiPracticeEquity, aiHomeworkUrl, hiddenLeaveDialog, isTest. */
    public static String extraData;
    public static String serial;
}
