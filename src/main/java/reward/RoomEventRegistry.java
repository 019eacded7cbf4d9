/*
 * Singleton that holds the most recently registered activity through a weak reference. getActivity
 * therefore returns null before any registration and after that activity has been
 * garbage-collected.
 */
package reward;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** Remembers the classroom screen the reward managers work for. */
public class RoomEventRegistry {
    private static final RoomEventRegistry INSTANCE = new RoomEventRegistry();
    private WeakReference<Activity> activity;

    public static RoomEventRegistry getInstance() {
        return INSTANCE;
    }

    public void register(Activity a) {
        activity = new WeakReference<>(a);
    }

    public Activity getActivity() {
        return activity == null ? null : activity.get();
    }
}
