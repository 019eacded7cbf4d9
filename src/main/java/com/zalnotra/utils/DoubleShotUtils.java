/*
 * Singleton that sets a user's publishstate property through the room manager. The state passes
 * through as given, with no check against the codes listed in the class comment.
 */
package com.zalnotra.utils;

import com.talkcloud.room.TKRoomManager;
import com.talkcloud.room.entity.RoomUser;

/** Changes a user's publish state (0 off stage, 1 audio, 2 video, 3 audio+video, 4 on stage without media). */
public class DoubleShotUtils {
    private static final DoubleShotUtils INSTANCE = new DoubleShotUtils();

    public static DoubleShotUtils getInstance() {
        return INSTANCE;
    }

    public void pushNewState(RoomUser user, String toId, int publishState) {
        TKRoomManager.getInstance().changeUserProperty(user.getPeerId(), toId, "publishstate", publishState);
    }
}
