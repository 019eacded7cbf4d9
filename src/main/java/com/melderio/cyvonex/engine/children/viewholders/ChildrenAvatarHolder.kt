/*
 * Binds one avatar row. It loads the image with Glide, using the default avatar drawable both
 * while loading and on failure. It picks the checked-badge and border drawables by gender, then
 * shows or hides them according to the checked flag. Taps are forwarded to the
 * OnAvatarClickListener. The holder is built through create, which inflates the row's binding.
 */
package com.melderio.cyvonex.engine.children.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.melderio.cyvonex.engine.children.R
import com.melderio.cyvonex.engine.children.databinding.VkgChildrenHeaderItemBinding
import com.melderio.cyvonex.engine.children.dto.ChildAvatarsResp

import com.bumptech.glide.Glide

class ChildrenAvatarHolder constructor(private val binding: VkgChildrenHeaderItemBinding,
                                       private val listener: OnAvatarClickListener
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(avatars: ChildAvatarsResp.Avatars, checked: Boolean) {
        Glide.with(binding.ivHeader.context)
            .load(avatars.imgUrl)
            .placeholder(R.drawable.vkg_children_ic_avatar_default)
            .error(R.drawable.vkg_children_ic_avatar_default)
            .into(binding.ivHeader)
        // A gender of 0 selects the male drawables, and any other value selects the female ones.
        if (avatars.gender == 0) {
            // These views are nullable in the binding, so the ?. calls do nothing when the
            // inflated layout lacks them.
            binding.ivChecked?.setImageResource(R.drawable.vkg_children_ic_avatar_male_checked)
            binding.ivCheckedBorder?.setImageResource(R.drawable.vkg_children_avatar_male_border)
        } else {
            binding.ivChecked?.setImageResource(R.drawable.vkg_children_ic_avatar_female_checked)
            binding.ivCheckedBorder?.setImageResource(R.drawable.vkg_children_avatar_female_border)
        }

        // Both states set visibility explicitly because a recycled holder may still show the
        // previous row's state.
        if (checked) {
            binding.ivChecked?.visibility = View.VISIBLE
            binding.ivCheckedBorder?.visibility = View.VISIBLE
        }
        else {
            binding.ivChecked?.visibility = View.GONE
            binding.ivCheckedBorder?.visibility = View.GONE

        }

        // The listener is reset on every bind so a recycled row reports the item it now shows.
        binding.avatarRoot.setOnClickListener{
            listener.onAvatarClick(avatars)
        }
    }

    companion object {
        fun create(parent: ViewGroup, listener: OnAvatarClickListener): ChildrenAvatarHolder {
            val inflater = LayoutInflater.from(parent.context)
            // The row is not attached to the parent here, because RecyclerView adds it itself.
            val root = VkgChildrenHeaderItemBinding.inflate(inflater, parent, false)
            return ChildrenAvatarHolder(root, listener)
        }
    }

    interface OnAvatarClickListener {
        fun onAvatarClick(info: ChildAvatarsResp.Avatars)
    }
}
