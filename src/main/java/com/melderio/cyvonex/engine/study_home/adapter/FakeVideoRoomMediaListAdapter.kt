/*
 * Reuses the media room list with only the resource row layout swapped. Its listener interface
 * adds nothing, so one listener serves both lists.
 */
package com.melderio.cyvonex.engine.study_home.adapter

import com.melderio.cyvonex.engine.study_home.R

/** The guest media list: the media room list with the guest home's larger resource rows. */
class FakeVideoRoomMediaListAdapter(listener: OnItemClickListener) :
    VideoRoomMediaListAdapter(listener, R.layout.vkg_study_fake_home_item_media_resource) {

    interface OnItemClickListener : VideoRoomMediaListAdapter.OnItemClickListener
}
