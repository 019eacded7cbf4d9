/*
 * Shows selectable VideoListCategory names and reports each chosen category to the listener given
 * at construction. The selected index lives in selectedPosition and starts at 0. A click moves it,
 * redraws the old and new rows, then calls onCategoryChanged.
 */
package com.melderio.cyvonex.engine.study_home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.melderio.cyvonex.engine.study_home.R
import com.melderio.cyvonex.engine.study_home.model.VideoListCategory
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * @description 视频列表分类
 */

open class FakeMediaRoomCategoryAdapter(private val onCategoryChangedListener: OnCategoryChangedListener): ListAdapter<VideoListCategory, FakeMediaRoomCategoryAdapter.CategoryViewHolder>(
        DiffItemCallback()){

    private var selectedPosition = 0

    interface OnCategoryChangedListener{
        fun onCategoryChanged(category: VideoListCategory)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.vkg_study_fake_home_item_media_series_category, parent, false)
        return CategoryViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val item = getItem(position)
        holder.nameView.text = item.categoryName
        holder.nameView.isSelected = selectedPosition == position
        holder.nameView.setOnClickListener { v ->
            val pos = selectedPosition
            // For example, with row 0 selected, a click on row 3 sets the index to 3 and redraws
            // rows 0 and 3. Clicking the row that is already selected redraws it twice and still
            // calls the listener.
            selectedPosition = holder.absoluteAdapterPosition
            notifyItemChanged(pos)
            notifyItemChanged(selectedPosition)
            // item is the category captured when this row was last bound.
            onCategoryChangedListener.onCategoryChanged(item)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){

        val nameView = itemView.findViewById<TextView>(R.id.tv_category_name)

    }

    class DiffItemCallback : DiffUtil.ItemCallback<VideoListCategory>() {

        /**
         * Categories match only when fully equal, while their contents are compared by id alone.
         */
        override fun areItemsTheSame(oldItem: VideoListCategory, newItem: VideoListCategory): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: VideoListCategory, newItem: VideoListCategory): Boolean {
            return oldItem.id == newItem.id
        }
    }


}
