package com.melderio.cyvonex.engine.study_home.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.melderio.cyvonex.engine.base.mvp.MVPBaseFragment
import com.melderio.cyvonex.engine.study_home.R
import com.melderio.cyvonex.engine.study_home.adapter.ExtendCardAdapter
import com.melderio.cyvonex.engine.study_home.inter.ExtendLearnInter
import com.melderio.cyvonex.engine.study_home.model.TabItemData
import com.melderio.cyvonex.engine.study_home.presenter.ExtendLearnPresenter

/** Study home tab: the extend-learning cards of the "study" tab; the Dino card shows only with Dino rights. */
@Route(path = "/home/studyHome")
class StudyHomeFragment : MVPBaseFragment<ExtendLearnInter, ExtendLearnPresenter>(), ExtendLearnInter,
    ExtendCardAdapter.OnItemClickListener {

    private val cardAdapter = ExtendCardAdapter(this)
    private var items: List<TabItemData> = emptyList()

    override fun createPresenter() = ExtendLearnPresenter()

    override fun getLayoutContentId() = R.layout.vkg_phone_home_fragment_study

    override fun initView(view: View) {
        val list = view.findViewById<RecyclerView>(R.id.card_list)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = cardAdapter
        mPresenter.hasDinoRights.observe(viewLifecycleOwner) { show() }
    }

    override fun initData() {
        mPresenter.hasDinoRights()
        mPresenter.getCardList(TAB_STUDY)
    }

    override fun onGetItemsSuccess(list: List<TabItemData>?) {
        items = list ?: emptyList()
        show()
    }

    private fun show() {
        val dino = mPresenter.hasDinoRights.value == true
        cardAdapter.submitList(items.filter { dino || it.itemCode != ITEM_DINO })
    }

    override fun onItemClicked(data: TabItemData, position: Int) {
        val link = data.link
        if (link.isNullOrEmpty()) return
        if (link.startsWith("http")) {
            ARouter.getInstance().build("/app/browser").withString("url", link).navigation(requireContext())
        } else {
            ARouter.getInstance().build(link).navigation(requireContext())
        }
    }

    override fun showLoading() {}

    override fun hideLoading() {}

    companion object {
        const val TAB_STUDY = "study"
        const val ITEM_DINO = "dino"
    }
}
