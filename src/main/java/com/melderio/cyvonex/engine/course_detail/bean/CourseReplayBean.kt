package com.melderio.cyvonex.engine.course_detail.bean

/** Where the replay of a finished class is played from. */
class CourseReplayBean(
    var code: String? = null,
    var replayUrl: String? = null
)
