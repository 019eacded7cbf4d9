/*
 * Shows one item per LearningInfo with its course name and finished-lesson count; updateInfoList
 * replaces the whole content and redraws it.
 */
package com.melderio.cyvonex.engine.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melderio.cyvonex.engine.business.bean.LearningInfo
import com.melderio.cyvonex.engine.home.R

/** One card per child: course and finished lessons. */
class LearningInfoAdapter : RecyclerView.Adapter<LearningInfoAdapter.InfoVH>() {

    private val infoList = mutableListOf<LearningInfo>()

    /**
     * The entries are copied into the adapter's own list, so later changes to the caller's list
     * have no effect until the next call. A null list clears every card.
     */
    fun updateInfoList(list: List<LearningInfo>?) {
        infoList.clear()
        list?.let { infoList.addAll(it) }
        notifyDataSetChanged()
    }

    override fun getItemCount() = infoList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        InfoVH(LayoutInflater.from(parent.context).inflate(R.layout.vkg_phone_home_learning_info_item, parent, false))

    override fun onBindViewHolder(holder: InfoVH, position: Int) {
        val info = infoList[position]
        holder.courseView.text = info.courseName
        // The count is shown as its decimal text.
        holder.countView.text = info.finishedCount.toString()
    }

    class InfoVH(view: android.view.View) : RecyclerView.ViewHolder(view) {
        val courseView: TextView = view.findViewById(R.id.tv_course_name)
        val countView: TextView = view.findViewById(R.id.tv_finished_count)
    }
}
