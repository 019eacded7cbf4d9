/*
 * Shows ExtendCardItemData entries as image-only rows through a ListAdapter, so submitList diffs
 * the new list against the old one. Each row's click passes its item and bound position to
 * onItemClick.
 */
package com.melderio.cyvonex.engine.home.activity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.melderio.cyvonex.engine.home.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class PhoneFakeExtendCardAdapter(
    private val onItemClick: (ExtendCardItemData, Int) -> Unit,

    ) :
    ListAdapter<ExtendCardItemData, PhoneFakeExtendCardAdapter.ViewHolder>(
        DiffCallback()
    ) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.vkg_login_item_extend_card, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = getItem(position)
        holder.ivIcon.setImageResource(data.iconRes)
        // The listener captures data and position at bind time and is replaced whenever the row is
        // rebound.
        holder.itemView.setOnClickListener {
            onItemClick.invoke(data, position)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivIcon: ImageView = itemView.findViewById(R.id.iv_icon)
    }

    class DiffCallback : DiffUtil.ItemCallback<ExtendCardItemData>() {
        override fun areItemsTheSame(
            oldItem: ExtendCardItemData,
            newItem: ExtendCardItemData
        ): Boolean {
            // Identity is itemCode alone, so two entries sharing a code are treated as one item
            // that moved or changed.
            return oldItem.itemCode == newItem.itemCode
        }

        override fun areContentsTheSame(
            oldItem: ExtendCardItemData,
            newItem: ExtendCardItemData
        ): Boolean {
            // Data-class equality compares code, icon and url; any difference triggers a rebind.
            return oldItem == newItem
        }
    }
}
