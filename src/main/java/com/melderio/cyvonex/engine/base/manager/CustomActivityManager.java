/*
 * Lifecycle callbacks that list activities from creation to destruction and remember the last
 * resumed one; they see only activities that start after registration with the Application.
 * getCurrentActivity falls back to the newest live activity when none has resumed yet or the
 * resumed one was destroyed.
 */
package com.melderio.cyvonex.engine.base.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the live activities in creation order; the current one is the last resumed.
 */
public class CustomActivityManager implements Application.ActivityLifecycleCallbacks {
    private static final CustomActivityManager INSTANCE = new CustomActivityManager();
    private final List<Activity> mActivities = new ArrayList<>();
    private Activity mCurrentActivity;

    public static CustomActivityManager getInstance() {
        return INSTANCE;
    }

    public Activity getCurrentActivity() {
        if (mCurrentActivity == null && !mActivities.isEmpty()) {
            // Example: A then B are created, and B is resumed then destroyed. The current activity
            // is now null, so A, the last in the list, is returned.
            return mActivities.get(mActivities.size() - 1);
        }
        return mCurrentActivity;
    }

    public Activity getActivityFromClazz(Class<?> clazz) {
        for (Activity activity : mActivities) {
            // Exact class match: a subclass instance is not returned, and among several instances
            // the earliest created wins.
            if (activity.getClass() == clazz) {
                return activity;
            }
        }
        return null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mCurrentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivities.remove(activity);
        if (mCurrentActivity == activity) {
            mCurrentActivity = null;
        }
    }
}
