/*
 * Stand-in for the maker's component framework ("medusa"), which no registry serves: the base
 * Application that starts the registered @Start components (see lifecycle.ComponentDispatcher).
 */
package base;

import android.app.Application;

import lifecycle.ComponentDispatcher;

public class AppBase extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ComponentDispatcher.onCreate(this);
    }
}
