/*
 * Models the picker's mixed list as two kinds of row, with DiffUtil callbacks for the course rows
 * and for the children.
 */
package com.melderio.cyvonex.engine.book.adapter

import androidx.recyclerview.widget.DiffUtil
import com.melderio.cyvonex.engine.book.data.bean.ChildListBean
import com.melderio.cyvonex.engine.book.data.bean.CourseCardDetailBean

/** Rows of the course picker: a group header or a course package. */
sealed class CourseListItem {
    data class TypeHeader(val headerData: CourseCardDetailBean.Data.CoursePackageGroupListDTO) : CourseListItem()
    data class TypeCourse(val course: CourseCardDetailBean.Data.CoursePackageMobileListDTO) : CourseListItem()
}

class CourseListItemDiffCallback : DiffUtil.ItemCallback<CourseListItem>() {
    /**
     * A row counts as the same item only when it is the same instance; its contents compare by
     * data-class equality of the wrapped bean.
     */
    override fun areItemsTheSame(oldItem: CourseListItem, newItem: CourseListItem) = oldItem === newItem
    override fun areContentsTheSame(oldItem: CourseListItem, newItem: CourseListItem) = oldItem == newItem
}

class ChildDiffCallback : DiffUtil.ItemCallback<ChildListBean.Student>() {
    /**
     * Students match by id, and their contents count as unchanged only when both are the same
     * instance.
     */
    override fun areItemsTheSame(oldItem: ChildListBean.Student, newItem: ChildListBean.Student) = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: ChildListBean.Student, newItem: ChildListBean.Student) = oldItem === newItem
}
