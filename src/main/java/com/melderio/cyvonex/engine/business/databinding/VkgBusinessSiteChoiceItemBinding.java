/*
 * The static inflate creates the site-choice item layout and wraps it. The constructor looks up
 * the four views once, so holders read them as fields instead of searching on each bind, and a
 * layout that lacks one of them fails as soon as it is bound.
 */
package com.melderio.cyvonex.engine.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melderio.cyvonex.engine.business.R;

/** View binding of vkg_business_site_choice_item (written by hand, as the build has no view-binding step). */
public final class VkgBusinessSiteChoiceItemBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final ImageView ivBackground;
    @NonNull
    public final ImageView ivSiteLogo;
    @NonNull
    public final TextView tvSiteName;
    @NonNull
    public final TextView tvSiteDesc;

    private VkgBusinessSiteChoiceItemBinding(@NonNull View rootView) {
        this.rootView = rootView;
        ivBackground = find(rootView, R.id.iv_background);
        ivSiteLogo = find(rootView, R.id.iv_site_logo);
        tvSiteName = find(rootView, R.id.tv_site_name);
        tvSiteDesc = find(rootView, R.id.tv_site_desc);
    }

    private static <T extends View> T find(View rootView, int id) {
        // A missing id throws at binding time with the resource name, rather than later when the
        // field is used.
        T view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static VkgBusinessSiteChoiceItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but without attaching gives the root the parent's layout
        // params; attaching follows only when asked for.
        View root = inflater.inflate(R.layout.vkg_business_site_choice_item, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null.
            parent.addView(root);
        }
        return new VkgBusinessSiteChoiceItemBinding(root);
    }
}
