package com.melderio.cyvonex.engine.mine.dto

/** The child's class teacher as the customer contact: phone and WeChat mini-program. */
data class ClassTeacherInfoResp(
    val teacherName: String? = null,
    val teacherTel: String? = null,
    val miniProgramAppId: String? = null,
    val miniProgramPath: String? = null
)
