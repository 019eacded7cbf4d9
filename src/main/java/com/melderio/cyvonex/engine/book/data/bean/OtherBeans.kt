/*
 * Each class is the BaseBeanKt envelope plus an untyped data field. As data classes they compare
 * by data alone, because code, msg and localMsg live in the superclass and are not part of
 * equality.
 */
package com.melderio.cyvonex.engine.book.data.bean

import androidx.annotation.Keep

// Responses of BookPhoneService.getUserCategory and of BookService, whose consumers read no field
// of data: data is kept as parsed JSON.

@Keep
data class UserCategoryBean(val data: Any? = null) : BaseBeanKt()

@Keep
data class ClassHourBean(val data: Any? = null) : BaseBeanKt()

@Keep
data class ClassInfoResp(val data: Any? = null) : BaseBeanKt()

@Keep
data class CourseCardBean(val data: Any? = null) : BaseBeanKt()

@Keep
data class CourseSubjectBean(val data: Any? = null) : BaseBeanKt()
