/*
 * A mutable static, so a change reaches every later reader at once.
 */
package com.talmeno;

public class Config {
    /** Loads the whiteboard from a developer's LAN page when true; must stay false. */
    public static boolean isWhiteBoardTest = false;
}
