/*
 * Shows TabItemData as cards, each with a Glide-loaded icon and a name. The listener, required at
 * construction, receives the item and its position on click. The diff callback identifies cards by
 * itemCode and redraws a card when any of its fields differ.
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
import com.melderio.cyvonex.engine.study_home.model.TabItemData
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ExtendCardAdapter(private val itemClickListener : OnItemClickListener) : ListAdapter<TabItemData, ExtendCardAdapter.ExtendCardViewHolder>(
    DiffItemCallback()
){
    interface OnItemClickListener {
        fun onItemClicked(data: TabItemData, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExtendCardViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.vkg_study_home_extend_card_item, parent, false)
        return ExtendCardViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ExtendCardViewHolder, position: Int) {
        val itemData = getItem(position)
        // The same placeholder shows while the icon loads and when loading fails, so a card always
        // has an icon drawn.
        Glide.with(holder.iconView)
            .load(itemData.icon)
            .placeholder(R.drawable.vkg_study_home_extend_card_icon_placeholder)
            .error(R.drawable.vkg_study_home_extend_card_icon_placeholder)
            .into(holder.iconView)
        holder.titleView.text = itemData.name
        // itemData and position come from the last bind of this row.
        holder.itemView.setOnClickListener { v ->
            itemClickListener.onItemClicked(itemData, position)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    class ExtendCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: ImageView = itemView.findViewById(R.id.iv_icon)
        val titleView: TextView = itemView.findViewById(R.id.tv_title)
    }

    class DiffItemCallback : DiffUtil.ItemCallback<TabItemData>() {

        /**
         * Entries that share an itemCode count as one card, so a changed name or icon updates that
         * card in place instead of removing it and inserting a new one.
         */
        override fun areItemsTheSame(oldItem: TabItemData, newItem: TabItemData): Boolean {
            return oldItem.itemCode == newItem.itemCode
        }

        override fun areContentsTheSame(oldItem: TabItemData, newItem: TabItemData): Boolean {
            return oldItem == newItem
        }
    }
}
