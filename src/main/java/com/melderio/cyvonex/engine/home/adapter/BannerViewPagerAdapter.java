/*
 * Binds one banner image per page of a looping pager, with rounded corners. The page's image URL
 * decides the load path. GIF URLs load as animations with 8 dp corners and other URLs load with 13
 * dp corners. A null list or a missing URL shows the default banner instead. A tap on a loaded
 * banner sends a logged-out user to the login screen. Otherwise it opens the banner's link route.
 */
package com.melderio.cyvonex.engine.home.adapter;

import com.bumptech.glide.Glide;
import com.alibaba.android.arouter.launcher.ARouter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.melderio.cyvonex.engine.account.AccountManager;
import com.melderio.cyvonex.engine.commonui.LoopingViewPager.LoopingPagerAdapter;
import com.melderio.cyvonex.engine.home.R;
import com.melderio.cyvonex.engine.home.model.ParentHomeModel;
import com.melderio.cyvonex.engine.utils.DisplayUtil;
import com.melderio.cyvonex.engine.utils.StringUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 轮播图
 */

public class BannerViewPagerAdapter extends LoopingPagerAdapter<ParentHomeModel.BannerOperationModel> {


    /**
     * View type ids compared in bindView. getItemViewType returns VIEW_TYPE_NORMAL for every
     * position.
     */
    private static final int VIEW_TYPE_NORMAL = 100;
    private static final int VIEW_TYPE_SPECIAL = 101;

    public BannerViewPagerAdapter(Context context, List<ParentHomeModel.BannerOperationModel> itemList, boolean isInfinite) {
        super(context, itemList, isInfinite);

    }

    /**
     * All pages use one layout whatever viewType is passed. listPosition indexes itemList in the
     * LoopingPagerAdapter base, which supplies context and itemList.
     */
    @Override
    public View inflateView(int viewType, ViewGroup container, int listPosition) {
        View view = LayoutInflater.from(context).inflate(R.layout.vkg_phone_home_banner_viewpager_item, container, false);
        return view;
    }

    @Override
    public int getItemViewType(int listPosition) {
        return VIEW_TYPE_NORMAL;
    }

    @Override
    public void bindView(View convertView, int listPosition, int viewType) {
        if (viewType == VIEW_TYPE_SPECIAL) {
            // 特殊页面
            return;
        }

        int defaultBanner = R.drawable.banner_default_image;

        ImageView view = convertView.findViewById(R.id.banner_item);
        if (itemList != null) {
            String url = itemList.get(listPosition).getImage();
            if (url != null && !url.equals("")) {
                // GIFs are detected by a ".gif" substring anywhere in the URL, so a query string
                // containing it also takes this branch.
                if (url.contains(".gif")) {

                    RequestOptions options = new RequestOptions();
                    options = RequestOptions.bitmapTransform(new RoundedCorners(DisplayUtil.dip2px(context, 8)))
                            .error(R.drawable.vkg_phone_home_banner_load_error);

                    Glide
                            .with(context)
                            .asGif()
                            .load(url)
                            .apply(options)
                            .into(view);
                } else {
                    RequestOptions options = RequestOptions.bitmapTransform(
                            new RoundedCorners(DisplayUtil.dip2px(context, 13))
                    );
                    options.error(R.drawable.vkg_phone_home_banner_load_error);
                    Glide.with(context).load(url)
                            .apply(options)
                            .into(view);
                }
                // A click listener is attached only when a non-empty URL was loaded.
                view.setOnClickListener(v -> {
                    // Logged-out users go to the login route with both showClose and fromMain set
                    // to true, whether or not the banner has a link.
                    if (!AccountManager.getInstance().isLoggedIn()) {
                        ARouter.getInstance().build("/user/login")
                                .withBoolean("showClose", true)
                                .withBoolean("fromMain", true)
                                .navigation(context);
                    } else {
                        String link = itemList.get(listPosition).getLink();
                        // An empty link makes the tap do nothing beyond tracking. On each path the
                        // tracking call runs exactly once before the lambda ends.
                        if (StringUtil.isEmpty(link)) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        ARouter.getInstance().build(link).navigation(v.getContext());

                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                });
            } else {
                // A null or empty URL falls back to the bundled default image with the same 13 dp
                // corners used for static banners.
                Glide.with(context).load(defaultBanner).apply(
                        RequestOptions.bitmapTransform(
                                new RoundedCorners(DisplayUtil.dip2px(context, 13)))
                ).into(view);
            }
        } else {
            Glide.with(context).load(defaultBanner).apply(
                    RequestOptions.bitmapTransform(
                            new RoundedCorners(DisplayUtil.dip2px(context, 13)))
            ).into(view);
        }

    }
}
