/*
 * Builds an error panel by inflating a shared layout into this LinearLayoutCompat. It keeps
 * references to its logo, tips image, tips text and confirm button. The confirm button gets a
 * rounded background in the app's primary colour. Every setter except the listener setter returns
 * this, so calls can be chained. The logo stays hidden until a positive drawable id is supplied.
 */
package com.melderio.cyvonex.engine.commonui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.melderio.cyvonex.engine.commonui.R;
import com.melderio.cyvonex.engine.commonui.config.CommonUIConfig;
import com.melderio.cyvonex.engine.utils.DisplayUtil;

public class CommonErrorView extends LinearLayoutCompat {

    private Context mContext;
    private ImageView mLogoImage;
    private ImageView mTipsImage;
    private TextView mTipsText;
    private TextView mConfirmBtn;

    public CommonErrorView(@NonNull Context context) {
        this(context, null);
    }

    public CommonErrorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors lead here, so the layout is inflated and the fields are filled
     * before any setter can run.
     */
    public CommonErrorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // Inflating with this as the root attaches the layout's children to this view, so the
        // returned view is this container and the lookups below search it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.common_error_layout, this);
        mLogoImage = view.findViewById(R.id.common_error_logo_image);
        mTipsImage = view.findViewById(R.id.common_error_tips_image);
        mTipsText = view.findViewById(R.id.common_error_tips_text);
        mConfirmBtn = view.findViewById(R.id.common_error_confirm);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(CommonUIConfig.getAppPrimaryColor());
        // The 8 dp corner radius is converted to pixels for the current screen, so the rounding
        // looks the same at any density.
        drawable.setCornerRadius(DisplayUtil.dip2px(getContext(), 8));
        mConfirmBtn.setBackground(drawable);
        // INVISIBLE rather than GONE keeps the logo's space reserved, so the layout does not shift
        // when a logo is set later.
        mLogoImage.setVisibility(INVISIBLE);
    }

    @SuppressLint("ResourceType")
    public CommonErrorView setLogoImage(@DrawableRes int res) {
        // An id of zero or below is ignored, which leaves the logo hidden or unchanged; no call
        // here can hide it again once shown.
        if(res > 0) {
            mLogoImage.setImageResource(res);
            mLogoImage.setVisibility(VISIBLE);
        }
        return this;
    }

    /**
     * Unlike setLogoImage, there is no id check here, and visibility is never changed.
     */
    public CommonErrorView setTipsImage(@DrawableRes int res) {
        mTipsImage.setImageResource(res);
        return this;
    }

    public CommonErrorView setTipsText(String text) {
        mTipsText.setText(text);
        return this;
    }

    public CommonErrorView setTipsText(@StringRes int res) {
        mTipsText.setText(res);
        return this;
    }

    public CommonErrorView setConfirmText(String text) {
        mConfirmBtn.setText(text);
        return this;
    }

    public CommonErrorView setConfirmText(@StringRes int res) {
        mConfirmBtn.setText(res);
        return this;
    }

    /**
     * This returns void, so it must come last in a chain of setter calls, and each call replaces
     * the previous listener.
     */
    public void setConfirmBtnListener(OnClickListener listener) {
        mConfirmBtn.setOnClickListener(listener);
    }

}
