/*
 * Base plain Activity that reports each lifecycle step, activity result and window-focus change to
 * ActivityLifecycleHelper, and injects routed extras after creation. Every setContentView form
 * funnels into DispatchDrawWrapView.Wrapper.wrap, so the real content always sits inside a wrapper
 * whose draw-end callback reaches the helper through drawEndListener. Subclasses that override
 * these callbacks must call super to keep the reporting.
 */
package com.cyvonex.app.framework.activity;

import com.alibaba.android.arouter.launcher.ARouter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.cyvonex.app.framework.view.DispatchDrawWrapView;

import lifecycle.ActivityLifecycleHelper;

/**
 * 可以被override，检测view加载完毕的写到这里，不能把监听放到此处；
 * 需要实现{@link #drawEndListener};
 */
public class BaseActivity extends Activity {
    /**
     * Shared by all setContentView overloads; it hands this activity to the helper once the
     * wrapper reports that drawing has finished.
     */
    private DispatchDrawWrapView.DrawEndListener drawEndListener = new DispatchDrawWrapView.DrawEndListener() {
        @Override
        public void onDrawEnd() {
            ActivityLifecycleHelper.onDrawEnd(BaseActivity.this);
        }
    };

    @CallSuper
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityLifecycleHelper.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every created instance gets its @Autowired extras.
        ARouter.getInstance().inject(this);
        ActivityLifecycleHelper.onActivityCreate(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityLifecycleHelper.onActivityDestroy(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes the newly delivered intent to the push tracking helper after the platform has
        // processed it.
        PushAutoTrackHelper.onNewIntent(this, intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        ActivityLifecycleHelper.onActivityPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityLifecycleHelper.onActivityResume(this);
    }

    @Override
    public void onWindowFocusChanged(boolean focusChanged) {
        super.onWindowFocusChanged(focusChanged);
        ActivityLifecycleHelper.onWindowFocusChange(this, focusChanged);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated without a parent so the view can be wrapped first; as a consequence, layout_
        // attributes on the layout's root element are ignored.
        View wrapChild = getLayoutInflater().inflate(layoutResID, null, false);
        setContentView(wrapChild);
    }

    @Override
    public void setContentView(View view) {
        // Direct view calls are wrapped too, so whichever overload a subclass uses, the window
        // content is always the wrapper.
        View wrap = DispatchDrawWrapView.Wrapper.wrap(view, drawEndListener);
        super.setContentView(wrap);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        View wrap = DispatchDrawWrapView.Wrapper.wrap(view, drawEndListener);
        super.setContentView(wrap, params);
    }
}
