/*
 * One page of study videos, with the page count and the current page number.
 */
package com.melderio.cyvonex.engine.business.bean

class StudyVideoListResponse(
    val records: List<StudyVideoItem>? = null,
    val pages: Int = 0,
    val current: Int = 0
)
