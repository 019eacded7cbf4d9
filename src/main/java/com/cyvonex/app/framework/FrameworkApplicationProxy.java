/*
 * Startup hook registered under the name LFramework: when the startup framework calls onCreate, it
 * passes the Application to Initializer.init, and the memory and configuration callbacks do
 * nothing.
 */
package com.cyvonex.app.framework;

import android.app.Application;
import android.content.res.Configuration;

import cn.com.cyvonex.medusa.annotation.Start;

import com.cyvonex.medusa.starter.ApplicationLifecycleCallbacks;

import startup.Initializer;

@Start(name = "LFramework")
public class FrameworkApplicationProxy implements ApplicationLifecycleCallbacks {

    public void onCreate(Application application) {
        Initializer.init(application);
    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onTrimMemory(int i) {

    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {

    }
}
