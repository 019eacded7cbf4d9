package com.melderio.cyvonex.engine.course_detail.bean

/** A resource of a lesson (preview, homework ...); status "LOCK", "UNDONE" or "DONE". */
data class CourseResourceModel(
    var name: String? = null,
    var status: String? = null,
    var icon: String? = null,
    var type: String = ""
)
