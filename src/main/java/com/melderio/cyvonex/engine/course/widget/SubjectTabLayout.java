/*
 * Shows one tab per subject in a horizontal row and tracks which one is selected. bindData
 * rebuilds every child from a list and a starting index, and createSubjectTabView makes and wires
 * each tab. A tap on a tab goes through setSelectSubject(int), which restyles the children, stores
 * the new index in subjectSelectIndex and then notifies the registered listener. getSubjectCode
 * reads that shared index back against the same list, so a listener can call it to learn the newly
 * chosen subject. setSelectSubject(String) maps a subject code to an index and then takes the same
 * path.
 */
package com.melderio.cyvonex.engine.course.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.melderio.cyvonex.engine.commonui.utils.RTLHelper;
import com.melderio.cyvonex.engine.course.CourseResConfig;
import com.melderio.cyvonex.engine.course.bean.SubjectBean;
import com.melderio.cyvonex.engine.utils.CollectionUtil;
import com.melderio.cyvonex.engine.utils.VLog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class SubjectTabLayout extends LinearLayoutCompat {
    private static final String TAG = "SubjectTabLayout";
    private Context mContext;
    /**
     * Index into dataList of the selected tab. It is 0 until bindData sets it, and
     * setSelectSubject compares against it to skip repeat selections.
     */
    private int subjectSelectIndex = 0;
    private List<SubjectBean> dataList;
    private OnSubjectClickListener listener;
    private Integer[] tabBgRes;

    public SubjectTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }


    @Nullable
    private SubjectTabView createSubjectTabView(int selectIndex, int i) {
        if (dataList == null || dataList.isEmpty()) {
            return null;
        }
        RTLHelper.isRTL(mContext);
        SubjectBean subjectBean = dataList.get(i);
        final SubjectTabView tabView = new SubjectTabView(mContext);

        if (i == selectIndex) {
            tabView.bindData(subjectBean, i, subjectSelectIndex);
        } else if (i > selectIndex) {
            tabView.bindData(subjectBean, i, subjectSelectIndex);
        } else {
            tabView.bindData(subjectBean, i, subjectSelectIndex);

        }

        // The click reads the tab's own index and goes through setSelectSubject, so tapping the
        // tab that is already selected changes nothing and fires no listener.
        tabView.bindClickListener(view -> {
            setSelectSubject(tabView.index);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        return tabView;
    }

    public void bindData(List<SubjectBean> dataList, int selectIndex) {
        VLog.d(TAG, "bindData: " + dataList + " selectIndex:" + selectIndex);
        this.dataList = dataList;
        // Stored before the tabs are built because createSubjectTabView passes this field, not the
        // argument, to each tab.
        this.subjectSelectIndex = selectIndex;
        tabBgRes = CourseResConfig.getSubjectTabBgRes();
        // Old tabs are dropped first, so each call fully replaces the row rather than appending to
        // it.
        removeAllViews();
        if (this.dataList != null && !this.dataList.isEmpty()) {
            for (int i = 0; i < this.dataList.size(); i++) {
                SubjectTabView childView = createSubjectTabView(selectIndex, i);
                if (childView != null) {
                    addView(childView);
                }
            }
        }

        // With zero or one subject the row is hidden, but because it is INVISIBLE rather than GONE
        // it still takes up its space in the layout.
        if (this.dataList != null && this.dataList.size() > 1) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(INVISIBLE);
        }
    }

    public String getSubjectCode() {
        // Out-of-range indexes fall back: for a list of 3 and index 5 this returns the first
        // subject's code, while a negative index or an empty list gives null.
        if (!CollectionUtil.isEmpty(dataList) && subjectSelectIndex >= 0) {
            if (subjectSelectIndex >= dataList.size()) {
                return dataList.get(0).getSubCode();
            }
            return dataList.get(subjectSelectIndex).getSubCode();
        }
        return null;
    }

    public void setOnSubjectClickListener(OnSubjectClickListener listener) {
        this.listener = listener;
    }

    public void setSelectSubject(String subjectCode) {
        VLog.d(TAG, "setSelectSubject subjectCode:" + subjectCode);
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        // The first match wins. Each bean needs a non-null subCode for the equals call, and an
        // unknown code leaves the selection unchanged.
        for (int i = 0; i < dataList.size(); i++) {
            SubjectBean subjectBean = dataList.get(i);
            if (subjectBean.getSubCode().equals(subjectCode)) {
                setSelectSubject(i);
                return;
            }
        }
    }

    public void setSelectSubject(int selectIndex) {
        VLog.d(TAG, "setSelectSubject selectIndex:" + selectIndex + " currentIndex:" + this.subjectSelectIndex);
        if (selectIndex == subjectSelectIndex) {
            return;
        }
        getLayoutDirection();
        int childCount = getChildCount();
        if (childCount == 0) {
            return;
        }
        // Only backgrounds change here; each tab keeps the start margin computed in bindData. The
        // cast holds because bindData adds only SubjectTabView children.
        for (int i = 0; i < childCount; i++) {
            SubjectTabView child = (SubjectTabView) getChildAt(i);
            if (i < selectIndex) {
                child.setSelectStatus(selectIndex);
            } else if (i > selectIndex) {
                child.setSelectStatus(selectIndex);
            } else {
                child.setSelectStatus(selectIndex);
            }
        }
        // The index is stored before the listener runs, so getSubjectCode called inside the
        // callback already returns the new code.
        subjectSelectIndex = selectIndex;
        if (listener != null) {
            listener.onSubjectClickListener();
        }
    }


    public interface OnSubjectClickListener {
        void onSubjectClickListener();
    }
}
