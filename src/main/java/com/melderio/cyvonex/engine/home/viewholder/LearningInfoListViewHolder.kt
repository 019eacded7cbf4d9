/*
 * Binds a home-list row that shows a horizontal list of learning info entries below a header with
 * the first entry's avatar and English name. updateData gives the entries to LearningInfoAdapter
 * and fills the header from index 0. It then attaches a LearningInfoScrollListener built from the
 * screen width, this holder and the same entries.
 */
package com.melderio.cyvonex.engine.home.viewholder

import com.bumptech.glide.Glide
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melderio.cyvonex.engine.base.viewholder.BaseViewHolder
import com.melderio.cyvonex.engine.business.bean.LearningInfo
import com.melderio.cyvonex.engine.home.R
import com.melderio.cyvonex.engine.home.adapter.LearningInfoAdapter
import com.melderio.cyvonex.engine.home.model.ParentHomeModel
import com.melderio.cyvonex.engine.utils.DisplayUtil

class LearningInfoListViewHolder(view: View) : BaseViewHolder<ParentHomeModel>(view) {

    private val imgIcon: ImageView = view.findViewById(R.id.learning_info_img_icon)
    private val tvName: TextView = view.findViewById(R.id.learning_info_tv_name)

    private val recyclerView: RecyclerView = view.findViewById(R.id.learning_info_recycler)

    private val learningInfoAdapter: LearningInfoAdapter


    /**
     * The layout manager and adapter are set once for each holder; later binds only replace the
     * adapter's data.
     */
    init {
        val layoutManager = LinearLayoutManager(view.context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.layoutManager = layoutManager

        learningInfoAdapter = LearningInfoAdapter()
        recyclerView.adapter = learningInfoAdapter
    }

    companion object {
        const val TAG = "LearningInfoListViewHolder"
    }

    /**
     * Glide shows the default student icon while the avatar loads.
     */
    internal fun initData(info: LearningInfo) {
        Glide.with(mContext)
                .load(info.avatar)
                .placeholder(R.drawable.vkg_phone_home_student_default_icon)
                .into(imgIcon)
        tvName.text = info.englishName
    }


    override fun updateData(model: ParentHomeModel, position: Int) {
        super.updateData(model, position)

        val data = model.learningInfoList

        learningInfoAdapter.updateInfoList(data)

        // Assumes the list holds at least one entry; with an empty list, data[0] throws.
        initData(data[0])


        val screenWidth = DisplayUtil.getScreenWidth(mContext)

        // Holders are reused for other rows, so old listeners are removed first; otherwise each
        // bind would add one more listener holding an earlier list.
        recyclerView.clearOnScrollListeners()
        recyclerView.addOnScrollListener(LearningInfoScrollListener(screenWidth,this,data))

    }


}
