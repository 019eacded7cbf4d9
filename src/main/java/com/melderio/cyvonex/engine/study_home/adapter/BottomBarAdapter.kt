/*
 * Binds a bottom tab bar from TabData and marks one position as selected. setCurrentItem stores
 * the index in currentItem and rebinds every row, and binding then picks each row's icon and
 * selected state from it. Clicks only notify the listener, so the caller has to call
 * setCurrentItem to move the selection.
 */
package com.melderio.cyvonex.engine.study_home.adapter

import com.bumptech.glide.Glide

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.melderio.cyvonex.engine.study_home.R
import com.melderio.cyvonex.engine.study_home.model.TabData
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class BottomBarAdapter : ListAdapter<TabData, BottomBarAdapter.BottomBarViewHolder>(DiffItemCallback()) {

    /**
     * Starts on the first tab; an index outside the list leaves no tab selected.
     */
    private var currentItem = 0

    interface OnItemClickListener {
        fun onTabItemClicked(position: Int)
    }

    private var itemClickListener: OnItemClickListener? = null

    fun setCurrentItem(item: Int) {
        currentItem = item
        // Both the old and the new selected rows must redraw. For example, with 4 tabs,
        // setCurrentItem(2) rebinds rows 0 to 3 and only row 2 shows iconChecked.
        notifyItemRangeChanged(0, itemCount)
    }

    fun setItemClickListener(listener: OnItemClickListener) {
        itemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BottomBarViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.vkg_study_home_bottom_bar_tab, parent, false)
        return BottomBarViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: BottomBarViewHolder, position: Int) {
        val isSelected = position == currentItem
        val tabData = getItem(position)
        holder.itemView.isSelected = isSelected
        holder.textView.text = tabData.tabName
        holder.textView.isSelected = isSelected
        Glide.with(holder.iconView)
            .load(if (isSelected) tabData.iconChecked else tabData.iconUnChecked)
            .into(holder.iconView)
        // The position is captured at bind time; with no listener set, the click is still tracked
        // and nothing else happens.
        holder.itemView.setOnClickListener { v ->
            itemClickListener?.onTabItemClicked(position)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    class BottomBarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: ImageView = itemView.findViewById(R.id.tab_icon)
        val textView: TextView = itemView.findViewById(R.id.tab_text)
    }

    class DiffItemCallback : DiffUtil.ItemCallback<TabData>() {

        /**
         * Tabs match only when fully equal, while their contents are compared by tabCode alone.
         */
        override fun areItemsTheSame(oldItem: TabData, newItem: TabData): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: TabData, newItem: TabData): Boolean {
            return oldItem.tabCode == newItem.tabCode
        }
    }
}
