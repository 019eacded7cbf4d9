/*
 * Single row of text tabs, generic over three item types chosen by OrderlyTabEnum:
 * CoursePackageMobileBean for COURSE, LevelBean for LEVEL, and CourseOrderlyUnitBean otherwise.
 * bindData rebuilds the tabs, highlights the one whose id equals selectId and records its index. A
 * tap moves the highlight, updates selectId and reports the tab's id to the listener.
 * getCurrentSelectData returns the item at the recorded index, and the whole row is hidden when
 * the list is null or empty.
 */
package com.melderio.cyvonex.engine.course.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.melderio.cyvonex.engine.course.R;
import com.melderio.cyvonex.engine.course.bean.CourseOrderlyLevelBean;
import com.melderio.cyvonex.engine.course.bean.CourseOrderlyUnitBean;
import com.melderio.cyvonex.engine.course.bean.CoursePackageMobileBean;
import com.melderio.cyvonex.engine.course.interfaces.OnTabClickListener;
import com.melderio.cyvonex.engine.course_detail.interfaces.OnFastClickListener;
import com.melderio.cyvonex.engine.utils.CollectionUtil;
import com.melderio.cyvonex.engine.utils.DisplayUtil;

import java.util.ArrayList;

/**
 * 顺序课目录的tab列表
 * 有三种可能 1基础课程列表 2级别列表 3单元列表
 */
public class OrderTabListLayout<T> extends LinearLayoutCompat {
    //tab数据集合
    private ArrayList<T> tabListData;
    //当前选中
    private int currentIndex;

    /**
     * Id of the highlighted tab, matched against each item's course id or id while the tabs are
     * built.
     */
    private long selectId;
    private Context mContext;
    private OnTabClickListener listener;
    /**
     * Decides which cast addChildView applies; a value that does not match T's real class raises
     * ClassCastException there.
     */
    private OrderlyTabEnum tabEnum;
    private int color2F3;
    private int color464c54;
    private int paddingDimen;

    public enum OrderlyTabEnum {
        COURSE, LEVEL, UNIT
    }

    public OrderTabListLayout(@NonNull Context context) {
        super(context);
    }

    /**
     * Colours and padding are resolved once here; the one-argument constructor leaves them at 0
     * and mContext null.
     */
    public OrderTabListLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        color2F3 = mContext.getResources().getColor(R.color.config_color_2F3);
        color464c54 = mContext.getResources().getColor(R.color.config_color_C54);
        paddingDimen = mContext.getResources().getDimensionPixelOffset(R.dimen.config_dp4);
        initView();
    }

    private void initView() {
    }

    public void bindData(ArrayList<T> list, long selectId, OrderlyTabEnum orderlyTabEnum) {
        this.tabEnum = orderlyTabEnum;
        this.selectId = selectId;
        this.tabListData = list;
        // Old tabs are removed before either branch runs, so binding an empty list also clears the
        // previous tabs.
        removeAllViews();

        //如果数据为空，那么隐藏当前布局
        if (tabListData == null || tabListData.isEmpty()) {
            setVisibility(GONE);
        } else {
            addChildView(list);
            setVisibility(VISIBLE);
        }
    }

    private void addChildView(ArrayList<T> list) {
        // A single params object is shared by every tab: full width and 40dp tall.
        LinearLayoutCompat.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 40));
        for (int i = 0; i < list.size(); i++) {
            T item = list.get(i);
            AppCompatTextView tabItem = new AppCompatTextView(mContext);
            tabItem.setMinWidth(DisplayUtil.dip2px(mContext, 110));
            tabItem.setMaxLines(1);
            tabItem.setEllipsize(TextUtils.TruncateAt.END);
            tabItem.setTextColor(color464c54);
            tabItem.setPadding(paddingDimen, 0, paddingDimen, 0);
            tabItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tabItem.setGravity(Gravity.CENTER);

            long eventId = 0;

            // UNIT is handled by the else branch, so any value other than COURSE or LEVEL, null
            // included, takes the unit cast.
            if (tabEnum == OrderlyTabEnum.COURSE) {
                CoursePackageMobileBean packageBean = (CoursePackageMobileBean) item;
                eventId = packageBean.getCourseId();
                tabItem.setText(packageBean.getPackageShowName());
                if (selectId == eventId) {
                    // currentIndex changes only on a match. If no item has selectId, it keeps its
                    // previous value (0 at first), so getCurrentSelectData may return an item that
                    // is not highlighted.
                    currentIndex = i;
                    tabItem.setTextColor(Color.parseColor("#ff45C560"));
                }
            } else if (tabEnum == OrderlyTabEnum.LEVEL) {
                CourseOrderlyLevelBean.LevelBean levelBean = (CourseOrderlyLevelBean.LevelBean) item;
                eventId = levelBean.getId();
                tabItem.setText(levelBean.getName());
                if (selectId == eventId) {
                    currentIndex = i;
                    tabItem.setTextColor(Color.parseColor("#ff45C560"));
                }
            } else {//单元
                CourseOrderlyUnitBean unitBean = (CourseOrderlyUnitBean) item;
                eventId = unitBean.getId();
                tabItem.setText(unitBean.getName());
                if (selectId == eventId) {
                    currentIndex = i;
                    tabItem.setTextColor(Color.parseColor("#ff45C560"));
                }
            }
            //tab item点击状态
            int finalI = i;
            long finalEventId = eventId;
            tabItem.setOnClickListener(new OnFastClickListener() {
                @Override
                public void onNoFastClick(View v) {
                    // Without a listener a tap neither moves the highlight nor changes selectId.
                    if (listener != null) {
                        setTextViewStatus(finalI);
                        selectId = finalEventId;
                        listener.onTabClick(false, finalEventId);
                    }
                }
            });
            addView(tabItem, params);
        }
    }

    //设置textView状态
    private void setTextViewStatus(int index) {
        // Example: with currentIndex 2 and a tap on index 0, child 2 returns to the default
        // colour, child 0 takes the highlight colour, and currentIndex becomes 0. The bounds
        // checks skip any index that has no child.
        int childCount = getChildCount();
        //判断 重置前一个
        if (currentIndex < childCount && currentIndex >= 0) {
            AppCompatTextView preChildView = (AppCompatTextView) getChildAt(currentIndex);
            preChildView.setTextColor(color464c54);
        }
        if (index < childCount && index >= 0) {
            AppCompatTextView curChildView = (AppCompatTextView) getChildAt(index);
            curChildView.setTextColor(Color.parseColor("#ff45C560"));
        }
        //重新赋值
        currentIndex = index;
    }

    //获取当前选择项数据
    public T getCurrentSelectData() {
        // Returns null when there are no tabs or currentIndex is out of range, otherwise the item at currentIndex.
        return (CollectionUtil.isEmpty(tabListData) || currentIndex < 0 || currentIndex >= tabListData.size())
                ? null : tabListData.get(currentIndex);
    }

    //设置点击
    public void setClickListener(OnTabClickListener listener) {
        // Stored listener that receives each tapped tab's id; a null listener leaves taps without
        // effect.
        this.listener = listener;
    }

}
