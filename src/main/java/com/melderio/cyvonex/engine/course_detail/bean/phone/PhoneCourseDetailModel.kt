package com.melderio.cyvonex.engine.course_detail.bean.phone

/** The phone detail page of one scheduled class: lesson, teacher comment, secondary (homework) parts, introduction. */
class PhoneCourseDetailModel(
    var classScheduleCode: String? = null,
    var lessonNumber: String? = null,
    var lessonTopic: String? = null,
    var teacherName: String? = null,
    var scheduleTime: Long = 0,
    var comment: String? = null,
    var commentStars: Int = 0,
    var secondaryList: List<String>? = null,
    var introduction: String? = null
)
