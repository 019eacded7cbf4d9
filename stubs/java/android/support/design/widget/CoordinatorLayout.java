/*
 * Stand-in for the support library's CoordinatorLayout, which SmartRefreshLayout (io.github.scwang90
 * refresh-layout-kernel, built against the support library; a Gradle build jetifies it) names.
 * The app is on androidx: this is the androidx class under the support name.
 */
package android.support.design.widget;

import android.content.Context;

public class CoordinatorLayout extends androidx.coordinatorlayout.widget.CoordinatorLayout {
    public CoordinatorLayout(Context context) {
        super(context);
    }
}
