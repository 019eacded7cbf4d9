/*
 * Binds an operation row that shows the model's image when one is set and hides the view when it
 * is not. Tapping the image records a trace event with the model's title and opens the model's
 * link through ARouter.
 */
package com.melderio.cyvonex.engine.home.viewholder

import com.bumptech.glide.Glide
import com.alibaba.android.arouter.launcher.ARouter
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.melderio.cyvonex.engine.base.viewholder.BaseViewHolder
import com.melderio.cyvonex.engine.home.PhoneHomeTrace
import com.melderio.cyvonex.engine.home.R
import com.melderio.cyvonex.engine.home.model.ParentHomeModel
import com.melderio.cyvonex.engine.utils.StringUtil

class OperationViewHolder(view: View) : BaseViewHolder<ParentHomeModel.BannerOperationModel>(view) {

    private var operationImage: AppCompatImageView = view.findViewById(R.id.operation_image)


    override fun updateData(model: ParentHomeModel.BannerOperationModel?, position: Int) {
        super.updateData(model, position)

        val imageUrl = model?.image
        if (!imageUrl.isNullOrEmpty()) {
            operationImage.visibility = View.VISIBLE
            Glide.with(mContext)
                    .load(imageUrl).placeholder(R.drawable.vkg_phone_home_banner_load_error)
                    .into(operationImage)
            // A reused holder may carry a listener from an earlier model, so the listener is
            // cleared first; when the link is null the image stays unclickable.
            operationImage.setOnClickListener(null)
            model?.link?.also {
                operationImage.setOnClickListener { v ->
                    if (StringUtil.isNotEmpty(it)) {
                        PhoneHomeTrace.getInstance().eventOperationClick(model.title)
                        ARouter.getInstance().build(it).navigation(v.context)
                    }
                }
            }

        } else {
            operationImage.visibility = View.GONE
        }

    }
}
