/*
 * Updates the learning-info header after a scroll settles. It picks a visible card by comparing
 * its edges with half the given screen width and passes that child's data to the holder.
 */
package com.melderio.cyvonex.engine.home.viewholder

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melderio.cyvonex.engine.business.bean.LearningInfo

/** When the row stops, shows in the header the child whose card is nearest the middle of the screen. */
class LearningInfoScrollListener(
    private val screenWidth: Int,
    private val holder: LearningInfoListViewHolder,
    private val list: List<LearningInfo>
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val first = lm.findFirstVisibleItemPosition()
        val last = lm.findLastVisibleItemPosition()
        if (first == RecyclerView.NO_POSITION) return
        var target = first
        // The last visible card spanning the middle wins, and with none the first visible card is
        // kept. Example: a width of 1080 gives 540, so a card from 400 to 700 is picked.
        for (i in first..last) {
            val v = lm.findViewByPosition(i) ?: continue
            if (v.left <= screenWidth / 2 && v.right >= screenWidth / 2) target = i
        }
        // Adapter positions index list directly; a position past its end changes nothing.
        list.getOrNull(target)?.let { holder.initData(it) }
    }
}
