/*
 * Stand-in for the maker's framework library: its start, which holds the Application.
 */
package startup;

import android.app.Application;

public class Initializer {
    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    public static Application getApplication() {
        return sApplication;
    }
}
