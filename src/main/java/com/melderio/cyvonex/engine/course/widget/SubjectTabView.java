/*
 * Draws one subject tab: a text label inflated from a layout, with a background that marks whether
 * it is selected, plus layout params that size the tab and pull it over the preceding tab with a
 * negative start margin. initView runs once in the constructor to inflate the view and cache pixel
 * sizes. bindData then sets the text, the selection state and the params, and setSelectStatus
 * later swaps only the background. The owning row reads and updates the public index and
 * currentSelect fields.
 */
package com.melderio.cyvonex.engine.course.widget;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.melderio.cyvonex.engine.course.R;
import com.melderio.cyvonex.engine.course.bean.SubjectBean;
import com.melderio.cyvonex.engine.utils.AppHelper;
import com.melderio.cyvonex.engine.utils.VLog;

public class SubjectTabView extends FrameLayout {
    public SubjectBean data;

    public boolean currentSelect = false;
    /**
     * Position of this tab in the row. bindData sets it, and the row's click handler reads it to
     * select this tab.
     */
    public int index;
    private static final String TAG = "SubjectTabView";
    private Context mContext;
    private TextView tvSubjectName;
    private int dimenSize179;
    private int dimenSize134;
    private int dimenSize60;
    private int dimenSize53;
    private int dimenSize10;
    private int dimenSize44;
    private int dimenSize52;
    private int dimenSize40;
    private int dimenSize8;

    public SubjectTabView(Context context) {
        super(context);
        // Stored before initView runs, because initView needs it for inflation and for resources.
        mContext = context;
        initView();
    }


    @NonNull
    private LinearLayoutCompat.LayoutParams getLayoutParams(int selectIndex) {
        // Width comes from the application context's resources and height from the cached
        // dimension. The returned params are LinearLayoutCompat ones, matching the row this tab is
        // added to.
        int width = AppHelper.getAppContext().getResources().getDimensionPixelSize(R.dimen.config_dp160);
        int height = dimenSize44;
        int offsetX = getOffsetX(selectIndex);
        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(width, height);
        layoutParams.setMarginStart(offsetX);
        return layoutParams;
    }

    // Tabs overlap through a negative start margin; the selected tab and the one after it overlap more.
    private int getOffsetX(int selectIndex) {
        // For selectIndex 1: index 0 gets 0, indexes 1 and 2 get minus dimenSize60, and index 3
        // onward gets minus dimenSize52.
        if (index == 0) {
            return 0;
        }
        if (index == selectIndex || index == selectIndex + 1) {
            return -dimenSize60;
        }
        if (index < selectIndex) {
            return -dimenSize52;
        }
        return -dimenSize52;
    }

    private void initView() {
        // The view is attached to this frame, so the label's layout params are FrameLayout ones,
        // which bindData relies on when it casts them.
        View view = LayoutInflater.from(mContext).inflate(R.layout.vkg_course_subject_tab_view, this, true);
        tvSubjectName = view.findViewById(R.id.tv_subject_name);
        Resources resources = mContext.getResources();
        dimenSize179 = resources.getDimensionPixelSize(R.dimen.config_dp179);
        dimenSize134 = resources.getDimensionPixelSize(R.dimen.config_dp134);
        dimenSize60 = resources.getDimensionPixelSize(R.dimen.config_dp60);
        dimenSize53 = resources.getDimensionPixelSize(R.dimen.config_dp53);
        dimenSize52 = resources.getDimensionPixelSize(R.dimen.config_dp52);
        dimenSize40 = resources.getDimensionPixelSize(R.dimen.config_dp40);
        dimenSize10 = resources.getDimensionPixelSize(R.dimen.config_dp10);
        dimenSize8 = resources.getDimensionPixelSize(R.dimen.config_dp8);
        dimenSize44 = resources.getDimensionPixelSize(R.dimen.config_dp44);
    }

    public void bindClickListener(OnClickListener listener) {
        if (tvSubjectName != null) {
            tvSubjectName.setOnClickListener(listener);
        }
    }

    public void bindData(SubjectBean data, int index, int selectIndex) {
        this.data = data;
        currentSelect = selectIndex == index;
        // Must be set before getLayoutParams below, because getOffsetX reads this field.
        this.index = index;
        // A positive value is used as a string resource id; otherwise the plain name text is
        // shown.
        if (data.getSubNameLocal() > 0) {
            tvSubjectName.setText(data.getSubNameLocal());
        } else {
            tvSubjectName.setText(data.getSubName());
        }
        tvSubjectName.setBackground(currentSelect ? getResources().getDrawable(R.drawable.my_course_select_bg) : getResources().getDrawable(R.drawable.my_course_unselect_bg));
        FrameLayout.LayoutParams layoutParams = (LayoutParams) tvSubjectName.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        LinearLayoutCompat.LayoutParams params = getLayoutParams(selectIndex);
        // Replaces this view's own params before the row adds it, giving the overlap margin for
        // the selection at bind time.
        setLayoutParams(params);
        VLog.d(TAG, index + " bindData:  params leftMargin:" + params.leftMargin + " marginStart:" + params.getMarginStart());

    }

    /**
     * Leaves text and margins as they were; only the selected flag and the background follow the
     * new index.
     */
    public void setSelectStatus(int selectIndex) {
        currentSelect = index == selectIndex;
        tvSubjectName.setBackground(currentSelect ? getResources().getDrawable(R.drawable.my_course_select_bg) : getResources().getDrawable(R.drawable.my_course_unselect_bg));
    }
}
