/*
 * Plain Kotlin holders for the my-courses requests and rows. Every property has a default, so each
 * class can be built with no arguments, and ids read 0 when absent. MyCourseTypeData and
 * CourseCardData expose @JvmField fields, so Java adapters read fields such as type and data
 * directly, as LessonAdapter does.
 */
package com.melderio.cyvonex.engine.course.bean

import com.melderio.cyvonex.engine.course_detail.bean.AICourseBean
import com.melderio.cyvonex.engine.course_detail.bean.CourseBean

/** A subject (English, Maths ...) of the my-courses tabs; subNameLocal is a string resource id, 0 for none. */
class SubjectBean(var subCode: String = "", var subName: String = "", var subNameLocal: Int = 0)

/** One group of course type cards. */
class MyCourseTypeBean(var cardTypeName: String = "", var cardListVOS: ArrayList<MyCourseTypeCardBean> = ArrayList())

/** classType: 0 AI, 1 1v1, 2 other; cardFormat: 1 orderly (levels and units), else random. */
class MyCourseTypeCardBean(
    var cardShowName: String = "",
    var classTypeImageUrl: String = "",
    var classTypeLabel: String = "",
    var classType: Int = 0,
    var cardPic: String = "",
    var cardCode: String = "",
    var cardFormat: Int = 0
)

/** A row of the my-courses list. */
class MyCourseTypeData {
    @JvmField var type: Int = 0
    @JvmField var myCourseTypeCardBean: MyCourseTypeCardBean? = null
    @JvmField var currentSubject: String? = null
    @JvmField var titleName: String? = null
}

/** A row of the course list: type 0 a lesson card, 1 a locked lesson. */
class CourseCardData(@JvmField var type: Int = 0, @JvmField var data: CourseBean = CourseBean())

/**
 * The level row of the orderly catalogue; bound with levelId as the selected entry.
 */
class CourseOrderlyLevelBean(var levelList: ArrayList<LevelBean> = ArrayList()) {
    class LevelBean(var id: Long = 0, var name: String = "")
}

/**
 * One unit tab. After a level change, the first one's id becomes the selected unit.
 */
class CourseOrderlyUnitBean(var id: Long = 0, var name: String = "")

/**
 * One course package tab; bound with courseId as the selected entry.
 */
class CoursePackageMobileBean(var courseId: Long = 0, var packageShowName: String = "")

/**
 * A named group of course packages; a list of these fills the random mode's tab strip.
 */
class CoursePackageGroupBean(var groupName: String = "", var mobileList: ArrayList<CoursePackageMobileBean> = ArrayList())

/** Orderly course list: the course packages, the selected course/level/unit, and the unit's lessons. */
class MyCourseListBean(
    var courseList: ArrayList<CoursePackageMobileBean> = ArrayList(),
    var courseId: Long = 0,
    var levelId: Long = 0,
    var unitId: Long = 0,
    var lessonList: ArrayList<CourseBean> = ArrayList()
)

/** Random course list: the groups of course packages. */
class MyCourseListHierarchyBean(var groupList: ArrayList<CoursePackageGroupBean> = ArrayList())

class MyAICourseListBean(var lessonList: ArrayList<AICourseBean> = ArrayList())

/**
 * The is-prefixed Kotlin property gives Java the getter isExists and the setter setExists.
 */
class DinoRightsExistsResp(var isExists: Boolean = false)
