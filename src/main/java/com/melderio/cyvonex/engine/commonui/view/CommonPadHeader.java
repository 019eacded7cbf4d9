/*
 * Builds a tablet title bar by inflating a header layout into this RelativeLayout. It reads
 * CommonHeader attributes to choose whether the back, refresh and sub-menu icons show, and what
 * the title says. The icons shown come from CommonUIConfig. Getters expose the child views so
 * callers can attach click handling or change the title.
 */
package com.melderio.cyvonex.engine.commonui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melderio.cyvonex.engine.commonui.R;
import com.melderio.cyvonex.engine.commonui.config.CommonUIConfig;

/**
 * Pad通用标题栏
 *
 */
public class CommonPadHeader extends RelativeLayout {

    private ImageView mBack;
    private ImageView mRefresh;
    private ImageView mSubMenu;
    private TextView mTitle;

    public CommonPadHeader( Context context) {
        this(context, null);
    }

    public CommonPadHeader( Context context,  AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonPadHeader( Context context,  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init( Context context,  AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.common_header_no_setting, this);
        mBack = findViewById(R.id.btn_back);
        mRefresh = findViewById(R.id.btn_refresh);
        mSubMenu = findViewById(R.id.btn_sub_menu);
        mTitle = findViewById(R.id.header_title);

        // When the view is built in code, attrs is null and the defaults below apply: back and
        // refresh are shown, the sub-menu is hidden and there is no title.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CommonHeader);
        boolean showBack = array.getBoolean(R.styleable.CommonHeader_showBack, true);
        boolean showRefresh = array.getBoolean(R.styleable.CommonHeader_showRefresh, true);
        boolean showSubMenu = array.getBoolean(R.styleable.CommonHeader_showSubMenu, false);
        String titleText = array.getString(R.styleable.CommonHeader_titleText);
        // Every value is copied into a local before recycling, because the TypedArray must not be
        // read after it is recycled.
        array.recycle();

        if (showBack) {
            mBack.setImageDrawable(CommonUIConfig.getHeaderBack(context));
        } else {
            // Hidden buttons use INVISIBLE, so they keep their space and the title's position
            // stays the same in every combination.
            mBack.setVisibility(INVISIBLE);
        }

        if (showRefresh) {
            mRefresh.setImageDrawable(CommonUIConfig.getHeaderRefresh(context));
        } else {
            mRefresh.setVisibility(INVISIBLE);
        }

        if (showSubMenu) {
            // The sub-menu slot is filled with the configured close icon, not a menu icon.
            mSubMenu.setImageDrawable(CommonUIConfig.getHeaderClose(context));
        } else {
            mSubMenu.setVisibility(INVISIBLE);
        }

        // A missing or empty titleText leaves whatever text the inflated layout already holds.
        if (!TextUtils.isEmpty(titleText)) {
            mTitle.setText(titleText);
        }
    }

    /**
     * Hidden buttons are still returned and can still receive listeners, even though the user
     * cannot see them.
     */
    public View getBack() {
        return mBack;
    }

    public View getRefresh() {
        return mRefresh;
    }

    public View getSubMenu() {
        return mSubMenu;
    }

    public TextView getTitle() {
        return mTitle;
    }
}
