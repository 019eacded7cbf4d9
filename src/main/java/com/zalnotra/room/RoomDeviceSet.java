/*
 * Single shared holder of one refresh listener: setOnRefreshAiXin registers it, replacing any
 * earlier one. refreshAiXin calls it and does nothing while none is set.
 */
package com.zalnotra.room;

/** Room device settings; tells the classroom when the reward budget is refreshed. */
public class RoomDeviceSet {
    private static final RoomDeviceSet INSTANCE = new RoomDeviceSet();
    private OnRefreshAiXin onRefreshAiXin;

    public interface OnRefreshAiXin {
        void onRefresh();
    }

    public static RoomDeviceSet getmInstance() {
        return INSTANCE;
    }

    public void setOnRefreshAiXin(OnRefreshAiXin l) {
        onRefreshAiXin = l;
    }

    public void refreshAiXin() {
        if (onRefreshAiXin != null) {
            onRefreshAiXin.onRefresh();
        }
    }
}
