package com.talmeno;

/** Whiteboard/room constants shared by the classroom screens. */
public class Constant {
    /** True while the customised (VIP 1v1) classroom is open. */
    public static boolean IS_CUSTOMZIED = false;
    /** Hearts a student may send to the teacher in one class. */
    public static int AIXIN_NUMBER = 5;
    /** Stars of the reward panel. */
    public static int AIXIN_STAR_COUNT = 5;
}
