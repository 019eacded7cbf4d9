/*
 * Stand-in for an SDK core of the maker's that no registry serves; the app only starts it.
 */
package sdk;

import android.content.Context;

public class SdkCore {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static boolean isInitialized() {
        return sContext != null;
    }
}
