/*
 * A course card's packages and their groups, parsed from JSON; CourseListItem wraps these DTOs as
 * picker rows.
 */
package com.melderio.cyvonex.engine.book.data.bean

import androidx.annotation.Keep

@Keep
data class CourseCardDetailBean(
    val data: Data? = null
) : BaseBeanKt() {

    @Keep
    class Data {
        /**
         * Either list may be null when the response leaves it out.
         */
        var coursePackageMobileList: List<CoursePackageMobileListDTO>? = null
        var coursePackageGroupList: List<CoursePackageGroupListDTO>? = null

        @Keep
        class CoursePackageMobileListDTO {
            var courseId: Long = 0
            var packageShowName: String? = null
            var packageGroupCode: String? = null
            var courseType: String? = null
            var sequenceType: Int = 0
        }

        @Keep
        class CoursePackageGroupListDTO {
            var groupCode: String? = null
            var groupName: String? = null
            var courseGroupName: String? = null
        }
    }
}
