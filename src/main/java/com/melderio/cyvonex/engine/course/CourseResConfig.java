/*
 * Static holders for drawable ids, drawable-id arrays and a colour string that the course screens
 * read. Each put replaces the previous value, nothing is validated, and until a put runs the ints
 * read 0 and the arrays are empty.
 */
package com.melderio.cyvonex.engine.course;

/**
 * The course screens' look, set by the app at start.
 */
public class CourseResConfig {
    private static int sEnterRoomTitleIcon;
    private static int sMyCourseBgRes;
    private static int sCourseCardCoverBg;
    private static Integer[] sSubjectTabBgRes = new Integer[0];
    private static Integer[] sMyCourseTabArrowRes = new Integer[0];
    private static String sMyCourseTabColor = "";

    public static void putEnterRoomTitleIcon(int res) {
        sEnterRoomTitleIcon = res;
    }

    public static int getEnterRoomTitleIcon() {
        return sEnterRoomTitleIcon;
    }

    public static void putMyCourseBgRes(int res) {
        sMyCourseBgRes = res;
    }

    public static int getMyCourseBgRes() {
        return sMyCourseBgRes;
    }

    public static void putCourseCardCoverBg(int res) {
        sCourseCardCoverBg = res;
    }

    public static int getCourseCardCoverBg() {
        return sCourseCardCoverBg;
    }

    /** normal, then selected. */
    public static void putSubjectTabBgRes(Integer... res) {
        // The varargs array is stored as given. A caller that passes an array, not separate
        // values, shares that array with every later getter, and fewer than two entries are not
        // rejected.
        sSubjectTabBgRes = res;
    }

    public static Integer[] getSubjectTabBgRes() {
        return sSubjectTabBgRes;
    }

    /** light, then selected. */
    public static void putMyCourseTabArrowRes(Integer... res) {
        // Stored the same way as the subject tab array: no copy and no length check.
        sMyCourseTabArrowRes = res;
    }

    public static Integer[] getMyCourseTabArrowRes() {
        return sMyCourseTabArrowRes;
    }

    /**
     * Kept as text; nothing here checks its format.
     */
    public static void putMyCourseTabColor(String color) {
        sMyCourseTabColor = color;
    }

    public static String getMyCourseTabColor() {
        return sMyCourseTabColor;
    }
}
