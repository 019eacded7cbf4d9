/*
 * Two-level tab bar: the first row holds one group tab per CoursePackageGroupBean, and the second
 * row holds the mobile tabs of the selected group. bindData builds the first row.
 * onLocationSuccess finds the group and mobile entry that contain a given course, marks the group
 * tab and builds the second row. Clicks move the selection, rebuild the second row when the group
 * changes, and report a course id through OnTabClickListener. Both selection indices start at -1
 * and are shared by all these paths, so bindData must run before a locate call or any click reads
 * dataList.
 */
package com.melderio.cyvonex.engine.course.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.melderio.cyvonex.engine.course.R;
import com.melderio.cyvonex.engine.course.bean.CoursePackageGroupBean;
import com.melderio.cyvonex.engine.course.bean.CoursePackageMobileBean;
import com.melderio.cyvonex.engine.course.interfaces.OnTabClickListener;
import com.melderio.cyvonex.engine.course_detail.bean.CourseBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * 错序课程列表里的tab控件
 */
public class DisOrderTabLayout extends LinearLayoutCompat {
    //第一级别tab item容器
    private LinearLayoutCompat llDisorderLevelOne;
    //第二级别tab item容器
    private LinearLayoutCompat llDisorderLevelTwo;
    //第一级别tab当前选中项index
    private int currentShowGroupIndex = -1;
    //第二级别tab当前选中项index
    private int currentShowMobileIndex = -1;
    //所有tab数据
    private ArrayList<CoursePackageGroupBean> dataList;
    private Context mContext;
    private OnTabClickListener listener;

    public DisOrderTabLayout(@NonNull Context context) {
        super(context);
    }

    /**
     * Only this constructor stores the context and inflates the two containers; the one-argument
     * constructor does neither.
     */
    public DisOrderTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    private void initView() {
        // Inflating with this layout as root attaches the containers directly to it, so the
        // returned view is this layout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.vkg_course_disorder_tab_layout, this);
        llDisorderLevelOne = view.findViewById(R.id.ll_disorder_level_one_container);
        llDisorderLevelTwo = view.findViewById(R.id.ll_disorder_level_two_container);
    }


    //根据数据初始化布局
    public void bindData(ArrayList<CoursePackageGroupBean> list) {
        // The list is kept by reference. Group views are appended without clearing the first row,
        // and index i ties each view both to its dataList position and to its child position.
        this.dataList = list;
        //创建第一级别tab布局
        for (int i = 0; i < dataList.size(); i++) {
            CoursePackageGroupBean bean = dataList.get(i);
            DisorderGroupView groupView = new DisorderGroupView(mContext);
            groupView.setIndex(i);
            groupView.bindData(bean);
            groupView.setOnClickListener(v -> {
                int currentIndex = groupView.getIndex();
                // A click on the already-selected group only records analytics. With no listener
                // set, a click changes nothing beyond analytics.
                if (listener != null && currentIndex == currentShowGroupIndex) {
                    //已经选中不做处理
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (listener != null) {
                    //取消之前选项
                    DisorderGroupView preView = (DisorderGroupView) llDisorderLevelOne.getChildAt(currentShowGroupIndex);
                    if (preView != null) {
                        preView.setSelect(false);
                    }
                    //更新新选项
                    DisorderGroupView curView = (DisorderGroupView) v;
                    curView.setSelect(true);
                    //加载下级tab数据，并默认选中第一个
                    ArrayList<CoursePackageMobileBean> curMobileList = curView.getGroupBean().getMobileList();
                    // The group's first mobile entry becomes the default, which requires a
                    // non-empty mobile list.
                    long courseId = curMobileList.get(0).getCourseId();
                    listener.onTabClick(false, courseId);
                    // Both indices are updated before the rebuild because
                    // addAndResetSecondTabLayout reads currentShowMobileIndex to mark the selected
                    // tab. Index 0 matches the course id just reported.
                    currentShowGroupIndex = currentIndex;
                    currentShowMobileIndex = 0;
                    addAndResetSecondTabLayout(curMobileList);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            llDisorderLevelOne.addView(groupView);
        }
    }


    //第二级别,同样重置，重新显示
    private void addAndResetSecondTabLayout(ArrayList<CoursePackageMobileBean> list) {
        // Clears and rebuilds the second row, marking only the tab at currentShowMobileIndex as
        // selected.
        llDisorderLevelTwo.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            CoursePackageMobileBean bean = list.get(i);
            DisorderMobileView mobileView = new DisorderMobileView(mContext);
            mobileView.bindData(bean);
            mobileView.setCurrentIndex(i);

            if (i == currentShowMobileIndex) {
                mobileView.setSelect(true);
            }
            mobileView.setOnClickListener(v -> {
                long courseId = mobileView.getMobileBean().getCourseId();
                // The check compares course ids, not positions. getCurrentMobileBean needs both
                // indices to be valid, so this runs only after a group has been selected or
                // located.
                if (listener != null && courseId != getCurrentMobileBean().getCourseId()) {
                    //取消之前选项
                    DisorderMobileView preView = (DisorderMobileView) llDisorderLevelTwo.getChildAt(currentShowMobileIndex);
                    preView.setSelect(false);
                    //更新新选项
                    DisorderMobileView curView = (DisorderMobileView) v;
                    curView.setSelect(true);
                    // The new index comes from the position stored on the clicked view when it was
                    // built.
                    currentShowMobileIndex = curView.getCurrentIndex();
                    listener.onTabClick(false, courseId);

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            llDisorderLevelTwo.addView(mobileView);
        }
    }

    //获取当前item数据
    private CoursePackageGroupBean getCurrentGroupBean() {
        // ArrayList.get throws for index -1, so callers need a selected group first.
        return dataList.get(currentShowGroupIndex);
    }

    private CoursePackageMobileBean getCurrentMobileBean() {
        return getCurrentGroupBean().getMobileList().get(currentShowMobileIndex);
    }

    //定位成功后，回调
    public void onLocationSuccess(CourseBean courseBean) {
        //1 查找当前课程所在的一级和二级位置
        for (int i = 0; i < dataList.size(); i++) {
            ArrayList<CoursePackageMobileBean> mobileList = dataList.get(i).getMobileList();
            for (int j = 0; j < mobileList.size(); j++) {
                CoursePackageMobileBean mobileBean = mobileList.get(j);
                if (mobileBean.getCourseId() == courseBean.getCourseId()) {
                    //2 更新选中
                    currentShowGroupIndex = i;
                    currentShowMobileIndex = j;
                    break;
                }
            }
        }
        // With no match and no earlier selection, the first group and its first mobile entry are
        // used. Indices set by an earlier click are kept as they are.
        if (currentShowGroupIndex == -1) {
            currentShowGroupIndex = 0;
        }
        if (currentShowMobileIndex == -1) {
            currentShowMobileIndex = 0;
        }
        //显示一级
        DisorderGroupView groupView = (DisorderGroupView) llDisorderLevelOne.getChildAt(currentShowGroupIndex);
        groupView.setSelect(true);
        //显示二级
        addAndResetSecondTabLayout(dataList.get(currentShowGroupIndex).getMobileList());
    }

    /**
     * Without a listener, taps on either row record analytics but never change the selection.
     */
    public void setOnTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
    }

}
