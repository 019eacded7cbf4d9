/*
 * A process-wide flag, false until setIsOpenPush is called. It is not persisted, so it resets with
 * the process.
 */
package com.melderio.cyvonex.engine.push;

/**
 * Whether push is on for this app.
 */
public class PushConfig {
    private static boolean sIsOpenPush;

    public static void setIsOpenPush(boolean isOpenPush) {
        sIsOpenPush = isOpenPush;
    }

    public static boolean isIsOpenPush() {
        return sIsOpenPush;
    }
}
