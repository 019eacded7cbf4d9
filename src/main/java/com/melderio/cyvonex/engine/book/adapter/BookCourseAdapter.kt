/*
 * Shows a sectioned course list built from one list of CourseListItem entries, some of them group
 * headers and some courses. getItemViewType maps each variant to a view type constant.
 * onCreateViewHolder builds the matching holder through its factory, and onBindViewHolder casts
 * the item back to that variant and binds it. A header draws its group name under a line in the
 * app primary color. A course row shows the package name and a book button, tinted and outlined in
 * the primary color, whose taps go to the listener passed in.
 */
package com.melderio.cyvonex.engine.book.adapter

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.melderio.cyvonex.engine.book.R
import com.melderio.cyvonex.engine.book.data.bean.CourseCardDetailBean
import com.melderio.cyvonex.engine.commonui.config.CommonUIConfig
import com.melderio.cyvonex.engine.utils.AppHelper
import com.melderio.cyvonex.engine.utils.DisplayUtil

class BookCourseAdapter(
    private val bookClickListener: OnBookClickListener
) : ListAdapter<CourseListItem, RecyclerView.ViewHolder>(CourseListItemDiffCallback()) {

    companion object {
        const val ITEM_VIEW_TYPE_HEADER = 0
        const val ITEM_VIEW_TYPE_COURSE = 1
    }

    /**
     * This when has no else, which compiles only if these two are the only CourseListItem
     * subtypes. A new subtype would force an update here.
     */
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is CourseListItem.TypeHeader -> ITEM_VIEW_TYPE_HEADER
        is CourseListItem.TypeCourse -> ITEM_VIEW_TYPE_COURSE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder's class picks the cast. It matches the item because both come from
        // getItemViewType for the same position.
        when (holder) {
            is HeaderViewHolder -> {
                val item = getItem(position) as CourseListItem.TypeHeader
                holder.bind(item.headerData)
            }
            is CourseViewHolder -> {
                val item = getItem(position) as CourseListItem.TypeCourse
                holder.bind(item.course)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_VIEW_TYPE_HEADER -> HeaderViewHolder.from(parent)
            // Both holders are inflated with attachToRoot false, since RecyclerView attaches item
            // views itself.
            ITEM_VIEW_TYPE_COURSE -> CourseViewHolder.from(parent, bookClickListener)
            else -> throw IllegalArgumentException("Unknown viewType $viewType")
        }
    }

    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val lineView: View = view.findViewById(R.id.line)
        private val titleView: TextView = view.findViewById(R.id.tv_header)
        fun bind(item: CourseCardDetailBean.Data.CoursePackageGroupListDTO) {
            val appPrimaryColor = CommonUIConfig.getAppPrimaryColor()
            lineView.setBackgroundColor(appPrimaryColor)
            titleView.text = item.courseGroupName
        }

        companion object {
            fun from(parent: ViewGroup): HeaderViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val view = layoutInflater.inflate(R.layout.book_course_header_item, parent, false)
                return HeaderViewHolder(view)
            }
        }
    }

    class CourseViewHolder(view: View, private val listener: OnBookClickListener) : RecyclerView.ViewHolder(view) {
        private val titleView: TextView = view.findViewById(R.id.tv_title)
        private val bookBtn: AppCompatTextView = view.findViewById(R.id.btn_book)

        fun bind(course: CourseCardDetailBean.Data.CoursePackageMobileListDTO) {
            titleView.text = course.packageShowName
            // Uses the application context instead of the view's own context to load the drawable
            // and convert dp to pixels.
            val context = AppHelper.getAppContext()
            val appPrimaryColor = CommonUIConfig.getAppPrimaryColor()
            bookBtn.setTextColor(appPrimaryColor)
            // The cast assumes this shape resource inflates to a GradientDrawable. Any other
            // drawable type would throw ClassCastException.
            val drawable = ContextCompat.getDrawable(context, R.drawable.shape_stroke_solid_trans_radius_8) as GradientDrawable
            drawable.setStroke(DisplayUtil.dip2px(context, 1f), appPrimaryColor)
            bookBtn.background = drawable
            // The click listener is replaced on every bind, so a recycled row reports the course
            // it now shows.
            bookBtn.setOnClickListener {
                listener.onBookClicked(course)
            }
        }

        companion object {
            fun from(parent: ViewGroup, listener: OnBookClickListener): CourseViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val view = layoutInflater.inflate(R.layout.book_course_item, parent, false)
                return CourseViewHolder(view, listener)
            }
        }
    }

    interface OnBookClickListener {
        fun onBookClicked(course: CourseCardDetailBean.Data.CoursePackageMobileListDTO)
    }
}
