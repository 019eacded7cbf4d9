/*
 * Static holders for the phone home's resource ids, set through the put methods and read through
 * the getters. Any id that was never put reads as 0, and addLessonStudyTextBackground is assigned
 * directly.
 */
package com.melderio.cyvonex.engine.home;

/**
 * The phone home's look, set by the app at start.
 */
public class PhoneHomeResConfig {
    private static int sSmallLogoImage;
    private static int sArrowIcon;
    public static int addLessonStudyTextBackground;

    public static void putParentHomeSmallLogoImage(int res) {
        sSmallLogoImage = res;
    }

    public static int getParentHomeSmallLogoImage() {
        return sSmallLogoImage;
    }

    public static void putParentArrowIcon(int res) {
        sArrowIcon = res;
    }

    public static int getParentArrowIcon() {
        return sArrowIcon;
    }
}
