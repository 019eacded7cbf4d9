/*
 * Stand-in for the maker's component framework ("medusa"): the callbacks of a @Start component.
 */
package com.cyvonex.medusa.starter;

import android.app.Application;
import android.content.res.Configuration;

public interface ApplicationLifecycleCallbacks {
    default void onCreate(Application application) {
    }

    void onLowMemory();

    void onTrimMemory(int level);

    void onConfigurationChanged(Configuration configuration);
}
