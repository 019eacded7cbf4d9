package com.melderio.cyvonex.engine.business.bean

/** Where an AI lesson is played: the courseware page for the student. */
class AICourseRoomBean(var roomUrl: String? = null, var lessonId: Long = 0)
