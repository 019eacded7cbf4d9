package com.melderio.cyvonex.engine.course_detail.bean

/** Detail of one lesson: the lesson itself plus its introduction. */
class CourseDetailBean(
    var lesson: CourseBean? = null,
    var introduction: String? = null
)
