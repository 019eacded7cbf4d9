/*
 * One study video with its cover and tag; Serializable, so it can travel in an Intent or a Bundle.
 */
package com.melderio.cyvonex.engine.business.bean

import java.io.Serializable

data class StudyVideoItem(
    val sectionId: String? = null,
    val englishName: String? = null,
    val defaultName: String? = null,
    val picUrl: String? = null,
    /** 1 = landscape cover, else portrait */
    val picUrlDirection: Int = 0,
    val videoUrl: String? = null,
    val tagName: String? = null,
    val tagDefaultName: String? = null
) : Serializable
