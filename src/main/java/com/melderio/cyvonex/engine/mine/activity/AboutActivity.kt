/*
 * About screen. It binds the back button, the site logo and name from MineModule.theme, and the
 * formatted version name into its layout, and it loads no data.
 */
package com.melderio.cyvonex.engine.mine.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.melderio.cyvonex.engine.base.view.BaseActivity
import com.melderio.cyvonex.engine.mine.R
import com.melderio.cyvonex.engine.mine.theme.MineModule
import com.melderio.cyvonex.engine.utils.AppInfoUtil

/** About: the site's logo and name from the mine theme, and the app version. */
@Route(path = "/app/about")
class AboutActivity : BaseActivity() {

    override fun getLayoutContentId(): Int = R.layout.vkg_parent_mine_activity_about

    override fun initView() {
        findViewById<View>(R.id.mine_iv_back).setOnClickListener { finish() }
        val logo = findViewById<ImageView>(R.id.mine_iv_site_logo)
        // A siteLogo of 0 means no logo, so the image view is removed from the layout with GONE.
        if (MineModule.theme.siteLogo != 0) logo.setImageResource(MineModule.theme.siteLogo) else logo.visibility = View.GONE
        findViewById<TextView>(R.id.mine_tv_site_name).text = MineModule.theme.siteName
        // The version name fills the mine_about_version format string.
        findViewById<TextView>(R.id.mine_tv_version).text = getString(R.string.mine_about_version, AppInfoUtil.getVersionName())
    }

    override fun initData() {
    }
}
