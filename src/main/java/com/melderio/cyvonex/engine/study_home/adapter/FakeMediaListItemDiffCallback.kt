/*
 * Compares MediaListItem entries by equality for identity and contents alike, so DiffUtil treats a
 * changed item as a removal followed by an insertion.
 */
package com.melderio.cyvonex.engine.study_home.adapter

import androidx.recyclerview.widget.DiffUtil

internal class FakeMediaListItemDiffCallback : DiffUtil.ItemCallback<MediaListItem>() {

    override fun areItemsTheSame(oldItem: MediaListItem, newItem: MediaListItem): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: MediaListItem, newItem: MediaListItem): Boolean {
        return oldItem == newItem
    }

}
