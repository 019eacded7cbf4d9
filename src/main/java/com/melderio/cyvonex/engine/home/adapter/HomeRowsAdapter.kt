/*
 * Builds the parent home's header rows from one ParentHomeModel. setModel turns the model into an
 * ordered list of row kinds, each kind doubling as the view type, and binding hands each holder
 * the model or the slice it needs. The rows sit in front of the video adapter in a two-column
 * staggered grid, so every holder is stretched to full span. Setting videoTitle reruns setModel
 * with the current model, so the title row can arrive before or after the model.
 */
package com.melderio.cyvonex.engine.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager.widget.ViewPager
import com.melderio.cyvonex.engine.base.viewholder.BaseViewHolder
import com.melderio.cyvonex.engine.home.R
import com.melderio.cyvonex.engine.home.model.ParentHomeModel
import com.melderio.cyvonex.engine.home.viewholder.AllotVIewHolder
import com.melderio.cyvonex.engine.home.viewholder.DiamondViewHolder
import com.melderio.cyvonex.engine.home.viewholder.FreeBannerHolder
import com.melderio.cyvonex.engine.home.viewholder.LearningInfoListViewHolder
import com.melderio.cyvonex.engine.home.viewholder.OperationViewHolder

/** The parent home's rows above the video list, each shown when the home model has its data. */
class HomeRowsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var model: ParentHomeModel? = null
    /**
     * Row kinds in display order: its size is the item count, and each entry is the view type at
     * that position.
     */
    private val rows = mutableListOf<Int>()
    var videoTitle: String? = null
        set(value) {
            field = value
            setModel(model)
        }

    /**
     * Rebuilds rows in a fixed order, adding a kind only when its data is present. Example: a
     * model with banners and an operation, plus a set videoTitle, gives BANNER, OPERATION,
     * VIDEO_TITLE, which is three items. A null model still yields the title row.
     */
    fun setModel(m: ParentHomeModel?) {
        model = m
        rows.clear()
        if (m != null) {
            if (!m.learningInfoList.isNullOrEmpty()) rows.add(LEARNING_INFO)
            if (!m.bannerList.isNullOrEmpty()) rows.add(BANNER)
            if (!m.lessonList.isNullOrEmpty()) rows.add(LESSONS)
            if (!m.diamondList.isNullOrEmpty()) rows.add(DIAMONDS)
            // The allot row needs both the pending purchase and the list of children to pick from.
            if (m.waitAllotBean != null && m.allotList != null) rows.add(ALLOT)
            if (m.freeBanner != null) rows.add(FREE_BANNER)
            if (m.operation != null) rows.add(OPERATION)
        }
        if (videoTitle != null) rows.add(VIDEO_TITLE)
        // Every row is rebound, because the kinds present can change anywhere in the list.
        notifyDataSetChanged()
    }

    override fun getItemCount() = rows.size

    override fun getItemViewType(position: Int) = rows[position]

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        fun inflate(layout: Int): View = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        val holder = when (viewType) {
            LEARNING_INFO -> LearningInfoListViewHolder(inflate(R.layout.vkg_phone_home_viewholder_learning_info))
            BANNER -> BannerHolder(inflate(R.layout.vkg_phone_home_viewholder_banner))
            LESSONS -> LessonsHolder(inflate(R.layout.vkg_phone_home_viewholder_lessons))
            DIAMONDS -> DiamondViewHolder(inflate(R.layout.vkg_phone_home_viewholder_diamond))
            ALLOT -> AllotVIewHolder(inflate(R.layout.vkg_phone_home_viewholder_allot))
            FREE_BANNER -> FreeBannerHolder(inflate(R.layout.vkg_phone_home_viewholder_free_banner))
            OPERATION -> OperationViewHolder(inflate(R.layout.vkg_phone_home_viewholder_operation))
            else -> object : RecyclerView.ViewHolder(inflate(R.layout.vkg_phone_home_viewholder_title)) {}
        }
        // rows above the two-column video list take the full width
        val lp = holder.itemView.layoutParams
        // The inflated layout parameters are copied into the staggered grid's own type with
        // isFullSpan set.
        holder.itemView.layoutParams = StaggeredGridLayoutManager.LayoutParams(lp).apply { isFullSpan = true }
        return holder
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val m = model
        // OperationViewHolder is matched before the BaseViewHolder branch, so it receives only the
        // operation. Banner pagers get a new adapter on every bind, and a missing lesson list
        // binds as empty. Only the title row reaches the last branch, and its root view is used as
        // the text view.
        when (holder) {
            is OperationViewHolder -> holder.updateData(m?.operation, position)
            is BaseViewHolder<*> -> (holder as BaseViewHolder<ParentHomeModel>).updateData(m, position)
            is BannerHolder -> holder.pager.adapter = BannerViewPagerAdapter(holder.itemView.context, m?.bannerList, true)
            is LessonsHolder -> holder.list.adapter = CardViewAdapter(holder.itemView.context, m?.lessonList ?: emptyList())
            else -> (holder.itemView as TextView).text = videoTitle
        }
    }

    class BannerHolder(view: View) : RecyclerView.ViewHolder(view) {
        val pager: ViewPager = view.findViewById(R.id.banner_pager)
    }

    class LessonsHolder(view: View) : RecyclerView.ViewHolder(view) {
        val list: RecyclerView = view.findViewById<RecyclerView>(R.id.lesson_list).apply {
            layoutManager = LinearLayoutManager(view.context)
        }
    }

    companion object {
        const val LEARNING_INFO = 1
        const val BANNER = 2
        const val LESSONS = 3
        const val DIAMONDS = 4
        const val ALLOT = 5
        const val FREE_BANNER = 6
        const val OPERATION = 7
        const val VIDEO_TITLE = 8
    }
}
