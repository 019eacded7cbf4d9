/*
 * Deprecated AppCompat base activity that can put the window into sticky immersive mode, hiding
 * both the status bar and the navigation bar. onCreate, onResume, onRestart and every regain of
 * window focus call hideSystemNavigationBar. That method does nothing unless a subclass overrides
 * hideNavigationBar to return true.
 */
package com.melderio.cyvonex.engine.commonui.superview;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 全屏展示基类
 */
@Deprecated
public class OldFullScreenActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideSystemNavigationBar();
    }

    @Override
    public void onResume() {
        super.onResume();
        hideSystemNavigationBar();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        hideSystemNavigationBar();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flags are reapplied only when focus is gained; losing focus leaves them as they are.
        if (hasFocus) {
            hideSystemNavigationBar();
        }
    }


    // 重写且返回true，表示页面隐藏导航栏；默认不隐藏
    public boolean hideNavigationBar() {
        return false;
    }


    public void hideSystemNavigationBar() {
        if (!hideNavigationBar()) {
            return;
        }
        View view = this.getWindow().getDecorView();

        // The LAYOUT_* flags let content extend under the bars, so the layout does not jump when
        // sticky immersive mode briefly reveals them.
        view.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        // 布局延伸到导航栏下方
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        // 全屏
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        // 隐藏导航栏
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        // 隐藏状态栏
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        // 沉浸式，滑动时临时显示系统栏，随后自动隐藏
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
