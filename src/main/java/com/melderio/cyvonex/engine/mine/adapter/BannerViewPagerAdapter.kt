/*
 * Looping pager adapter for the banner list. Each page inflates the banner item layout, loads the
 * item's image with Glide and routes the item's link through ARouter when tapped.
 */
package com.melderio.cyvonex.engine.mine.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.melderio.cyvonex.engine.commonui.LoopingViewPager.LoopingPagerAdapter
import com.melderio.cyvonex.engine.mine.R
import com.melderio.cyvonex.engine.mine.dto.BannerData

/** The mine tab's banners: each shows its image and opens its link when tapped. */
class BannerViewPagerAdapter(context: Context, itemList: MutableList<BannerData?>, isInfinite: Boolean) :
    LoopingPagerAdapter<BannerData?>(context, itemList, isInfinite) {

    /**
     * Passes the container only for layout params and does not attach the view.
     */
    override fun inflateView(viewType: Int, container: ViewGroup, listPosition: Int): View =
        LayoutInflater.from(context).inflate(R.layout.vkg_parent_mine_banner_item, container, false)

    override fun bindView(convertView: View, listPosition: Int, viewType: Int) {
        val item = itemList[listPosition]
        val image = convertView.findViewById<ImageView>(R.id.mine_banner_image)
        // A null item or image loads nothing and leaves the placeholder in place.
        Glide.with(context).load(item?.image).placeholder(R.drawable.vkg_parent_mine_banner_default).into(image)
        image.setOnClickListener {
            val link = item?.link
            // A null or empty link makes the tap do nothing. Otherwise the link is used as an
            // ARouter path.
            if (!link.isNullOrEmpty()) {
                ARouter.getInstance().build(link).navigation(it.context)
            }
        }
    }
}
