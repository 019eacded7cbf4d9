/*
 * Maps each BookHomeModel view type to a layout and a ViewHolder for the booking home list, with
 * four section kinds: schedule class, major course, recent studies and more courses.
 * getContentLayoutId and createViewHolder must handle the same view types, because an item's type
 * picks both its layout and its holder.
 */
package com.melderio.cyvonex.engine.book.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.melderio.cyvonex.engine.base.adapter.BaseRecyclerAdapter;
import com.melderio.cyvonex.engine.book.R;
import com.melderio.cyvonex.engine.book.data.bean.BookHomeModel;
import com.melderio.cyvonex.engine.book.viewholder.AllCoursesViewHolder;
import com.melderio.cyvonex.engine.book.viewholder.MajorCourseViewHolder;
import com.melderio.cyvonex.engine.book.viewholder.RecentStudiesViewHolder;
import com.melderio.cyvonex.engine.book.viewholder.ScheduleClassViewHolder;

public class BookAdapter extends BaseRecyclerAdapter<BookHomeModel, RecyclerView.ViewHolder> {

    public BookAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView, int viewType) {
        if (viewType == BookHomeModel.SCHEDULECLASSTYPE)
            return new ScheduleClassViewHolder(itemView);
        else if (viewType == BookHomeModel.MAJORCOURSETYPE)
            return new MajorCourseViewHolder(itemView);
        else if (viewType == BookHomeModel.RECRNTSTUDIESTYPE)
            return new RecentStudiesViewHolder(itemView);
        else if (viewType == BookHomeModel.COURSESTYPE)
            return new AllCoursesViewHolder(itemView);
        return null;
    }

    @Override
    public int getContentLayoutId(int viewType) {
        if (viewType == BookHomeModel.SCHEDULECLASSTYPE)
            return R.layout.book_item_schedule_class;
        else if (viewType == BookHomeModel.MAJORCOURSETYPE)
            return R.layout.book_item_major_course;
        else if (viewType == BookHomeModel.RECRNTSTUDIESTYPE)
            return R.layout.book_item_recent_studies;
        else if (viewType == BookHomeModel.COURSESTYPE)
            return R.layout.book_item_more_course;
        return 0;
    }

    /**
     * Uses the view type as the item id, so ids are distinct only while each section type appears
     * at most once in the list.
     */
    @Override
    public long getItemId(int position) {
        return getItem(position).getViewType();
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType();
    }

    /**
     * Under a StaggeredGridLayoutManager, every section is made full-span so it fills the whole
     * width. Layout params from other layout managers are left unchanged.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {//占满父布局宽度
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            params.setFullSpan(true);
        }
    }
}
