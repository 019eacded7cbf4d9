/*
 * Shows course resources as cards with an icon, a title, a status mark and connector lines above
 * and below. ListAdapter holds the list and diffs updates with TaskDiff. Each bind sets every view
 * from its CourseResourceModel, and chooses the connector lines from the item's place in the list.
 * Taps reach the callback from setItemClickListener only for items that are not locked.
 */
package com.melderio.cyvonex.engine.course_detail.adapter

import com.bumptech.glide.Glide

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.melderio.cyvonex.engine.course_detail.R
import com.melderio.cyvonex.engine.course_detail.bean.CourseResourceModel
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class CourseCardResourceAdapter : ListAdapter<CourseResourceModel, CourseCardResourceAdapter.VH>(TaskDiff()) {

    /**
     * Single receiver for taps on unlocked items; while null, taps are only tracked.
     */
    private var itemClickListener: ((CourseResourceModel) -> Unit)? = null

    fun setItemClickListener(itemClickListener: ((CourseResourceModel) -> Unit)?) {
        this.itemClickListener = itemClickListener
    }

    class VH(rootView: View) : RecyclerView.ViewHolder(rootView) {
        val iconView: ImageView = itemView.findViewById(R.id.iv_item_icon)
        val titleView: TextView = itemView.findViewById(R.id.tv_item_title)
        val statusView: ImageView = itemView.findViewById(R.id.iv_item_select)
        val upLineView: View = itemView.findViewById(R.id.iv_item_right_up_line)
        val downLineView: View = itemView.findViewById(R.id.iv_item_right_down_line)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(LayoutInflater.from(parent.context).inflate(R.layout.course_detail_card_task_item, parent, false))
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val data = getItem(position)
        // The same drawable shows while data.icon loads and when it fails to load.
        Glide.with(holder.iconView)
            .load(data.icon)
            .error(R.drawable.course_detail_icon_teacher_materials)
            .placeholder(R.drawable.course_detail_icon_teacher_materials)
            .into(holder.iconView)

        holder.titleView.text = data.name
        // Only the exact status string LOCK greys the title; any other value leaves it enabled.
        holder.titleView.isEnabled = data.status != "LOCK"

        when (data.status) {
            "LOCK" -> holder.statusView.setImageResource(R.drawable.course_detail_ic_task_lock)
            "UNDONE" -> holder.statusView.setImageResource(R.drawable.course_detail_ic_task_uncompleted)
            "DONE" -> holder.statusView.setImageResource(R.drawable.course_detail_ic_task_completed)
        }

        // The first card hides its upper line, the last hides its lower one, and a lone card hides
        // both. With 3 items, position 0 shows only the down line, 1 shows both and 2 shows only
        // the up line.
        if (position == 0) {
            holder.upLineView.visibility = View.GONE
            holder.downLineView.visibility = if (itemCount == 1) View.GONE else View.VISIBLE
        } else if (position == itemCount - 1) {
            holder.upLineView.visibility = View.VISIBLE
            holder.downLineView.visibility = View.GONE
        } else {
            holder.upLineView.visibility = View.VISIBLE
            holder.downLineView.visibility = View.VISIBLE
        }

        // Locked items are tracked but never reach itemClickListener. The handler keeps the model
        // captured at this bind.
        holder.itemView.setOnClickListener {
            if (data.status == "LOCK") {
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }
            itemClickListener?.invoke(data)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * Both checks use equals, so any changed field makes DiffUtil treat the pair as a removal plus
     * an insertion rather than an update.
     */
    class TaskDiff : DiffUtil.ItemCallback<CourseResourceModel>() {
        override fun areItemsTheSame(oldItem: CourseResourceModel, newItem: CourseResourceModel): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: CourseResourceModel, newItem: CourseResourceModel): Boolean {
            return oldItem == newItem
        }
    }

}
