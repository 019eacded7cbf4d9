/*
 * Shows avatar items in a RecyclerView and marks at most one of them as checked, by matching its
 * image URL. ListAdapter diffs new lists with DIFF_CALLBACK. setCheckedUrl records the selection
 * and rebinds only the rows that gain or lose the mark. onBindViewHolder passes each row's checked
 * flag to the holder.
 */
package com.melderio.cyvonex.engine.children.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.melderio.cyvonex.engine.children.dto.ChildAvatarsResp
import com.melderio.cyvonex.engine.children.viewholders.ChildrenAvatarHolder

class ChildrenAvatarAdapter(private val listener: ChildrenAvatarHolder.OnAvatarClickListener)
    : ListAdapter<ChildAvatarsResp.Avatars, ChildrenAvatarHolder>(DIFF_CALLBACK) {

    /**
     * Null means no row is checked; it is compared with each item's imgUrl.
     */
    private var checkedUrl: String? = null

    companion object {
        val DIFF_CALLBACK: DiffUtil.ItemCallback<ChildAvatarsResp.Avatars> =
            object : DiffUtil.ItemCallback<ChildAvatarsResp.Avatars>() {
                override fun areItemsTheSame(
                    oldItem: ChildAvatarsResp.Avatars,
                    newItem: ChildAvatarsResp.Avatars
                ): Boolean {
                    // Identity uses the same full equality as the contents check, so a changed
                    // item is diffed as a removal plus an insertion.
                    return oldItem == newItem
                }

                override fun areContentsTheSame(
                    oldItem: ChildAvatarsResp.Avatars,
                    newItem: ChildAvatarsResp.Avatars
                ): Boolean {
                    return oldItem == newItem
                }
            }
    }

    fun setCheckedUrl(url: String) {
        // Setting the same URL again does nothing.
        if (checkedUrl == url) return
        // The old index must be found before checkedUrl is replaced. Example: with rows [a, b, c],
        // a checked, and setCheckedUrl(c), oldIndex is 0 and newIndex is 2, so only rows 0 and 2
        // are rebound. Only the first row with a matching URL is found.
        val oldIndex: Int = currentList.indexOfFirst { it.imgUrl == checkedUrl }
        checkedUrl = url
        val newIndex: Int = currentList.indexOfFirst { it.imgUrl == checkedUrl }
        if (oldIndex >= 0) notifyItemChanged(oldIndex)
        if (newIndex >= 0) notifyItemChanged(newIndex)
    }

    override fun onBindViewHolder(holder: ChildrenAvatarHolder, position: Int) {
        val data = getItem(position)
        // With no selection, no row is checked, even one whose imgUrl is null.
        val checked = checkedUrl != null && checkedUrl == data.imgUrl
        holder.bind(data, checked)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ChildrenAvatarHolder.create(parent, listener)
}
