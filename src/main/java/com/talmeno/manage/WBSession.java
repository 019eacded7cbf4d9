/*
 * Static flag set by JSWhitePadInterface; nothing here resets it.
 */
package com.talmeno.manage;

public class WBSession {
    /** The whiteboard page has finished loading. */
    public static boolean isPageFinish;
}
