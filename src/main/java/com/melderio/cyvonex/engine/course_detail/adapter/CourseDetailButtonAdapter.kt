/*
 * Lists course resources as text buttons that pass the tapped model to one OnItemClickListener.
 * ListAdapter holds the list and uses DiffCallback to diff updates. Each bind sets the label,
 * enables or disables the button by status and applies the font.
 */
package com.melderio.cyvonex.engine.course_detail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.melderio.cyvonex.engine.course_detail.R
import com.melderio.cyvonex.engine.course_detail.bean.CourseResourceModel
import com.melderio.cyvonex.engine.utils.font.ChangeFontUtil
import com.melderio.cyvonex.engine.utils.font.FontType
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class CourseDetailButtonAdapter : ListAdapter<CourseResourceModel, CourseDetailButtonAdapter.ButtonViewHolder>(DiffCallback()) {

    fun interface OnItemClickListener {
        fun onItemClick(model: CourseResourceModel)
    }

    private var listener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    override fun onBindViewHolder(holder: ButtonViewHolder, position: Int) {
        val data = getItem(position)
        // Status LOCK disables both the row and the label. A disabled view does not fire its click
        // listener on touch, so locked items are kept from the listener here rather than by a
        // status check inside it.
        holder.itemView.isEnabled = data.status != "LOCK"
        holder.textView.text = data.name
        holder.textView.isEnabled = data.status != "LOCK"
        holder.textView.setOnClickListener {
            listener?.onItemClick(data)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // The font is reapplied on every bind, so recycled views also get the ROBOTO medium face.
        ChangeFontUtil.getInstance().setViewFont(holder.textView, FontType.ROBOTO.typeName, ChangeFontUtil.getInstance().mediumType)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ButtonViewHolder {
        return ButtonViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.course_detail_button_layout, parent, false))
    }

    class ButtonViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        val textView: TextView = itemView.findViewById(R.id.tv_title)
    }

    /**
     * Identity uses full equals, while contents compare names only. DiffUtil asks about contents
     * only for pairs that already passed the identity check.
     */
    class DiffCallback : DiffUtil.ItemCallback<CourseResourceModel>() {
        override fun areItemsTheSame(oldItem: CourseResourceModel, newItem: CourseResourceModel): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: CourseResourceModel, newItem: CourseResourceModel): Boolean {
            return oldItem.name == newItem.name
        }

    }

}
