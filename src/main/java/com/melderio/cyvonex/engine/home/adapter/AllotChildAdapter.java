/*
 * Shows a row of students plus an add entry, with at most one student highlighted as selected.
 * Callers fill it through setList, set the name width with setItemWidth, and toggle the highlight
 * with setCheckIndex. Each of these calls redraws the whole list. On bind, each ViewHolder reads
 * the adapter's list, checkIndex, itemWidth and listener. A click on a student row reports its id
 * and position, and a click on any other row asks to add a child.
 */
package com.melderio.cyvonex.engine.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melderio.cyvonex.engine.business.bean.AllotStudentBean;
import com.melderio.cyvonex.engine.home.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter owns its own list, so later changes to a caller's list do not reach it until setList
 * is called again.
 */
public class AllotChildAdapter extends RecyclerView.Adapter<AllotChildAdapter.ViewHolder> {
    private List<AllotStudentBean> list;
    private Context mContext;
    private int itemWidth;
    private OnItemListener mOnItemListener;
    /**
     * The selected row position, or -1 when no row is highlighted.
     */
    private int checkIndex = -1;

    public AllotChildAdapter(Context context) {
        mContext = context;
        list = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Toggles the highlight. If checkIndex is 2, setCheckIndex(2) clears it to -1 and
     * setCheckIndex(3) moves it to 3.
     */
    public void setCheckIndex(int position) {
        if (checkIndex == position) {
            position = -1;
        }
        checkIndex = position;
        notifyDataSetChanged();
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
        notifyDataSetChanged();
    }

    /**
     * A null or empty list is ignored, so the rows already shown stay on screen and the list
     * cannot be cleared through this method.
     */
    public void setList(List<AllotStudentBean> data) {
        if (data != null && data.size() != 0) {
            list.clear();
            list.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        mOnItemListener = onItemListener;
    }

    @Override
    public void onBindViewHolder(@NonNull AllotChildAdapter.ViewHolder holder, int position) {
        holder.initData(mContext, list.get(position), position);
    }

    @NonNull
    @Override
    public AllotChildAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.viewholder_ai_lesson_recy_add_child_item, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTextName;
        private final TextView mTextAdd;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTextName = itemView.findViewById(R.id.recy_ai_lesson_add_child_text_name);
            mTextAdd = itemView.findViewById(R.id.recy_ai_lesson_add_child_text_add);
        }

        public void initData(Context context, AllotStudentBean allotStudentBean, final int position) {
            // Both views start hidden because holders are recycled. The row type then decides
            // which one shows: type 0 shows the student name, capped at itemWidth (0 until
            // setItemWidth is called), and any other type shows the add view.
            mTextName.setVisibility(View.GONE);
            mTextName.setMaxWidth(itemWidth);
            mTextAdd.setVisibility(View.GONE);
            if (allotStudentBean.getType() == 0) {
                mTextName.setVisibility(View.VISIBLE);
                mTextName.setText(allotStudentBean.getEnglishName());
            } else {
                mTextAdd.setVisibility(View.VISIBLE);
            }
            // A non-student row is never shown as selected, even when its position equals
            // checkIndex.
            if (position == checkIndex && allotStudentBean.getType() == 0) {
                mTextName.setSelected(true);
            } else {
                mTextName.setSelected(false);
            }
            // The listener captures the position from bind time. setCheckIndex and setList both
            // redraw every row, so a new listener with the current position is set on the next
            // bind.
            itemView.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View view) {
                    // With no listener set, a click only reaches the analytics call.
                    if (mOnItemListener != null) {
                        if (allotStudentBean.getType() == 0) {
                            mOnItemListener.onStudentClick(allotStudentBean.getId(), position);
                        } else {
                            mOnItemListener.addChild();
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    public interface OnItemListener {
        void onStudentClick(long id, int position);

        void addChild();
    }
}
