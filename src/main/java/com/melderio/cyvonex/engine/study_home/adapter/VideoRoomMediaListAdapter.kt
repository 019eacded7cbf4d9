/*
 * Shows a media room list of section titles and resources and turns a resource tap into an audio
 * or video play request. Items arrive through submitList, and getItemViewType picks a row kind per
 * item. onCreateViewHolder inflates the title layout or the resourceLayout given at construction.
 * onBindViewHolder binds the row and routes its tap to the listener.
 */
package com.melderio.cyvonex.engine.study_home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.melderio.cyvonex.engine.study_home.R

/** Media room list: section titles and resources; a resource tap plays it as audio or video by media type. */
open class VideoRoomMediaListAdapter(
    private val listener: OnItemClickListener,
    @LayoutRes private val resourceLayout: Int = R.layout.vkg_study_home_item_media_resource
) : ListAdapter<MediaListItem, RecyclerView.ViewHolder>(FakeMediaListItemDiffCallback()) {

    interface OnItemClickListener {
        fun onAudioClick(mediaResource: com.melderio.cyvonex.engine.study_home.model.MediaResource, seriesCategoryId: Int)
        fun onVideoClick(mediaResource: com.melderio.cyvonex.engine.study_home.model.MediaResource, seriesCategoryId: Int)
    }

    /** 0 = video, 1 = audio */
    private var mediaType = 0

    fun setMediaType(type: Int) {
        mediaType = type
    }

    /**
     * The presenter hands the same list each time; ListAdapter skips diffing when handed the same
     * list instance, so a copy makes a load-more or a category switch refresh the rows.
     */
    override fun submitList(list: List<MediaListItem>?) {
        super.submitList(list?.let { ArrayList(it) })
    }

    /**
     * A TypeCategory item becomes a title row; every other item, meaning TypeMediaResource,
     * becomes a resource row.
     */
    override fun getItemViewType(position: Int): Int =
        if (getItem(position) is MediaListItem.TypeCategory) MediaListItem.VIEW_TYPE_TITLE else MediaListItem.VIEW_TYPE_RESOURCE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == MediaListItem.VIEW_TYPE_TITLE) {
            MediaTitleViewHolder(inflater.inflate(R.layout.vkg_study_home_item_media_section_title, parent, false))
        } else {
            // A subclass may swap resourceLayout, but the layout must still contain iv_cover and
            // tv_name, since MediaResourceViewHolder looks them up into non-null fields.
            MediaResourceViewHolder(inflater.inflate(resourceLayout, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is MediaListItem.TypeCategory -> (holder as MediaTitleViewHolder).bind(item)
            is MediaListItem.TypeMediaResource -> (holder as MediaResourceViewHolder).bind(item) {
                // mediaType is read at tap time, not at bind time, so changing it also affects
                // rows already on screen.
                if (mediaType == 1) listener.onAudioClick(it.resource, it.seriesCategoryId)
                else listener.onVideoClick(it.resource, it.seriesCategoryId)
            }
        }
    }
}
