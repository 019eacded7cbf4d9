/*
 * Stand-in for a statistics SDK that no registry serves. The app starts it with no key and turns
 * it off; nothing is recorded while it is off.
 */
package statistics;

import android.app.Application;

public class StatisticsManager {
    private static boolean sEnabled;
    private static String sAppKey;

    public static void init(Application application, String appKey) {
        sAppKey = appKey;
        sEnabled = true;
    }

    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    public static boolean isEnabled() {
        return sEnabled;
    }
}
