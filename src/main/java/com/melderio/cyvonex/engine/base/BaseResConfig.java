/*
 * Holds one process-wide flag for density updating; it reads false until putUpdateDensityConfig
 * sets it.
 */
package com.melderio.cyvonex.engine.base;

/**
 * Resource switches shared by the modules.
 */
public class BaseResConfig {
    private static boolean sUpdateDensity;

    public static void putUpdateDensityConfig(boolean updateDensity) {
        sUpdateDensity = updateDensity;
    }

    public static boolean isUpdateDensity() {
        return sUpdateDensity;
    }
}
