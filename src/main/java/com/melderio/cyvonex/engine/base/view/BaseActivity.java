/*
 * Subclasses supply the layout id and fill in the hooks, which onCreate calls in a fixed order.
 * Overriding hideNavigationBar to return true makes a screen hide the navigation bar.
 */
package com.melderio.cyvonex.engine.base.view;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melderio.cyvonex.engine.utils.DeviceUtil;

/**
 * Base screen: isPhone and mContext are set, then initBeforeOnCreateSuper runs before
 * super.onCreate; then the layout is set, the route's extras injected, and initView and initData
 * run in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    protected boolean isPhone;

    public abstract int getLayoutContentId();

    public void initView() {
    }

    public void initData() {
    }

    public void initOtherData() {
    }

    /** Runs before super.onCreate (e.g. to set the orientation before the layout inflates). */
    public void initBeforeOnCreateSuper() {
    }

    public boolean hideNavigationBar() {
        return false;
    }

    public void goRefresh() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        // Set before initBeforeOnCreateSuper, so that hook can already branch on phone versus pad.
        isPhone = DeviceUtil.isPhone(this);
        initBeforeOnCreateSuper();
        super.onCreate(savedInstanceState);
        // Runs between super.onCreate and setContentView, so anything set up here exists before
        // any view is inflated.
        beforeContent();
        setContentView(getLayoutContentId());
        // Injection comes after setContentView and before initView, so the route's extras are
        // already in their fields when the views are set up.
        ARouter.getInstance().inject(this);
        if (hideNavigationBar()) {
            hideSystemBars();
        }
        initView();
        initData();
        initOtherData();
    }

    /** Hook for subclasses that must set up before the layout (the presenter in MVPBaseActivity). */
    protected void beforeContent() {
    }

    private void hideSystemBars() {
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        controller.hide(WindowInsetsCompat.Type.navigationBars());
        // A swipe from the screen edge shows the bars for a moment, then they hide again.
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }
}
