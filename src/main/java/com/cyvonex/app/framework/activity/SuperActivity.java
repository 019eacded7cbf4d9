/*
 * Adds a fixed outer frame to every screen: setContentView(int) installs the frame layout and
 * places the requested layout inside its base_parent_view container at full size.
 */
package com.cyvonex.app.framework.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;

import com.cyvonex.app.framework.R;

import com.melderio.cyvonex.engine.utils.VLog;

public abstract class SuperActivity extends BaseActivity {
    public static final ViewGroup.LayoutParams matchParentParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    public View childView;

    /**
     * 当前View自动添加到base_parent_view下
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        VLog.d("SuperActivity", "setContentView: ");
        // Goes through BaseActivity's int overload, which calls the View overload that is not
        // redefined here, so this method is not re-entered.
        super.setContentView(R.layout.lib_framework_activity_super);
        LinearLayout content = findViewById(R.id.base_parent_view);
        if (childView != null) {
            content.removeView(childView);
        }
        childView = getLayoutInflater().inflate(layoutResID, null);
        content.addView(childView, matchParentParams);
    }
}
