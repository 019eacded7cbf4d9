/*
 * Gates features on a user's stored client version number.
 */
package com.talmeno.tools;

import com.talkcloud.room.entity.RoomUser;

public class VersionJudgeUtil {
    /** True when the user's client version (property "version", absent = current) is at least minVersion. */
    public static boolean versionTip(RoomUser user, String minVersion) {
        Object v = user.getProperties().get("version");
        if (v == null) {
            return true;
        }
        try {
            // Numeric compare: 12 passes a minimum of 9, though as text it would sort first.
            return Integer.parseInt(String.valueOf(v)) >= Integer.parseInt(minVersion);
        } catch (NumberFormatException e) {
            // Input that is not a whole number, on either side, fails.
            return false;
        }
    }
}
