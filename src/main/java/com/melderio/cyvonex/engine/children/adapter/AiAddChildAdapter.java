/*
 * Adapts a list of AllotStudentBean items to a RecyclerView, showing each one as either a name
 * chip (type 0) or an add-child tile (any other type). The adapter keeps one checked position that
 * all holders read. A name chip is marked selected only when its position matches that index. Taps
 * go to a single OnItemListener: name chips report their id and position, and add tiles call
 * addChild. Each bind reads the item width, so set it before the list is bound.
 */
package com.melderio.cyvonex.engine.children.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melderio.cyvonex.engine.business.bean.AllotStudentBean;
import com.melderio.cyvonex.engine.children.ChildrenResConfig;
import com.melderio.cyvonex.engine.children.R;
import com.melderio.cyvonex.engine.commonui.config.CommonUIConfig;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class AiAddChildAdapter extends RecyclerView.Adapter<AiAddChildAdapter.ViewHolder> {

    private Context mContext;

    private List<AllotStudentBean> list;

    /**
     * Position of the selected name chip, where -1 means none. setCheckIndex toggles it, and
     * binding reads it.
     */
    private int checkIndex = -1;

    private OnItemListener mOnItemListener;

    /**
     * Maximum pixel width for the name text, applied on every bind. It stays 0 until setItemWidth
     * is called.
     */
    private int itemWidth;

    public AiAddChildAdapter(Context context) {
        mContext = context;
        list = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Tapping the checked index again clears it. For example, with checkIndex at 2,
     * setCheckIndex(2) gives -1 and setCheckIndex(3) gives 3. The whole list is redrawn so that
     * both the old and the new chip rebind.
     */
    public void setCheckIndex(int index) {
        checkIndex = (checkIndex == index) ? -1 : index;
        notifyDataSetChanged();
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    /**
     * Copies the items into the adapter's own list. A null or empty argument is ignored, so the
     * items already shown stay in place.
     */
    public void setList(List<AllotStudentBean> list) {
        if (list != null && list.size() != 0) {
            this.list.clear();
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void setOnItemListener(OnItemListener mOnItemListener) {
        this.mOnItemListener = mOnItemListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The holder reads itemWidth and checkIndex from the outer adapter, so each row reflects
        // those fields as they are at bind time.
        holder.initData(mContext, list.get(position), position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.vkg_children_ai_lesson_recy_child_layout,parent,false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTextName;
        private final LinearLayoutCompat mLinearAdd;
        private final ImageView mImageAdd;
        private final TextView mTextAdd;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTextName = itemView.findViewById(R.id.vkg_children_ai_lesson_recy_text_name);
            mLinearAdd = itemView.findViewById(R.id.vkg_children_ai_lesson_recy_add_child);
            mImageAdd = itemView.findViewById(R.id.vkg_children_ai_lesson_recy_add_child_image);
            mTextAdd = itemView.findViewById(R.id.vkg_children_ai_lesson_recy_add_child_text);
        }

        @SuppressLint("ResourceType")
        public void initData(Context context, AllotStudentBean data ,int position) {
            // Both views start hidden so a recycled holder never keeps the previous item's layout.
            // The type check below then reveals exactly one of them.
            mTextName.setVisibility(View.GONE);
            mTextName.setMaxWidth(itemWidth);
            mLinearAdd.setVisibility(View.GONE);
            // The name colour is a colour state list loaded from XML, so the selected state set
            // below changes its colour. If parsing throws, the colour is left as it was, and the
            // parser is closed either way.
            XmlResourceParser parser = context.getResources().getXml(ChildrenResConfig.addLessonItemTextColor);
            try {
                ColorStateList stateList = ColorStateList.createFromXml(context.getResources(), parser);
                mTextName.setTextColor(stateList);
            } catch (Exception e) {
            } finally {
                parser.close();
            }
            // The add tile's image tint and text use the app primary colour. All three backgrounds
            // come from ChildrenResConfig.
            mImageAdd.setBackgroundTintList(ColorStateList.valueOf(CommonUIConfig.getAppPrimaryColor()));
            mImageAdd.setBackgroundResource(ChildrenResConfig.childrenAiLessonAddImageBackground);
            mTextName.setBackgroundResource(ChildrenResConfig.addLessonItemTextBackground);
            mTextAdd.setTextColor(CommonUIConfig.getAppPrimaryColor());
            mLinearAdd.setBackgroundResource(ChildrenResConfig.addLessonItemChildBackground);
            if (data.getType() == 0) {
                mTextName.setVisibility(View.VISIBLE);
                mTextName.setText(data.getEnglishName());
            } else {
                mLinearAdd.setVisibility(View.VISIBLE);
            }

            // Only a name chip can appear selected. An add tile is never marked, even when its
            // position equals checkIndex.
            if (position == checkIndex && data.getType() == 0) {
                mTextName.setSelected(true);
            } else {
                mTextName.setSelected(false);
            }
            // A new listener is set on every bind and captures this item's data and bind position.
            // When no OnItemListener is registered, a tap is only tracked.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if(mOnItemListener != null) {
                        if(data.getType() == 0) {
                            mOnItemListener.onStudentClick(data.getId(),position);
                        } else {
                            mOnItemListener.addChild();
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * onStudentClick gets the id and position of a tapped name row. addChild is called for a tapped add
     * tile.
     */
    public interface OnItemListener {
        void onStudentClick(long id,int position);

        void addChild();
    }

}
