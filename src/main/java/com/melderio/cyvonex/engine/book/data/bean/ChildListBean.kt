/*
 * Models a response whose payload is a nullable list of student records, each a mutable holder
 * whose fields start as null, zero or false. @Keep stops code shrinking from removing or renaming
 * these classes.
 */
package com.melderio.cyvonex.engine.book.data.bean

import androidx.annotation.Keep

@Keep
data class ChildListBean(
    var data: Data? = null
) : BaseBeanKt() {
    @Keep
    class Data {
        var studentList: List<Student>? = null
    }

    @Keep
    class Student {
        var name: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var englishName: String? = null
        var avatar: String? = null
        var id: Long = 0
        var familyId: Long = 0
        var gender: Int = 0
        var education: String? = null
        var birthday: String? = null
        var gradeSource: String? = null
        var countryCode: String? = null
        var grade: String? = null
        var lexileScore: String? = null
            private set
        var isDefaultChild = false
        /**
         * Read-only alias of isDefaultChild, so both names always give the same value.
         */
        val defaultChild: Boolean
            get() = isDefaultChild
        var levelScore: String? = null
            private set
        var lifeCycle: String? = null
    }
}
