// Stands in for the maker's hybrid library (com.cyvonex.libs.hyper): base of the JS modules, and the
// list of modules that every HyperWebView exposes to its page (filled by WebModule.init).
package com.cyvonex.libs.hyper;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class HyperModule {
    private static final Map<String, Class<? extends HyperModule>> WEB_MODULES = new LinkedHashMap<>();

    /** Registers a module under its @Module name when it is meant for web views. */
    public static synchronized void register(Class<? extends HyperModule> moduleClass) {
        Module module = moduleClass.getAnnotation(Module.class);
        if (module != null && module.forWebView()) {
            WEB_MODULES.put(module.name(), moduleClass);
        }
    }

    public static synchronized Map<String, Class<? extends HyperModule>> webModules() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(WEB_MODULES));
    }
}
