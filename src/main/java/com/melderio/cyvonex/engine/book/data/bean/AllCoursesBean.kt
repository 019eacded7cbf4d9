/*
 * Groups courses into four nullable lists that all share the recently-studied course item type,
 * and @Keep stops R8 or ProGuard from removing or renaming them.
 */
package com.melderio.cyvonex.engine.book.data.bean

import androidx.annotation.Keep

@Keep
data class AllCoursesBean(
    val data: AllCourses? = null,
) : BaseBeanKt() {

    @Keep
    class AllCourses {
        var examinationList: List<RecentlyStudiedCoursesBean.StudiedCoursesBean>? = null
        var majorList: List<RecentlyStudiedCoursesBean.StudiedCoursesBean>? = null
        var otherList: List<RecentlyStudiedCoursesBean.StudiedCoursesBean>? = null
        var specialTypeList: List<RecentlyStudiedCoursesBean.StudiedCoursesBean>? = null
    }
}
