/*
 * Each constant's type string equals its own name, so either can stand for the other.
 */
package com.melderio.cyvonex.engine.business.study.time

/** Kinds of study time a card can start. */
enum class StudyResourceType(val type: String) {
    ENTER_CLASS_ROOM("ENTER_CLASS_ROOM"),
    REPLAY("REPLAY")
}
