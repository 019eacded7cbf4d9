package com.melderio.cyvonex.engine.business.bean

/** One child's learning summary on the parent home (header avatar/name, course and progress). */
data class LearningInfo(
    val studentId: Long = 0,
    val avatar: String? = null,
    val englishName: String? = null,
    val courseName: String? = null,
    val finishedCount: Int = 0
)
