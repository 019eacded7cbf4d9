package com.melderio.cyvonex.engine.course_detail.bean

/** Body of the resource status update. */
class UpdateResourceStatusReq(
    val studentId: Long,
    val lessonId: Long,
    val type: String?,
    val time: Long,
    val scheduleId: Long,
    val status: String?
)
