/*
 * Builds the phone course detail screen as a short list of sections from one
 * PhoneCourseDetailModel. Nothing shows until setData supplies the model. getItemCount then fills
 * a type table, and getItemViewType reads sections from it in key order. onCreateViewHolder
 * inflates the matching section layout, and onBindViewHolder passes the whole model to that
 * section's holder. The comment and secondary sections appear only when isCompleted is true.
 */
package com.melderio.cyvonex.engine.course_detail.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.melderio.cyvonex.engine.course_detail.R
import com.melderio.cyvonex.engine.course_detail.bean.phone.PhoneCourseDetailModel
import com.melderio.cyvonex.engine.course_detail.viewholder.CommentViewHolder
import com.melderio.cyvonex.engine.course_detail.viewholder.CourseInfoViewHolder
import com.melderio.cyvonex.engine.course_detail.viewholder.CourseIntroViewHolder
import com.melderio.cyvonex.engine.course_detail.viewholder.SecondaryViewHolder

class PhoneDetailAdapter(
    val mContext: Context,
    private val isCompleted: Boolean = false, // 是否完课
    private val fragmentManager: FragmentManager
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Keyed and valued by view type. SparseIntArray keeps its keys sorted, so valueAt(position)
     * yields sections in ascending type order. Entries are added only in getItemCount and never
     * removed.
     */
    private val mTypeMap = SparseIntArray(20) //类型数据缓存
    private var data: PhoneCourseDetailModel? = null

    override fun getItemCount(): Int {
        //需要判断是否已经获取课程数据，否则不创建
        if (data == null)
            return 0
        mTypeMap.put(COURSEINFO, COURSEINFO)
        // Without completion the map is {1, 4} and 2 is returned, so position 0 is course info and
        // position 1 is the intro. With completion it returns 4, which covers all four sections.
        var count = 1
        if (isCompleted) {
            mTypeMap.put(COMMENT, COMMENT)
            mTypeMap.put(SECONDARY, SECONDARY)
            count = 3
        }
        mTypeMap.put(COURSEINTRO, COURSEINTRO)
        return count + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position < mTypeMap.size()) {
            mTypeMap.valueAt(position)
        } else {
            // Used for positions past the map. Such positions get an empty placeholder view and
            // are never bound.
            LOADING
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The local copy lets the nullable property be smart-cast; without data no holder is
        // bound.
        val data = data
        if (data == null) return
        data.let {
            when (holder.itemViewType) {
                COURSEINFO -> (holder as CourseInfoViewHolder).bindData(it)
                COMMENT -> (holder as CommentViewHolder).bindData(it)
                SECONDARY -> (holder as SecondaryViewHolder).bindData(it)
                COURSEINTRO -> (holder as CourseIntroViewHolder).bindData(it)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            COURSEINFO -> {
                val itemView =
                    LayoutInflater.from(mContext).inflate(R.layout.course_detail_subitems, parent, false)
                CourseInfoViewHolder(mContext, itemView)
            }
            COMMENT -> {
                val itemView =
                    LayoutInflater.from(mContext).inflate(R.layout.comment_layer_subitems, parent, false)
                CommentViewHolder(mContext, itemView)
            }
            SECONDARY -> {
                val itemView =
                    LayoutInflater.from(mContext).inflate(R.layout.secondary_subitems, parent, false)
                SecondaryViewHolder(mContext, itemView, fragmentManager)
            }
            COURSEINTRO -> {
                val itemView =
                    LayoutInflater.from(mContext).inflate(R.layout.course_introduction_layer, parent, false)
                CourseIntroViewHolder(mContext, itemView)
            }
            else -> object : RecyclerView.ViewHolder(View(mContext)) {}
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: PhoneCourseDetailModel) {
        this.data = data
        // The whole list is refreshed because the section count and every section's content come
        // from the new model.
        notifyDataSetChanged()
    }

    companion object {
        private const val LOADING = -1
        private const val COURSEINFO = 1
        private const val COMMENT = 2
        private const val SECONDARY = 3
        private const val COURSEINTRO = 4
    }

}
