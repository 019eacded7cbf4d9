/*
 * Two static flags that the app sets at start and reads later; both read false until their put
 * method runs, and nothing shown resets them.
 */
package com.melderio.cyvonex.engine.business;

/**
 * Business switches set at start.
 */
public class CommonConfig {
    private static boolean sPaidVerify;
    private static boolean sHuaweiAdvertising;

    public static void putPaidVerify(boolean paidVerify) {
        sPaidVerify = paidVerify;
    }

    public static boolean getPaidVerify() {
        return sPaidVerify;
    }

    public static void putHuaweiAdvertising(boolean huaweiAdvertising) {
        sHuaweiAdvertising = huaweiAdvertising;
    }

    public static boolean getHuaweiAdvertising() {
        return sHuaweiAdvertising;
    }
}
