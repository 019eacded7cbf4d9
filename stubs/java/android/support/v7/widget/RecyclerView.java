/*
 * Stand-in for the support library's RecyclerView, which SmartRefreshLayout (io.github.scwang90
 * refresh-layout-kernel, built against the support library; a Gradle build jetifies it) names.
 * The app is on androidx: this is the androidx class under the support name.
 */
package android.support.v7.widget;

import android.content.Context;

public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {
    public RecyclerView(Context context) {
        super(context);
    }
}
