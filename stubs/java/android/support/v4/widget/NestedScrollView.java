/*
 * Stand-in for the support library's NestedScrollView, which SmartRefreshLayout (io.github.scwang90
 * refresh-layout-kernel, built against the support library; a Gradle build jetifies it) names.
 * The app is on androidx: this is the androidx class under the support name.
 */
package android.support.v4.widget;

import android.content.Context;

public class NestedScrollView extends androidx.core.widget.NestedScrollView {
    public NestedScrollView(Context context) {
        super(context);
    }
}
