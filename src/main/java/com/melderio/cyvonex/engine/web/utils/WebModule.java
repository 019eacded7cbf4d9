/*
 * Holds a class stored by setData and the context kept by init, which also registers two function
 * classes with HyperModule; each getter returns null until its setter has run.
 */
package com.melderio.cyvonex.engine.web.utils;

import android.content.Context;

import com.cyvonex.libs.hyper.HyperModule;
import com.melderio.cyvonex.engine.web.func.Ipadcommon;
import com.melderio.cyvonex.engine.web.func.Speecheva;

/**
 * The web module: the data class its pages' playback bridge hands over, and its start.
 */
public class WebModule {
    private static Class<?> sDataClass;
    private static Context sContext;

    public static void setData(Class<?> dataClass) {
        sDataClass = dataClass;
    }

    public static Class<?> getData() {
        return sDataClass;
    }

    public static void init(Context context) {
        // Keeps the application context, so this static field holds no activity.
        sContext = context.getApplicationContext();
        HyperModule.register(Ipadcommon.class);
        HyperModule.register(Speecheva.class);
    }

    public static Context getContext() {
        return sContext;
    }
}
