/*
 * Callback contract for a view that receives booking-screen results: child lists, book data, class
 * teacher info, the current child, course card lists and details, and the auto-book switch state.
 * Only the child-list and book loads have a separate failure callback.
 */
package com.melderio.cyvonex.engine.book.inter

import com.melderio.cyvonex.engine.base.mvp.MVPBaseInter
import com.melderio.cyvonex.engine.book.adapter.CourseListItem
import com.melderio.cyvonex.engine.book.data.bean.BookHomeModel
import com.melderio.cyvonex.engine.book.data.bean.ChildListBean
import com.melderio.cyvonex.engine.book.data.bean.ClassTeacherInfoBean
import com.melderio.cyvonex.engine.book.data.bean.CourseCardDetailBean

interface BookInter : MVPBaseInter {
    /**
     * The list may be null, so implementers must handle a null as well as an empty result.
     */
    fun onGetChildListSuccess(students: List<ChildListBean.Student>?)
    fun onGetChildListFailed(msg: String)

    fun onBookLoaded(bookInfo: List<BookHomeModel>?)
    /**
     * Unlike onGetChildListFailed, the message here may be null.
     */
    fun onBookLoadFailed(msg: String?)

    fun onGetClassTeacherInfo(teacherInfo: ClassTeacherInfoBean.ClassTeacherInfo)

    fun onGetCurrentChildren(item: ChildListBean.Student)

    fun onGetCourseCardDetail(courseList: List<CourseListItem>)

    fun onGetCourseCardDetailPage(item: CourseCardDetailBean.Data.CoursePackageMobileListDTO)

    fun onChangeBookSwitch(autoBook: Boolean)

}
