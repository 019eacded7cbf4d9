/*
 * Stand-in for the maker's hybrid (H5/weex) engine library, which no registry serves. n() starts
 * it; q() sets the filter that decides which components it takes.
 */
package com.cyvonex.libs.hyper;

import android.app.Application;

public class HyperEngine {
    private static Application sApplication;
    private static boolean sEnabled;
    private static Filter sFilter = name -> true;

    public interface Filter {
        boolean accept(String componentName);
    }

    public static void n(Application application, boolean enabled) {
        sApplication = application;
        sEnabled = enabled;
    }

    public static void q(Filter filter) {
        sFilter = filter;
    }

    public static boolean isEnabled() {
        return sEnabled && sApplication != null;
    }

    public static boolean accepts(String componentName) {
        return sFilter.accept(componentName);
    }
}
