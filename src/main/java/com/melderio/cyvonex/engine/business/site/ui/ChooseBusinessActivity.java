/*
 * The chooser runs as an MVP screen. initView reads the saved site to mark a row and decide
 * whether the button starts enabled, and initData asks the presenter for sites and notice. The
 * presenter answers through the four ChooseBusinessInter callbacks, each of which updates one
 * view. A row tap is the only thing that can enable the button after start.
 */
package com.melderio.cyvonex.engine.business.site.ui;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.melderio.cyvonex.engine.base.mvp.MVPBaseActivity;
import com.melderio.cyvonex.engine.base.site.BusinessSiteManager;
import com.melderio.cyvonex.engine.business.R;
import com.melderio.cyvonex.engine.business.site.model.BusinessModel;
import com.melderio.cyvonex.engine.business.site.model.UserPromptModel;
import com.melderio.cyvonex.engine.business.site.presenter.ChooseBusinessInter;
import com.melderio.cyvonex.engine.business.site.presenter.ChooseBusinessPresenter;
import com.melderio.cyvonex.engine.commonui.utils.ShowUtils;
import com.melderio.cyvonex.engine.network.NetworkConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The business-site chooser: lists the sites, marks the current one, saves a tapped site (the
 * request headers follow it, so the prompt is loaded again in its words) and goes on to login.
 */
@Route(path = "/business/chooseSite")
public class ChooseBusinessActivity extends MVPBaseActivity<ChooseBusinessInter, ChooseBusinessPresenter>
        implements ChooseBusinessInter, BusinessSiteAdapter.SiteItemClickListener {

    private BusinessSiteAdapter adapter;
    private TextView promptView;
    private Button confirm;

    @Override
    public ChooseBusinessPresenter createPresenter() {
        return new ChooseBusinessPresenter();
    }

    @Override
    public int getLayoutContentId() {
        return R.layout.vkg_business_activity_choose_site;
    }

    @Override
    public void initView() {
        promptView = findViewById(R.id.business_tv_prompt);
        confirm = findViewById(R.id.business_btn_confirm);
        RecyclerView list = findViewById(R.id.business_rv_sites);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BusinessSiteAdapter(this);
        // An empty saved site becomes null, so no row is marked.
        String current = BusinessSiteManager.getCurrentSite(this);
        adapter.setSelectedSite(TextUtils.isEmpty(current) ? null : current);
        list.setAdapter(adapter);
        // With no saved site the button starts disabled, and only onSiteItemClick enables it
        // later.
        confirm.setEnabled(!TextUtils.isEmpty(current));
        confirm.setOnClickListener(v -> {
            ARouter.getInstance().build("/user/login").navigation(this);
            // finish removes the chooser from the back stack, so Back from login does not return
            // here.
            finish();
        });
    }

    @Override
    public void initData() {
        // The two requests are independent, so their callbacks may arrive in either order; each
        // touches only its own view.
        mPresenter.getBusinessData();
        mPresenter.getUserPromptData();
    }

    @Override
    public void onSiteItemClick(String site) {
        // The site must be saved and put into the network config before getUserPromptData below,
        // or the new request would still carry the previous site.
        BusinessSiteManager.saveSite(this, site);
        NetworkConfig.putNetworkCrCode(site);
        confirm.setEnabled(true);
        mPresenter.getUserPromptData();
    }

    @Override
    public void onGetBusinessDataSuccess(ArrayList<BusinessModel> data) {
        List<BusinessSiteItem> items = new ArrayList<>();
        // A null list shows as an empty list, and every row gets the same text colour and
        // background.
        if (data != null) {
            for (BusinessModel m : data) {
                items.add(new BusinessSiteItem(m.getId(), m.getCode(), m.getName(), m.getDescription(), m.getLogo(),
                        R.color.vkg_business_site_text, R.drawable.vkg_business_site_item_bg));
            }
        }
        adapter.submitList(items);
    }

    @Override
    public void onGetBusinessDataFailed(String msg) {
        // On failure the previous list stays on screen and only a toast shows.
        ShowUtils.showToast(this, msg);
    }

    @Override
    public void onGetUserPromptDataSuccess(UserPromptModel data) {
        // Null data clears the notice, and so does the failure callback, so an old site's text is
        // not left after a switch.
        promptView.setText(data == null ? null : data.getContent());
    }

    @Override
    public void onGetUserPromptDataFailed(String msg) {
        promptView.setText(null);
    }
}
