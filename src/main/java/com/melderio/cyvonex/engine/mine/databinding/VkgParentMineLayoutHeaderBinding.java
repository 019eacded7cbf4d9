/*
 * View binding for the mine header layout. bind finds the header image and the name text under the
 * given root and wraps them together with the root, which must be a LinearLayout.
 */
package com.melderio.cyvonex.engine.mine.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderio.cyvonex.engine.mine.R;

/** View binding of vkg_parent_mine_layout_header (written by hand, as the build has no view-binding step). */
public final class VkgParentMineLayoutHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView ivHeader;
    @NonNull
    public final TextView tvName;

    private VkgParentMineLayoutHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHeader,
            @NonNull TextView tvName) {
        this.rootView = rootView;
        this.ivHeader = ivHeader;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VkgParentMineLayoutHeaderBinding bind(@NonNull View rootView) {
        // id always holds the ID being looked up, so the exception names the first missing view.
        // With iv_header present and tv_name absent, it names tv_name.
        int id = R.id.iv_header;
        // Searches the views below the root, not the root itself.
        ImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
        if (ivHeader != null) {
            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName != null) {
                // A root of any type other than LinearLayout fails here with ClassCastException.
                return new VkgParentMineLayoutHeaderBinding((LinearLayout) rootView, ivHeader, tvName);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
