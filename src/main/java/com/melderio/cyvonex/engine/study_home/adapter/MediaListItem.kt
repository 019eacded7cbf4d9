/*
 * Models the rows of a media room list and binds them: a sealed item type tells title rows from
 * resource rows, and the two view holders fill a row's views from it. The view type constants are
 * what VideoRoomMediaListAdapter returns per item and uses to choose a holder.
 */
package com.melderio.cyvonex.engine.study_home.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.melderio.cyvonex.engine.study_home.R
import com.melderio.cyvonex.engine.study_home.model.MediaResource
import com.melderio.cyvonex.engine.study_home.model.VideoListCategory

/** A row of a media room list: a section title (view type 0) or a resource (view type 1). */
sealed class MediaListItem {
    data class TypeCategory(val category: VideoListCategory) : MediaListItem()
    /**
     * seriesCategoryId travels with each resource so that a tap reports the category the row was
     * listed under.
     */
    data class TypeMediaResource(val resource: MediaResource, val seriesCategoryId: Int) : MediaListItem()

    companion object {
        const val VIEW_TYPE_TITLE = 0
        const val VIEW_TYPE_RESOURCE = 1
    }
}

internal class MediaTitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val titleView: TextView = view.findViewById(R.id.tv_section_title)
    fun bind(item: MediaListItem.TypeCategory) {
        titleView.text = item.category.categoryName
    }
}

internal class MediaResourceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val coverView: ImageView = view.findViewById(R.id.iv_cover)
    private val nameView: TextView = view.findViewById(R.id.tv_name)
    fun bind(item: MediaListItem.TypeMediaResource, onClick: (MediaListItem.TypeMediaResource) -> Unit) {
        nameView.text = item.resource.name
        // The placeholder is shown while the cover loads.
        Glide.with(coverView).load(item.resource.cover)
            .placeholder(R.drawable.vkg_study_home_extend_card_icon_placeholder).into(coverView)
        // The listener is set again on every bind, so a recycled row always reports the item it
        // now shows.
        itemView.setOnClickListener { onClick(item) }
    }
}
