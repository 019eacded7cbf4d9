// Stand-in for the maker's APM tab hooks (lifecycle.TabLifecycleHelper, a separate library served by no
// registry): logs each tab shown or hidden under the tag "ApmLifecycle".
package lifecycle;

import android.util.Log;

import androidx.fragment.app.Fragment;

public class TabLifecycleHelper {
    public static void onTabShow(Fragment fragment) {
        Log.i(ActivityLifecycleHelper.TAG, "onTabShow " + fragment.getClass().getSimpleName());
    }

    public static void onTabHide(Fragment fragment) {
        Log.i(ActivityLifecycleHelper.TAG, "onTabHide " + fragment.getClass().getSimpleName());
    }
}
