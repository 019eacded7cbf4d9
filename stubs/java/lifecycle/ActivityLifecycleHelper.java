// Stand-in for the maker's APM page-timing hooks (lifecycle.ActivityLifecycleHelper, a separate library
// served by no registry): logs each reported step under the tag "ApmLifecycle", the draw end with the
// time since the activity's create.
package lifecycle;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import java.util.Map;
import java.util.WeakHashMap;

public class ActivityLifecycleHelper {
    static final String TAG = "ApmLifecycle";
    private static final Map<Activity, Long> CREATED = new WeakHashMap<>();

    public static void onActivityCreate(Activity activity) {
        CREATED.put(activity, SystemClock.uptimeMillis());
        log("onActivityCreate", activity);
    }

    public static void onActivityResume(Activity activity) {
        log("onActivityResume", activity);
    }

    public static void onActivityPause(Activity activity) {
        log("onActivityPause", activity);
    }

    public static void onActivityDestroy(Activity activity) {
        CREATED.remove(activity);
        log("onActivityDestroy", activity);
    }

    public static void onWindowFocusChange(Activity activity, boolean hasFocus) {
        log("onWindowFocusChange " + hasFocus, activity);
    }

    public static void onDrawEnd(Activity activity) {
        Long created = CREATED.get(activity);
        long ms = created == null ? -1 : SystemClock.uptimeMillis() - created;
        Log.i(TAG, "onDrawEnd " + activity.getClass().getSimpleName() + " " + ms + "ms after create");
    }

    public static void handleActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "handleActivityResult " + requestCode + " " + resultCode);
    }

    private static void log(String step, Activity activity) {
        Log.i(TAG, step + " " + activity.getClass().getSimpleName());
    }
}
