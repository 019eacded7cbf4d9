/*
 * Reads named boolean switches from the joined room's properties on every call, so results follow
 * whatever properties TKRoomManager holds at that moment.
 */
package com.zalnotra.room;

import com.talkcloud.room.TKRoomManager;

/** Room feature switches, from the joined room's properties. */
public class RoomControler {
    /**
     * False when there are no properties yet or the key is missing or not true.
     */
    private static boolean flag(String key) {
        return TKRoomManager.getInstance().getRoomProperties() != null
                && TKRoomManager.getInstance().getRoomProperties().optBoolean(key);
    }

    public static boolean isRetainHistoricalMsg() { return flag("retainhistoricalmsg"); }

    public static boolean isShowAssistantAV() { return flag("showassistantav"); }

    public static boolean isTeaClosecamera() { return flag("teaclosecamera"); }

    public static boolean isOnlyCanDraw() { return flag("onlycandraw"); }
}
