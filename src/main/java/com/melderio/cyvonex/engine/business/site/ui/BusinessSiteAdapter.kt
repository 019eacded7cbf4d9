/*
 * Shows business sites in a RecyclerView list where only one site can be selected, identified by
 * its code. ListAdapter diffs each submitted list with DiffCallback. Binding highlights the row
 * whose code equals selectedSite and records its position. A click redraws both the old and new
 * rows, then reports the new code to SiteItemClickListener. Selected rows get white text; other
 * rows use the item's own color resource.
 */
package com.melderio.cyvonex.engine.business.site.ui

import com.bumptech.glide.Glide

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.melderio.cyvonex.engine.business.databinding.VkgBusinessSiteChoiceItemBinding

class BusinessSiteAdapter(
    private val itemClickListener: SiteItemClickListener
) : ListAdapter<BusinessSiteItem, BusinessSiteAdapter.VH>(
    DiffCallback()
) {
    /**
     * Public so callers can preset a selection. selectedPosition is the row last bound or clicked
     * as selected (-1 before any), so a click also redraws a preset row.
     */
    var selectedSite: String? = null
    private var selectedPosition = -1
    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = getItem(position)
        // Matching by code rather than position lets a preset selectedSite highlight the right row
        // wherever it lands in the list.
        val select = selectedSite == item.code
        // Only a selected row updates the position; binding an unselected row never clears it.
        if (select) selectedPosition = position
        // item.textColor is a color resource id resolved through the row's context.
        val textColor = if (select) Color.WHITE else holder.itemView.context.getColor(item.textColor)
        ViewCompat.setBackground(
            holder.binding.ivBackground,
            AppCompatResources.getDrawable(holder.itemView.context, item.background)
        )
        holder.binding.root.isSelected = select
        holder.binding.tvSiteName.text = item.name
        // A null description is shown as empty text rather than "null".
        holder.binding.tvSiteDesc.text = item.description ?: ""
        holder.binding.tvSiteName.setTextColor(textColor)
        holder.binding.tvSiteDesc.setTextColor(textColor)
        Glide.with(holder.binding.ivSiteLogo.context).load(item.logo).into(holder.binding.ivSiteLogo)
        holder.binding.root.setOnClickListener {
            // Clicking the row that is already selected neither redraws anything nor calls the
            // listener again.
            if (selectedSite == item.code) return@setOnClickListener
            if (selectedPosition >= 0) {
                // For example, with row 2 selected and row 5 clicked, row 2 is queued for redraw;
                // it rebinds after selectedSite changes below, so it draws as unselected.
                notifyItemChanged(selectedPosition)
            }
            selectedSite = item.code
            selectedPosition = position
            notifyItemChanged(position)
            itemClickListener.onSiteItemClick(selectedSite.toString())
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val inflater = LayoutInflater.from(parent.context)
        return VH(VkgBusinessSiteChoiceItemBinding.inflate(inflater, parent, false))
    }

    interface SiteItemClickListener {
        fun onSiteItemClick(site: String)
    }

    class DiffCallback : DiffUtil.ItemCallback<BusinessSiteItem>() {
        override fun areItemsTheSame(oldItem: BusinessSiteItem, newItem: BusinessSiteItem): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: BusinessSiteItem,
            newItem: BusinessSiteItem
        ): Boolean {
            return oldItem.id == newItem.id
        }
    }

    /**
     * Keeps the generated binding so onBindViewHolder can reach each row's views directly.
     */
    class VH(val binding: VkgBusinessSiteChoiceItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
