package com.melderio.cyvonex.engine.book.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melderio.cyvonex.engine.account.AccountManager
import com.melderio.cyvonex.engine.book.adapter.BookCourseAdapter
import com.melderio.cyvonex.engine.book.adapter.CourseListItem
import com.melderio.cyvonex.engine.book.data.bean.CourseCardDetailBean
import com.melderio.cyvonex.engine.book.utils.navigationToBookPage

/**
 * The packages of a course card under their group headers; "Book" opens the booking page. The
 * defaults give the no-argument constructor the system recreates it with, showing an empty list.
 */
class BookSelectCourseFragment(private val courseList: List<CourseListItem> = emptyList()) : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val adapter = BookCourseAdapter(object : BookCourseAdapter.OnBookClickListener {
            override fun onBookClicked(course: CourseCardDetailBean.Data.CoursePackageMobileListDTO) {
                navigationToBookPage(course, AccountManager.getInstance().latestStudentId)
                dismiss()
            }
        })
        adapter.submitList(courseList)
        return RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            this.adapter = adapter
        }
    }
}
