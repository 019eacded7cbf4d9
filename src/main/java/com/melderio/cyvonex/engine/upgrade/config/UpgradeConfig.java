/*
 * Holds the upgrade dialog's background resource in a static field that the app sets at start; it
 * reads 0 until then.
 */
package com.melderio.cyvonex.engine.upgrade.config;

/**
 * The upgrade dialog's look, set by the app at start.
 */
public class UpgradeConfig {
    private static int sBgUpgradeDialog;

    public static void setsBgUpgradeDialog(int res) {
        sBgUpgradeDialog = res;
    }

    public static int getsBgUpgradeDialog() {
        return sBgUpgradeDialog;
    }
}
