/*
 * View binding for the free mine fragment. bind looks up every required view under the root at
 * once, including the nested header binding, and keeps them in public final fields. inflate
 * inflates the layout, then binds it, and attaches it to the parent only when asked. A missing
 * view stops binding with a NullPointerException that names its resource ID. A layout change that
 * drops or renames one of these IDs therefore fails on the first bind, not on first use.
 */
package com.melderio.cyvonex.engine.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melderio.cyvonex.engine.commonui.LoopingViewPager.LoopingViewPager;
import com.melderio.cyvonex.engine.mine.R;
import com.melderio.cyvonex.engine.mine.widget.BannerIndicatorView;
import com.melderio.cyvonex.engine.mine.widget.MenuItemView;

/** View binding of vkg_parent_mine_fragment_mine_free (written by hand, as the build has no view-binding step). */
public final class VkgParentMineFragmentMineFreeBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final VkgParentMineLayoutHeaderBinding layoutHeader;
    @NonNull
    public final LoopingViewPager bannerViewpager;
    @NonNull
    public final BannerIndicatorView bannerIndicator;
    @NonNull
    public final View btnActionCall;
    @NonNull
    public final TextView btnActionCallTxt;
    @NonNull
    public final View btnActionWechat;
    @NonNull
    public final TextView btnActionWechatTxt;
    @NonNull
    public final TextView mineTvCallPhone;
    @NonNull
    public final MenuItemView menuTaskCenter;
    @NonNull
    public final MenuItemView menuSettings;
    @NonNull
    public final MenuItemView menuReport;
    @NonNull
    public final MenuItemView menuAbout;
    @NonNull
    public final View customerCard;

    private VkgParentMineFragmentMineFreeBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // The header's own binding is built from the include's root, so a missing layout_header,
        // iv_header or tv_name fails here.
        layoutHeader = VkgParentMineLayoutHeaderBinding.bind(find(rootView, R.id.layout_header));
        bannerViewpager = find(rootView, R.id.banner_viewpager);
        bannerIndicator = find(rootView, R.id.banner_indicator);
        btnActionCall = find(rootView, R.id.btn_action_call);
        btnActionCallTxt = find(rootView, R.id.btn_action_call_txt);
        btnActionWechat = find(rootView, R.id.btn_action_wechat);
        btnActionWechatTxt = find(rootView, R.id.btn_action_wechat_txt);
        mineTvCallPhone = find(rootView, R.id.mine_tv_call_phone);
        menuTaskCenter = find(rootView, R.id.menu_task_center);
        menuSettings = find(rootView, R.id.menu_settings);
        menuReport = find(rootView, R.id.menu_report);
        menuAbout = find(rootView, R.id.menu_about);
        customerCard = find(rootView, R.id.customer_card);
    }

    /**
     * The result is cast to the type of the field that receives it. An ID that points at a view of
     * another type throws ClassCastException in the constructor.
     */
    private static <T extends View> T find(View rootView, int id) {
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
    public static VkgParentMineFragmentMineFreeBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, LayoutInflater does not apply the root's layout_ attributes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VkgParentMineFragmentMineFreeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params while attachToRoot stays false, and addView attaches
        // the root only when attachToParent is true.
        View root = inflater.inflate(R.layout.vkg_parent_mine_fragment_mine_free, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VkgParentMineFragmentMineFreeBinding bind(@NonNull View rootView) {
        // Every lookup happens in the constructor, so a returned binding has no null fields.
        return new VkgParentMineFragmentMineFreeBinding(rootView);
    }
}
