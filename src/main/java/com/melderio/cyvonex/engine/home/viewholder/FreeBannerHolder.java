/*
 * Binds the free trial banner row. It loads the banner image, and on tap it opens the banner's
 * link through ARouter for a logged-in user or sends a guest to the login page.
 */
package com.melderio.cyvonex.engine.home.viewholder;

import com.bumptech.glide.Glide;

import com.alibaba.android.arouter.launcher.ARouter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.melderio.cyvonex.engine.account.AccountManager;
import com.melderio.cyvonex.engine.base.viewholder.BaseViewHolder;
import com.melderio.cyvonex.engine.home.PhoneHomeTrace;
import com.melderio.cyvonex.engine.home.R;
import com.melderio.cyvonex.engine.home.model.BannerData;
import com.melderio.cyvonex.engine.home.model.ParentHomeModel;
import com.melderio.cyvonex.engine.utils.VLog;

public class FreeBannerHolder extends BaseViewHolder<ParentHomeModel> {
    private final ImageView imgIcon;
    private String url;

    public FreeBannerHolder(View itemView) {
        super(itemView);
        imgIcon = itemView.findViewById(R.id.iv_banner);
    }

    @Override
    public void updateData(ParentHomeModel inBean, int position) {
        super.updateData(inBean, position);
        BannerData freeBanner = inBean.getFreeBanner();
        Glide.with(mContext)
                .load(freeBanner.getImage())
                .into(imgIcon);
        // The link is kept in a field and read by the click handler; both are replaced on every
        // bind.
        url = freeBanner.getLink();

        imgIcon.setOnClickListener(v -> {
            try {
                // Login state is checked at tap time, not at bind time, so a user who logs in
                // after the row was bound goes straight to the link.
                if (AccountManager.getInstance().isLoggedIn()) {

                    // A missing or empty link makes the tap do nothing and records no click event.
                    if (!TextUtils.isEmpty(url)) {
                        PhoneHomeTrace.getInstance().clickFreeHomeBanner(freeBanner.getTitle());
                        ARouter.getInstance().build(url)
                                .navigation(v.getContext());
                    }
                } else {
                    ARouter.getInstance().build("/user/login")
                            .withBoolean("showClose", true)
                            .withBoolean("fromMain", true)
                            .navigation(mContext);
                }
            } catch (Exception e) {
                // Any exception raised while building the route or navigating is caught and
                // logged, so the tap ends without propagating it.
                VLog.e("FreeBannerHolder", e.getLocalizedMessage());
            }
        });

    }
}
