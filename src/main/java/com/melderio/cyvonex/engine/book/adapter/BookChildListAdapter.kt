/*
 * Binds a list of students into RecyclerView rows and diffs updates with ChildDiffCallback. Every
 * row gets a new rounded, outlined background. The student whose id equals currentStuId gets a
 * stroke in the app primary color, a 12dp radius and a visible select marker. Other rows get a
 * fixed-color stroke, an 8dp radius and a hidden marker. Each row shows an avatar through Glide,
 * the English name, the level and the lexile score, and sends taps to mOnChildrenClickListener,
 * which must be assigned before any row is tapped.
 */
package com.melderio.cyvonex.engine.book.adapter

import com.bumptech.glide.Glide
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.melderio.cyvonex.engine.book.R
import com.melderio.cyvonex.engine.book.data.bean.ChildListBean
import com.melderio.cyvonex.engine.commonui.config.CommonUIConfig
import com.melderio.cyvonex.engine.utils.DisplayUtil

class BookChildListAdapter(private val currentStuId: Long) :
    ListAdapter<ChildListBean.Student, BookChildListAdapter.VH>(
        ChildDiffCallback()
    ) {

    /**
     * Set from the parent in onCreateViewHolder and read in onBindViewHolder, so it depends on a
     * holder being created before any bind.
     */
    private lateinit var context: Context

    interface OnChildrenClickListener {
        fun onClickedChildren(student: ChildListBean.Student)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        context = parent.context
        val inflate: View =
            LayoutInflater.from(parent.context).inflate(R.layout.book_children_item, parent, false)
        return VH(inflate)
    }

    /**
     * This is lateinit, so a tap before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mOnChildrenClickListener: OnChildrenClickListener

    override fun onBindViewHolder(viewHolder: VH, position: Int) {
        val child = getItem(position)
        val itemView = viewHolder.itemView
        val gdBackgroundDrawable: GradientDrawable?
        if (child.id == currentStuId) {
            gdBackgroundDrawable = GradientDrawable()
            val appPrimaryColor = CommonUIConfig.getAppPrimaryColor()
            // Visibility is set in both branches because recycled holders keep the marker state of
            // the row they showed before.
            viewHolder.mSelectView.visibility = View.VISIBLE
            gdBackgroundDrawable.shape = GradientDrawable.RECTANGLE
            gdBackgroundDrawable.setStroke(DisplayUtil.dip2px(context, 1F), appPrimaryColor)
            gdBackgroundDrawable.cornerRadius = DisplayUtil.dip2px(context, 12F).toFloat()
        } else {
            viewHolder.mSelectView.visibility = View.GONE
            gdBackgroundDrawable = GradientDrawable()
            gdBackgroundDrawable.shape = GradientDrawable.RECTANGLE
            gdBackgroundDrawable.setStroke(
                DisplayUtil.dip2px(context, 1F),
                ContextCompat.getColor(context, R.color.book_child_item_bg_passive_stock_color)
            )
            gdBackgroundDrawable.cornerRadius = DisplayUtil.dip2px(context, 8F).toFloat()
        }
        itemView.background = gdBackgroundDrawable
        Glide.with(context).load(child.avatar).into(viewHolder.mIconView)

        viewHolder.mChildName.text = child.englishName
        viewHolder.mChildLevel.text = context.resources.getString(
            R.string.vkg_major_level, if (child.levelScore?.contains("-1") == true) "-" else child.levelScore
        )
        viewHolder.mChildLexile.text = context.resources.getString(
            R.string.vkg_lexile_value, if (child.lexileScore?.contains("-1") == true) "-" else child.lexileScore
        )
        // The lambda captures this bind's child, so a recycled row reports the student it
        // currently shows.
        viewHolder.itemView.setOnClickListener {
            mOnChildrenClickListener.onClickedChildren(child)
        }
    }

    class VH(view: View) : RecyclerView.ViewHolder(view) {
        val mIconView: ImageView = view.findViewById(R.id.iv_child_icon)
        val mChildName: TextView = view.findViewById(R.id.tv_child_name)
        val mChildLevel: TextView = view.findViewById(R.id.tv_child_level)
        val mChildLexile: TextView = view.findViewById(R.id.tv_child_lexile)
        val mSelectView: View = view.findViewById(R.id.iv_select_view)
    }
}
