/*
 * Report screen that shows the string resource MineModule.theme names, with a back button that
 * finishes the activity.
 */
package com.melderio.cyvonex.engine.mine.activity

import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.melderio.cyvonex.engine.base.view.BaseActivity
import com.melderio.cyvonex.engine.mine.R
import com.melderio.cyvonex.engine.mine.theme.MineModule

/** How to report content: the text the mine theme names (reportTextRes; 0 means none). */
@Route(path = "/app/reportContent")
class ReportContentActivity : BaseActivity() {

    override fun getLayoutContentId(): Int = R.layout.vkg_parent_mine_activity_report

    override fun initView() {
        findViewById<View>(R.id.mine_iv_back).setOnClickListener { finish() }
        val res = MineModule.theme.reportTextRes
        // getString(0) would throw Resources.NotFoundException, so a 0 resource shows empty text
        // instead.
        findViewById<TextView>(R.id.mine_tv_report).text = if (res != 0) getString(res) else ""
    }

    override fun initData() {
    }
}
