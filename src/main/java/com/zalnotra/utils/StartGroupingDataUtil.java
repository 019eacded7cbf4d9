/*
 * Holds one process-wide static flag that any code may read or set; it starts false.
 */
package com.zalnotra.utils;

public class StartGroupingDataUtil {
    /** Group discussion is running. */
    public static boolean isDiscussioning;
}
