/*
 * Stand-in for the maker's utility library: holds the Application for its helpers.
 */
package startup;

import android.app.Application;

public class ContextInitializer {
    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    public static Application getApplication() {
        return sApplication;
    }
}
