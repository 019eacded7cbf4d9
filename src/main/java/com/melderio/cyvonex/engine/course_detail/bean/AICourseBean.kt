/*
 * A mutable holder for one AI lesson card, with a default for every field so it can be created
 * empty and filled in later. StatusEnum pairs four names with int values, from INVALID 0 to
 * COMPLETE 3, which is the same type as the status field.
 */
package com.melderio.cyvonex.engine.course_detail.bean

/** One AI lesson card. */
class AICourseBean(
    var packageShowName: String? = null,
    var coverImageUrl: String? = null,
    var lessonSubject: String? = null,
    var level: String? = null,
    var lesson: String? = null,
    var resourceList: List<CourseResourceModel>? = null,
    var status: Int = 0,
    var classId: Long = 0,
    var courseId: Long = 0,
    var lessonId: Long = 0,
    var studentId: Long = 0,
    var lessonNumber: String = "",
    var lessonTopic: String = "",
    var teacherAvatar: String = "",
    var teacherName: String = "",
    var homeworkUrl: String = "",
    var lessonSN: String = ""
) {
    enum class StatusEnum(val value: Int) { INVALID(0), LOCK(1), UNLOCK(2), COMPLETE(3) }
}
