/*
 * Holds the study home's resource ids and colors in static fields that the app fills once at start
 * and the study home reads later. Nothing is checked: until a put runs, the arrays are empty and
 * the ints are 0.
 */
package com.melderio.cyvonex.engine.study_home;

/**
 * The study home's look, set by the app at start.
 */
public class StudyHomeResConfig {
    /**
     * The array is stored as passed, not copied, so the getter returns the caller's own array and
     * later writes to it show through.
     */
    private static Integer[] sBgRes = new Integer[0];
    private static Integer[] sBadgeColors = new Integer[0];
    private static int sMessageViewBgColor;
    private static int sMyCourseIcon;
    private static int sRefreshIcon;
    private static int[] sPullAnimIcons = new int[0];

    /** Backgrounds: prepare, task, learning, assessment; badge colors: prepare, task, encourage, study, assess. */
    public static void putStudyHomeBgRes(Integer[] bgs, Integer... colors) {
        // The slot order follows the comment above. Calling with only bgs leaves the badge colors
        // as an empty array.
        sBgRes = bgs;
        sBadgeColors = colors;
    }

    public static Integer[] getStudyHomeBgRes() {
        return sBgRes;
    }

    public static Integer[] getStudyHomeBadgeColors() {
        return sBadgeColors;
    }

    public static void putStudyHomeMessageViewBGColor(int color) {
        sMessageViewBgColor = color;
    }

    public static int getStudyHomeMessageViewBGColor() {
        return sMessageViewBgColor;
    }

    public static void putStudyHomeMyCourseIcon(int res) {
        sMyCourseIcon = res;
    }

    public static int getStudyHomeMyCourseIcon() {
        return sMyCourseIcon;
    }

    public static void putStudyHomeRefreshIcon(int res) {
        sRefreshIcon = res;
    }

    public static int getStudyHomeRefreshIcon() {
        return sRefreshIcon;
    }

    public static void putStudyHomePullAnimIcon(int... res) {
        // The varargs array is kept in the order given; calling with no arguments stores an empty
        // array.
        sPullAnimIcons = res;
    }

    public static int[] getStudyHomePullAnimIcon() {
        return sPullAnimIcons;
    }
}
