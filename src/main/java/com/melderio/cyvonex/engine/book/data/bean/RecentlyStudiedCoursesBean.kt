/*
 * Models a response whose payload is a nullable list of recently studied course cards, each a
 * mutable holder of card, level, booking and schedule fields. A card can nest further cards of the
 * same type through specialList, so the data forms a tree of any depth.
 */
package com.melderio.cyvonex.engine.book.data.bean

import androidx.annotation.Keep

@Keep
data class RecentlyStudiedCoursesBean(
    val data: List<StudiedCoursesBean>? = null
) : BaseBeanKt() {

    @Keep
    class StudiedCoursesBean {
        var subCourseType: Int = 0
        var subCourseTypeName: String? = null
        var cardType: String? = null
        var shortName: String? = null
        var cardShowName: String? = null
        var consumeQuantity: Int = 0
        var cardFormat: Int = 0
        var startLevel: String? = null
        var endLevel: String? = null
        var inventotyType: String? = null
        var cardPic: String? = null
        var courseId: Long = 0
        var bookingUrl: String? = null
        var classType: Int = 0
        /**
         * Times are Longs that default to 0, so an absent time reads as 0.
         */
        var lastStudiedTime: Long = 0
        var lastStudiedLessonName: String? = null
        var nextStudiedTime: Long = 0
        var nextStudiedLessonName: String? = null
        var learnable: Boolean = false
        var cardCode: String? = null
        var cardDetailUrl: String? = null
        var singleConsumeQuantity: Int = 0
        var scheduleTime: Long = 0
        var classDuration: Int = 0
        var specialList: List<StudiedCoursesBean>? = null
    }
}
