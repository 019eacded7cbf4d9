/*
 * Shows short custom-styled toasts (white 14dip text on a drawable background) at the bottom,
 * center or top, or at the default position. On API 26 and later each call builds a fresh Toast
 * and TextView. Through hook, it also swaps the toast's internal handler, reached by the reflected
 * fields from the static block, for a SafelyHandlerWarpper built from it. Below API 26 all calls
 * share one lazily created static toast and view, and only set their text and position before
 * showing them.
 */
package com.melderio.cyvonex.engine.commonui.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.melderio.cyvonex.engine.commonui.R;
import com.melderio.cyvonex.engine.commonui.utils.SafelyHandlerWarpper;
import com.melderio.cyvonex.engine.utils.DisplayUtil;

import java.lang.reflect.Field;

public class TigerToast {

    /**
     * Reflected Toast.mTN field and its mHandler field. Both stay null if the static block fails;
     * hook then does nothing, because the resulting NullPointerException is caught there.
     */
    private static Field sField_TN;
    private static Field sField_TN_Handler;

    static {
        try {
            sField_TN = Toast.class.getDeclaredField("mTN");
            sField_TN.setAccessible(true);
            sField_TN_Handler = sField_TN.getType().getDeclaredField("mHandler");
            sField_TN_Handler.setAccessible(true);
        } catch (Exception e) {
            // reflection not available; toasts are shown without the handler hook
        }
    }

    private TigerToast() {
    }

    /**
     * Shared view and toast for the pre-API-26 path. getInstance sets them together, and they are
     * kept for the life of the class.
     */
    private static TextView view;
    private static Toast toast;

    private static TextView createCommonView(Context context) {
        TextView textView = new TextView(context.getApplicationContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setBackgroundResource(R.drawable.common_ui_toast_bg);
        textView.setPadding(DisplayUtil.dip2px(context, 20), DisplayUtil.dip2px(context, 13), DisplayUtil.dip2px(context, 20), DisplayUtil.dip2px(context, 13));
        textView.setTextColor(Color.parseColor("#FFFFFF"));
        return textView;
    }

    /**
     * Differs from createCommonView only in the round background drawable.
     */
    public static TextView createRoundView(Context context) {
        TextView textView = new TextView(context.getApplicationContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setBackgroundResource(R.drawable.common_ui_round_toast_bg);
        textView.setPadding(DisplayUtil.dip2px(context, 20), DisplayUtil.dip2px(context, 13), DisplayUtil.dip2px(context, 20), DisplayUtil.dip2px(context, 13));
        textView.setTextColor(Color.parseColor("#FFFFFF"));
        return textView;
    }

    /**
     * Stores the view in the static field instead of returning it, so getInstance can attach it to
     * the shared toast.
     */
    private static void createView(Context context) {
        view = new TextView(context.getApplicationContext());
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        view.setBackgroundResource(R.drawable.common_ui_toast_bg);
        view.setPadding(DisplayUtil.dip2px(context, 20), DisplayUtil.dip2px(context, 13), DisplayUtil.dip2px(context, 20), DisplayUtil.dip2px(context, 13));
        view.setTextColor(Color.parseColor("#FFFFFF"));
    }

    /**
     * Creates the shared toast and view once, both from the application context. Later calls see
     * them non-null and reuse them, so the LENGTH_SHORT chosen here applies to every pre-26 toast.
     */
    private static void getInstance(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (toast == null && view == null) {
            //如果为空，则创建之
            toast = Toast.makeText(applicationContext, "", Toast.LENGTH_SHORT);
            createView(context);
            toast.setView(view);
        }
    }

    // wraps the toast's internal handler so exceptions thrown while showing it are contained
    private static void hook(Toast toast) {
        try {
            // Reads the toast's TN object, then its current Handler, and replaces that handler
            // with a SafelyHandlerWarpper built from it.
            Object tn = sField_TN.get(toast);
            Handler preHandler = (Handler) sField_TN_Handler.get(tn);
            sField_TN_Handler.set(tn, new SafelyHandlerWarpper(preHandler));
        } catch (Exception e) {
        }
    }

    public static void showBottomToast(@NonNull Context context, String msg) {
        if (Build.VERSION.SDK_INT >= 26) {
            Toast toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
            TextView tv = createCommonView(context);
            toast.setView(tv);
            tv.setText(msg);
            // Anchored to the bottom edge with a y offset of dip2px(context, 198).
            toast.setGravity(Gravity.BOTTOM, 0, DisplayUtil.dip2px(context, 198));
            hook(toast);
            toast.show();
        } else {
            try {
                getInstance(context);
            } catch (IllegalStateException ignored) {
            }
            view.setText(msg);
            // 设置toast居中显示
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    public static void showCenterToast(@NonNull Context context, String msg) {
        showCenterToast(context, msg, false);
    }


    /**
     * Makes no setGravity call. The new toast on API 26+ keeps the platform default position,
     * while the shared pre-26 toast keeps whatever gravity the previous call set on it.
     */
    public static void showOriginalToast(@NonNull Context context, String msg) {
        if (Build.VERSION.SDK_INT >= 26) {
            Toast toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
            TextView tv = createCommonView(context);
            toast.setView(tv);
            tv.setText(msg);
            hook(toast);
            toast.show();
        } else {
            try {
                getInstance(context);
            } catch (IllegalStateException ignored) {
            }
            view.setText(msg);
            hook(toast);
            toast.show();
        }
    }

    public static void showTopRoundToast(@NonNull Context context, String msg) {
        if (Build.VERSION.SDK_INT >= 26) {
            Toast toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
            TextView tv = createRoundView(context);
            toast.setView(tv);
            tv.setText(msg);
            toast.setGravity(Gravity.TOP, 0, DisplayUtil.dip2px(context, 82));
            hook(toast);
            toast.show();
        } else {
            try {
                getInstance(context);
            } catch (IllegalStateException ignored) {
            }
            // The shared view keeps the common background here, so the round style is used only on
            // API 26+.
            view.setText(msg);
            toast.setGravity(Gravity.TOP, 0, DisplayUtil.dip2px(context, 82));
            toast.show();
        }
    }


    public static void showCenterToast(@NonNull Context context, String msg, boolean length_long) {
        if (Build.VERSION.SDK_INT >= 26) {
            // length_long selects LENGTH_LONG. Below API 26 the flag has no effect, because the
            // shared toast was made with LENGTH_SHORT.
            Toast toast = Toast.makeText(context.getApplicationContext(), "", length_long ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            TextView tv = createCommonView(context);
            toast.setView(tv);
            tv.setText(msg);
            toast.setGravity(Gravity.CENTER, 0, 0);
            hook(toast);
            toast.show();
        } else {
            try {
                getInstance(context);
            } catch (IllegalStateException ignored) {
            }
            view.setText(msg);
            // 设置toast居中显示
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }


}
