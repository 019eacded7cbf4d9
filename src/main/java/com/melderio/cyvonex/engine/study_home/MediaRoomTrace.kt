/*
 * Writes media room analytics events as debug log lines under one tag, each line being the event
 * name followed by its values separated by spaces.
 */
package com.melderio.cyvonex.engine.study_home

import com.melderio.cyvonex.engine.utils.VLog

/** Analytics events of the media room (logged). */
object MediaRoomTrace {
    private const val TAG = "MediaRoomTrace"

    fun traceMediaRoomEnter(tab: String) = VLog.d(TAG, "media_room_enter $tab")

    fun traceClickVideoPlay(id: Int, seriesCategoryId: Int, sectionCategoryId: Int?) =
        VLog.d(TAG, "media_room_video_play $id $seriesCategoryId $sectionCategoryId")

    fun traceClickAudioPlay(id: Int, seriesCategoryId: Int, sectionCategoryId: Int?) =
        VLog.d(TAG, "media_room_audio_play $id $seriesCategoryId $sectionCategoryId")

    fun traceClickVideoClose(videoId: Int, seriesCategoryId: Int, sectionCategoryId: Int, duration: Long, currentPosition: Long) =
        VLog.d(TAG, "media_room_video_close $videoId $seriesCategoryId $sectionCategoryId $duration $currentPosition")
}
