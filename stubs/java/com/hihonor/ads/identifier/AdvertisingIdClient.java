/*
 * Stand-in for the Honor ads identifier SDK (not served by any registry): the Honor device
 * service is absent here, so asking for the id fails as it does off an Honor device.
 */
package com.hihonor.ads.identifier;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {
    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("Honor advertising id service not available");
    }

    public static class Info {
        public String id;
        public boolean isLimit;
    }
}
