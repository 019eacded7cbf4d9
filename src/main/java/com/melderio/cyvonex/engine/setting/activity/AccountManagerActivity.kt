/*
 * Shows an account management screen whose one delete-account row opens the "/app/browser" route
 * with a URL loaded by the presenter. initView sets the row's visibility from the theme flag, its
 * click to navigation, and its enabled state to the presenter's observable URL. initData then asks
 * the presenter to fetch that URL.
 */
package com.melderio.cyvonex.engine.setting.activity

import com.alibaba.android.arouter.launcher.ARouter
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.melderio.cyvonex.engine.base.mvp.MVPBaseActivity
import com.melderio.cyvonex.engine.setting.R
import com.melderio.cyvonex.engine.setting.inter.AccountManagerInter
import com.melderio.cyvonex.engine.setting.present.AccountManagerPresenter
import com.melderio.cyvonex.engine.setting.theme.SettingsModule
import com.melderio.cyvonex.engine.setting.widget.SettingItemView

@Route(path = "/user/accountManager")
class AccountManagerActivity : MVPBaseActivity<AccountManagerInter, AccountManagerPresenter>(), AccountManagerInter {

    override fun getLayoutContentId(): Int {
        return R.layout.vkg_setting_activity_account_manager
    }

    /**
     * Reuses the presenter that already exists, so a repeat call never creates a second one.
     */
    override fun createPresenter(): AccountManagerPresenter {
        if (mPresenter == null) {
            mPresenter = AccountManagerPresenter()
        }
        return mPresenter
    }

    override fun initData() {
        mPresenter.getUserCancelUrl()

    }

    override fun initView() {
        val title = resources.getString(R.string.config_account_manager)
        findViewById<TextView>(R.id.tv_title).text = title
        val accountDeleteItem = findViewById<SettingItemView>(R.id.account_delete_item)
        // A null theme, or a flag that is false or null, hides the row; only an exact true shows
        // it.
        accountDeleteItem.visibility = if (SettingsModule.theme?.supportAccountRemove == true) View.VISIBLE else View.GONE
        accountDeleteItem.setOnClickListener {
            // A click made before the URL arrives does nothing, because a null value skips
            // navigation.
            if (mPresenter.accountDeleteUrl.value != null) {
                val router = ARouter.getInstance().build("/app/browser")
                // The row's own label becomes the browser page title.
                router.withString("url", mPresenter.accountDeleteUrl.value).withString("title", accountDeleteItem.getText().toString())
                    .withBoolean("needBack", false).navigation(this@AccountManagerActivity)
            }
        }
        // Enables the row only for a non-empty URL; a null or empty value disables it.
        mPresenter.accountDeleteUrl.observe(this) {
            accountDeleteItem.isEnabled = !it.isNullOrEmpty()
        }
    }


}
