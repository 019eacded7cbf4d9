/*
 * Static helpers that read the local user from the room manager and compare role numbers.
 */
package com.zalnotra.utils;

import com.talkcloud.room.TKRoomManager;
import com.talkcloud.room.entity.RoomUser;

/** Roles: 0 teacher, 1 assistant, 2 student. */
public class TKUserUtil {
    public static RoomUser mySelf() {
        return TKRoomManager.getInstance().getMySelf();
    }

    public static int mySelf_role() {
        // Gives -1 while there is no local user, so mySelf_isTeacher and mySelf_isStudent both
        // return false.
        return mySelf() == null ? -1 : mySelf().getRole();
    }

    public static boolean mySelf_isTeacher() {
        return mySelf_role() == 0;
    }

    public static boolean mySelf_isStudent() {
        return mySelf_role() == 2;
    }

    public static boolean isTeacher(RoomUser user) {
        return user != null && user.getRole() == 0;
    }
}
