/*
 * Combines a status code, success flag and error text with nullable parts from other beans' nested
 * classes; isSuccess has no default, so every caller must pass it.
 */
package com.melderio.cyvonex.engine.book.data.bean

import androidx.annotation.Keep

@Keep
data class BookHomeBean (
    var code : Int = 0,
    var isSuccess: Boolean,
    var errorMsg: String? = "",
    var userCategory: Int? = 0,
    var family: InventoryByUserBean.FamilyBean? = null,
    var student: InventoryByUserBean.FamilyBean? = null,
    var levelInfo: InventoryByUserBean.LevelInfoBean? = null,
    var recentStudiesList: List<RecentlyStudiedCoursesBean.StudiedCoursesBean>? = null,
    var allCourses: AllCoursesBean.AllCourses? = null,
    var classTeacherInfo: ClassTeacherInfoBean.ClassTeacherInfo? = null,
    var autoSchedClass: Boolean? = false
)
