/*
 * Deprecated base activity, built on the full-screen base, that hides the soft keyboard when a
 * touch lands outside the focused text field. It also applies a density adjustment right after
 * creation and offers a route-based jump to the settings screen. dispatchTouchEvent checks each
 * ACTION_DOWN with isShouldHideInput, then lets normal dispatch continue.
 */
package com.melderio.cyvonex.engine.commonui.superview;

import com.alibaba.android.arouter.launcher.ARouter;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.melderio.cyvonex.engine.utils.DisplayUtil;

@Deprecated
public class OldBaseActivity extends OldFullScreenActivity {

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 点击空白位置隐藏虚拟键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the down event is checked, so a drag that starts inside the field and ends outside
        // it does not hide the keyboard.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }


    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Bounds are strict, so a touch exactly on an edge counts as outside. For example, a
            // 300x80 field at window position (100, 200) keeps the keyboard only for x between 100
            // and 400 and y between 200 and 280, both exclusive; a tap at (50, 240) returns true.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略
        return false;
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the parent class has already applied its bar-hiding flags
        // by this point.
        DisplayUtil.adaptDensityForDefaultHeight(this);
    }

    public void goSetting() {
        ARouter.getInstance().build("/app/setting").navigation();
    }

    public void goRefresh() {
    }


}
