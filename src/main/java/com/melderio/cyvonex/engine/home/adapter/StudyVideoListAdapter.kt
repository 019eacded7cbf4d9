/*
 * Binds study video items into cards for a two-column staggered grid, each with optional titles, a
 * cover whose height depends on its orientation, and a coloured level tag. Lists are copied before
 * diffing, and the sectionType set beforehand is passed along when a card is tapped. A tap logs a
 * trace event, then opens login when no account token exists, or otherwise opens the video route
 * with the items from the tapped one onward and a page number taken from its position.
 */
package com.melderio.cyvonex.engine.home.adapter

import com.bumptech.glide.Glide

import com.alibaba.android.arouter.launcher.ARouter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.melderio.cyvonex.engine.account.AccountManager
import com.melderio.cyvonex.engine.business.bean.StudyVideoItem
import com.melderio.cyvonex.engine.home.PhoneHomeTrace
import com.melderio.cyvonex.engine.home.R
import com.melderio.cyvonex.engine.utils.DisplayUtil
import com.melderio.cyvonex.engine.utils.StringUtil


class StudyVideoListAdapter(val context: Context, private val isPaid: Boolean) :
    ListAdapter<StudyVideoItem, StudyVideoListAdapter.VLogVH>(DiffCallback()) {
    /**
     * Width of one column in px is the screen width less 36dp of gutters, halved. If the screen is
     * 1080px and dip2px gives 108, it is (1080 - 108) / 2 = 486, and cover heights scale from it.
     */
    private val spanWidth: Int = (DisplayUtil.getScreenWidth(context) - DisplayUtil.dip2px(context, 36f)) / 2
    private var sectionType: String? = ""
    fun setSectionType(sectionType: String? = "") {
        this.sectionType = sectionType
    }

    /**
     * Copies the list so ListAdapter always receives a new instance, since resubmitting the same
     * instance is ignored and changes the caller made to it would never be diffed.
     */
    override fun submitList(list: List<StudyVideoItem>?) {
        super.submitList(list?.let { ArrayList(it) })
    }

    override fun onBindViewHolder(holder: VLogVH, position: Int) {
        val item = getItem(position)
        if (StringUtil.isEmpty(item.englishName)) {
            holder.titleView.visibility = View.GONE
        } else {
            holder.titleView.visibility = View.VISIBLE
            holder.titleView.text = item.englishName
        }
        if (StringUtil.isEmpty(item.defaultName)) {
            holder.subTitleView.visibility = View.GONE
        } else {
            holder.subTitleView.visibility = View.VISIBLE
            holder.subTitleView.text = item.defaultName
        }
        val context = holder.coverView.context
        val params = holder.coverView.layoutParams
        // Cover height is spanWidth times a ratio: with spanWidth 300, landscape gives
        // round(160.84) = 161 and portrait gives 450. The layout params are changed in place, so
        // every bind resets them for a recycled holder.
        if (item.picUrlDirection == 1) { //1: 横屏
            params.height =
                Math.round(spanWidth * LANDSCAPE_IMAGE_RATIO) // 横屏 长边/短边 约为1.86
        } else {
            params.height =
                Math.round(spanWidth * PORTRAIT_IMAGE_RATIO) // 竖屏 长边/短边 == 1.5
        }
        Glide.with(context)
            .load(item.picUrl)
            .placeholder(R.drawable.vkg_phone_home_vlog_image_icon_place_bg)
            .transform(CenterCrop(), RoundedCorners(DisplayUtil.dip2px(context, 12f)))
            .into(holder.coverView)
        holder.itemView.setOnClickListener {
            PhoneHomeTrace.getInstance().eventVideoPlayClick(
                isPaid, item.sectionId.toString(), item.englishName
            )
            // Without a token the click only opens login, and the trace event above has already
            // been sent either way.
            if (AccountManager.getInstance().token.isNullOrEmpty()) {
                ARouter.getInstance().build("/user/login").navigation(context)
            } else {
                // The position is read at click time rather than captured at bind, because items
                // may have moved since then; NO_POSITION means the holder is no longer tied to an
                // item.
                val currentPosition = holder.adapterPosition
                if (currentPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                // The tapped item and all items after it are passed on, copied into an ArrayList
                // because subList is only a view and the extra must be Serializable.
                val videoDataList: List<StudyVideoItem> =
                    currentList.subList(currentPosition, currentList.size)
                // Page number for pages of 20: positions 0 to 19 are page 1, and position 45 gives
                // 45 / 20 + 1 = 3.
                val pageNo: Int = currentPosition / 20 + 1
                ARouter.getInstance().build("/media/vlog")
                    .withSerializable("extra_vlog_data", ArrayList(videoDataList))
                    .withString("sectionType", sectionType)
                    .withInt("currentPageNo", pageNo)
                    .navigation()
            }
        }
        val tagName: String? = item.tagName
        val tagDefaultName: String? = item.tagDefaultName
        if (tagName.isNullOrEmpty() && tagDefaultName.isNullOrEmpty()) {
            holder.levelView.visibility = View.GONE
        } else {
            holder.levelView.visibility = View.VISIBLE
            // The label uses whichever tag name is present. With both, the default name comes
            // first and tagName goes in brackets, so "X" and "B2" give "X(B2)".
            val levelText: String = when {
                tagName.isNullOrEmpty() -> {
                    String.format("%s", tagDefaultName ?: "")
                }

                tagDefaultName.isNullOrEmpty() -> {
                    String.format("%s", tagName)
                }

                else -> {
                    String.format("%s(%s)", tagDefaultName, tagName)
                }
            }
            holder.levelView.text = levelText
            // The background follows tagName: none or an unmatched one gives blue, C1 gives
            // orange, and B1 or B2 gives green. C1 is checked first, so a tagName holding both C1
            // and B2 is orange.
            when {
                tagName.isNullOrEmpty() -> {
                    holder.levelView.setBackgroundResource(R.drawable.vkg_phone_home_vlog_level_blue_bg)
                }

                tagName.contains("C1") -> {
                    holder.levelView.setBackgroundResource(R.drawable.vkg_phone_home_vlog_level_orange_bg)
                }

                tagName.contains("B1") || tagName.contains("B2") -> {
                    holder.levelView.setBackgroundResource(R.drawable.vkg_phone_home_vlog_level_green_bg)
                }

                else -> {
                    holder.levelView.setBackgroundResource(R.drawable.vkg_phone_home_vlog_level_blue_bg)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VLogVH {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.vkg_phone_home_viewholder_video_list_item, parent, false)
        return VLogVH(view)
    }

    class VLogVH(view: View) : RecyclerView.ViewHolder(view) {
        val rootView: RelativeLayout = view.findViewById(R.id.vlog_item_root)
        val coverView: ImageView = view.findViewById(R.id.vlog_image_cover)
        val levelView: TextView = view.findViewById(R.id.vlog_text_level)
        val titleView: TextView = view.findViewById(R.id.vlog_text_title)
        val subTitleView: TextView = view.findViewById(R.id.vlog_text_sub_title)
    }

    class DiffCallback : DiffUtil.ItemCallback<StudyVideoItem>() {
        override fun areItemsTheSame(oldItem: StudyVideoItem, newItem: StudyVideoItem): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: StudyVideoItem, newItem: StudyVideoItem): Boolean {
            return oldItem.sectionId == newItem.sectionId
        }
    }

    /**
     * Clears full-span each time a card attaches under a staggered grid, so every card fills one
     * column, matching the half-width spanWidth used for cover heights.
     */
    override fun onViewAttachedToWindow(holder: VLogVH) {
        super.onViewAttachedToWindow(holder)
        val itemParams = holder.itemView.layoutParams
        if (itemParams is StaggeredGridLayoutManager.LayoutParams) {
            itemParams.isFullSpan = false
        }
    }

    companion object {
        const val TAG = "VLogAdapter"
        const val LANDSCAPE_IMAGE_RATIO = 0.53614455f
        const val PORTRAIT_IMAGE_RATIO = 1.5f
    }
}
