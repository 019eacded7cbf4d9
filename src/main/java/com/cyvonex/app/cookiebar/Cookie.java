/*
 * Builds a notification bar view: the constructors inflate its layout into this LinearLayout and
 * cache the child views in public fields. They then color the title, message, action text and
 * background from theme attributes. Callers fill the cached views directly, and the gravity field
 * is read back during layout to pin the card to the top.
 */
package com.cyvonex.app.cookiebar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Snackbar widget
 */
final class Cookie extends LinearLayout {

    public LinearLayout cookieLayout;
    public TextView titleView;
    public TextView messageView;
    public ImageView iconView;
    public TextView actionButton;
    public ImageView actionWithIconView;

    public long displayDuration = 2000;
    public int gravity = Gravity.BOTTOM;

    public Cookie(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Cookie(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Each color is resolved from a theme attribute against the given context; text colors fall
     * back to white and the background falls back to the library's default color resource. It must
     * run after initView has assigned the view fields, or the setters would dereference null.
     */
    public final void applyColors(Context context) {
        int titleColor = ColorAttrs.resolveColor(context, R.attr.lib_cookiebar_cookieTitleColor, Color.WHITE);
        int messageColor = ColorAttrs.resolveColor(context, R.attr.lib_cookiebar_cookieMessageColor, Color.WHITE);
        int actionColor = ColorAttrs.resolveColor(context, R.attr.lib_cookiebar_cookieActionColor, Color.WHITE);
        int bgColor = ColorAttrs.resolveColor(context,
                R.attr.lib_cookiebar_cookieBackgroundColor,
                ContextCompat.getColor(context, R.color.lib_cookiebar_default_bg_color));

        this.titleView.setTextColor(titleColor);
        this.messageView.setTextColor(messageColor);
        this.actionButton.setTextColor(actionColor);
        this.cookieLayout.setBackgroundColor(bgColor);
    }

    public final void initView(Context context) {
        // Attaches the inflated layout to this view itself, so the findViewById calls below search
        // inside it.
        View.inflate(getContext(), R.layout.lib_cookiebar_layout_cookie, this);
        cookieLayout = findViewById(R.id.cookie);
        titleView = findViewById(R.id.tv_title);
        messageView = findViewById(R.id.tv_message);
        iconView = findViewById(R.id.iv_icon);
        actionButton = findViewById(R.id.btn_action);
        actionWithIconView = findViewById(R.id.btn_action_with_icon);

        applyColors(context);

        // Setting any click listener makes the card clickable, so taps on it are consumed here
        // instead of reaching views behind it; the handler only reports the click to analytics.
        cookieLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // For top gravity the parent's vertical bounds are replaced with 0 to the card's measured
        // height; for example, bounds 300..420 with a 120px card reach LinearLayout as 0..120.
        if (gravity == Gravity.TOP) {
            b = cookieLayout.getMeasuredHeight();
            t = 0;
        }
        super.onLayout(changed, l, t, r, b);
    }
}
