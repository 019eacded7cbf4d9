/*
 * Static slots that the app fills and the child screens read. A slot read before it is put returns
 * 0. The first four are private behind put and get pairs, while the rest are public fields written
 * directly.
 */
package com.melderio.cyvonex.engine.children;

/**
 * The children screens' look, set by the app at start.
 */
public class ChildrenResConfig {
    private static int sPickChildBgRes;
    private static int sNextButtonBgRes;
    private static int sPrimaryTextColor;
    private static int sBackground;
    /** A color state list resource. */
    public static int addLessonItemTextColor;
    /**
     * These public fields have no accessors; whoever assigns them last wins, and nothing checks
     * that they are set.
     */
    public static int addLessonItemTextBackground;
    public static int addLessonItemChildBackground;
    public static int childrenAiLessonTextStudyBackground;
    public static int childrenAiLessonTextKnowBackgtound;
    public static int childrenAiLessonAddImageBackground;

    public static void putPickChildBgRes(int res) {
        sPickChildBgRes = res;
    }

    public static int getPickChildBgRes() {
        return sPickChildBgRes;
    }

    public static void putNextButtonBgRes(int res) {
        sNextButtonBgRes = res;
    }

    public static int getNextButtonBgRes() {
        return sNextButtonBgRes;
    }

    /** Takes a resolved color, not a resource id. */
    public static void putPrimaryTextColorRes(int color) {
        sPrimaryTextColor = color;
    }

    public static int getPrimaryTextColor() {
        return sPrimaryTextColor;
    }

    public static void putBackground(int res) {
        sBackground = res;
    }

    public static int getBackground() {
        return sBackground;
    }
}
