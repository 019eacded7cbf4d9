/*
 * Holds the plain data classes for study home and media room responses. Most fields are nullable
 * or defaulted, so a response that lacks them still builds.
 */
package com.melderio.cyvonex.engine.study_home.model

import com.melderio.cyvonex.engine.course_detail.bean.AICourseBean
import com.melderio.cyvonex.engine.course_detail.bean.CourseBean

/** A bottom tab of the home; tabCode names the page it opens. */
data class TabData(
    val tabName: String? = null,
    val iconChecked: String? = null,
    val iconUnChecked: String? = null,
    val tabCode: String? = null
)

/** An extend-learning card of a tab; link is the route or web page it opens. */
data class TabItemData(
    val icon: String? = null,
    val name: String? = null,
    val itemCode: String? = null,
    val link: String? = null
)

data class SubjectData(val subjectCode: String? = null, val subjectName: String? = null)

/**
 * This is the combined result handed to onGetHomeDataSuccess. Any list may be null, and
 * StudyHomeFragment skips a null list.
 */
data class StudyHomeData(
    val success: Boolean,
    val hasDino: Boolean,
    val subjects: ArrayList<SubjectData>?,
    val booked: ArrayList<CourseBean>?,
    val history: ArrayList<CourseBean>?,
    val ai: ArrayList<AICourseBean>?
)

/**
 * Serves both as a category entry and as a section title inside MediaListItem.TypeCategory.
 */
data class VideoListCategory(val id: Int = 0, val categoryName: String = "")

data class MediaResource(
    val id: Int = 0,
    val categoryId: Int? = null,
    val name: String? = null,
    val resourceUrl: String? = null,
    val cover: String? = null
)

/** One page of a media category; nextIndex is null on the last page. */
data class MediaListData(
    val categoryGroups: List<VideoListCategory>? = null,
    val resources: List<MediaResource>? = null,
    val nextIndex: Int? = null
)
