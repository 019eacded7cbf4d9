/*
 * One global static flag; nothing here sets or resets it.
 */
package com.talmeno.manage;

public class SharePadMgr {
    /** The small whiteboard has been collected (no more uploads to it). */
    public static boolean isRecycle;
}
