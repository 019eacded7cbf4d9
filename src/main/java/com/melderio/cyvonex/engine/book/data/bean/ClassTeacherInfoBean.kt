/*
 * Models a response whose nullable payload holds one staff contact: name, mobile, a numeric staff
 * type and QR values.
 */
package com.melderio.cyvonex.engine.book.data.bean

import androidx.annotation.Keep

@Keep
data class ClassTeacherInfoBean(
    val data: ClassTeacherInfo? = null
) : BaseBeanKt() {

    @Keep
    class ClassTeacherInfo {
        var name: String? = null
        var mobile: String? = null
        var staffType: Int = 0
        var qrText: String? = null
        var qrCode: String? = null
    }
}
