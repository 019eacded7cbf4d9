/*
 * Shows a grid of shortcut buttons, each with an icon, a title and a route link. Items arrive
 * through ListAdapter's list submission and are compared by DiffCallback. A tap with no link only
 * records the click. Otherwise it records an event and may require login first. Then it opens the
 * link route.
 */
package com.melderio.cyvonex.engine.home.adapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.melderio.cyvonex.engine.account.AccountManager;
import com.melderio.cyvonex.engine.home.PhoneHomeTrace;
import com.melderio.cyvonex.engine.home.R;
import com.melderio.cyvonex.engine.home.model.DiamondBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class DiamondAdapter extends ListAdapter<DiamondBean, DiamondAdapter.DiamondViewHolder> {

    public DiamondAdapter() {
        // DiffCallback lets ListAdapter compute list changes off the main thread and update only
        // the rows that changed.
        super(new DiffCallback());
    }

    @Override
    public void onBindViewHolder(@NonNull DiamondViewHolder holder, int position) {
        DiamondBean bean = getItem(position);
        holder.mTextView.setText(bean.getBtnText());
        String linkIcon = bean.getIconLink();
        // A null or empty icon link skips loading. The ImageView keeps whatever a recycled holder
        // last showed.
        if (linkIcon != null && !linkIcon.equals("")) {
            // GIF icons are matched by a ".gif" substring. They load center-cropped with no disk
            // cache and show the banner error image on failure. Other icons load with Glide's
            // defaults.
            if (linkIcon.contains(".gif")) {
                RequestOptions options = new RequestOptions()
                        .centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE)
                        .error(R.drawable.vkg_phone_home_banner_load_error);
                Glide
                        .with(holder.mIconView.getContext())
                        .asGif()
                        .load(linkIcon)
                        .apply(options)
                        .into(holder.mIconView);
            } else {
                Glide.with(holder.mIconView.getContext())
                        .load(bean.getIconLink())
                        .into(holder.mIconView);
            }

        }
        // Tapping an item with no link skips both the trace event and navigation.
        holder.itemView.setOnClickListener(v -> {
            final String link = bean.getLink();
            if (TextUtils.isEmpty(link)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            PhoneHomeTrace.getInstance().eventDiamondClick(String.valueOf(bean.getId()), bean.getBtnText(), bean.getLink());
            boolean needLogin = bean.getNeedLogin();
            // Items flagged needLogin check the stored token. An empty token opens the login route
            // without a context and stops before the item's own link is opened.
            if (needLogin) {
                if (AccountManager.getInstance().getToken().isEmpty()) {
                    ARouter.getInstance().build("/user/login").navigation();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
            }

            ARouter.getInstance().build(link).navigation(v.getContext());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @NonNull
    @Override
    public DiamondViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vkg_phone_home_viewholder_diamond_grid_item, parent, false);
        return new DiamondViewHolder(layout);
    }


    public static class DiamondViewHolder extends RecyclerView.ViewHolder {
        public ImageView mIconView;
        public TextView mTextView;

        public DiamondViewHolder(@NonNull View itemView) {
            super(itemView);
            mIconView = itemView.findViewById(R.id.iv_icon);
            mTextView = itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Items count as the same only when they are the same instance. Contents count as equal when
     * the ids match, so a changed title or icon under the same id may not be rebound.
     */
    public static class DiffCallback extends DiffUtil.ItemCallback<DiamondBean> {

        @Override
        public boolean areItemsTheSame(@NonNull DiamondBean oldItem, @NonNull DiamondBean newItem) {
            return oldItem == newItem;
        }

        @Override
        public boolean areContentsTheSame(@NonNull DiamondBean oldItem, @NonNull DiamondBean newItem) {
            return oldItem.getId() == newItem.getId();
        }
    }


}
