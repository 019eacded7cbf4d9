/*
 * AppCompat counterpart of the plain base activity: it forwards the same lifecycle, result and
 * focus events to ActivityLifecycleHelper, injects routed extras in onCreate, and wraps all
 * content views so drawEndListener fires when drawing ends. In addition, each lifecycle step is
 * logged under the subclass's simple name, and isDestroyed records whether onDestroy has run.
 */
package com.cyvonex.app.framework.activity;

import com.alibaba.android.arouter.launcher.ARouter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.appcompat.app.AppCompatActivity;

import com.cyvonex.app.framework.view.DispatchDrawWrapView;

import com.melderio.cyvonex.engine.utils.VLog;

import lifecycle.ActivityLifecycleHelper;

/**
 * 可以被override，检测view加载完毕的写到这里，不能把监听放到此处；
 * 需要实现{@link #drawEndListener};
 */
public class BaseAppCompatActivity extends AppCompatActivity {
    /**
     * Evaluated per instance, so a subclass named HomeActivity logs under HomeActivity.
     */
    public final String tag = getClass().getSimpleName();
    /**
     * Set false in onCreate and true in onDestroy after super returns; it is a field, separate
     * from the platform's isDestroyed() method.
     */
    public boolean isDestroyed = false;

    /**
     * Public and not final: a replacement only affects setContentView calls made after the swap,
     * since each wrapper receives the listener instance at wrap time.
     */
    public DispatchDrawWrapView.DrawEndListener drawEndListener = new DispatchDrawWrapView.DrawEndListener() {
        @Override
        public void onDrawEnd() {
            ActivityLifecycleHelper.onDrawEnd(BaseAppCompatActivity.this);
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
        VLog.i(tag, "onCreate");
        ARouter.getInstance().inject(this);
        isDestroyed = false;
        ActivityLifecycleHelper.onActivityCreate(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VLog.i(tag, "onDestroy");
        isDestroyed = true;
        ActivityLifecycleHelper.onActivityDestroy(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        VLog.i(tag, "onPause");
        ActivityLifecycleHelper.onActivityPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VLog.i(tag, "onResume");
        ActivityLifecycleHelper.onActivityResume(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        VLog.i(tag, "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        VLog.i(tag, "onStop");
    }

    @Override
    public void onWindowFocusChanged(boolean focusChanged) {
        super.onWindowFocusChanged(focusChanged);
        ActivityLifecycleHelper.onWindowFocusChange(this, focusChanged);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated with no parent so the view can be wrapped; root layout_ attributes from the XML
        // are therefore dropped.
        View wrapChild = getLayoutInflater().inflate(layoutResID, null, false);
        setContentView(wrapChild);
    }

    @Override
    public void setContentView(View view) {
        View wrap = DispatchDrawWrapView.Wrapper.wrap(view, drawEndListener);
        super.setContentView(wrap);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        View wrap = DispatchDrawWrapView.Wrapper.wrap(view, drawEndListener);
        super.setContentView(wrap, params);
    }
}
