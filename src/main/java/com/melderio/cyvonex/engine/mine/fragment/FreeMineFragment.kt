/*
 * Shows the account page for free mode, with a header, a banner carousel, a customer-contact card
 * and menu entries. onResume logs a page view, redraws the header from stored account data and
 * asks MinePresenter for customer info and banners. The presenter answers through the MineInter
 * callbacks, which show or hide the banner and card views. Customer phone and mini-program values
 * are saved as view tags when customer info loads, and the call and WeChat listeners read them
 * back later. Every method uses binding, so each depends on onCreateView having run first.
 */
package com.melderio.cyvonex.engine.mine.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.melderio.cyvonex.engine.account.AccountManager
import com.melderio.cyvonex.engine.base.mvp.MVPBaseFragment
import com.melderio.cyvonex.engine.business.cms.CMSContentHelper
import com.melderio.cyvonex.engine.commonui.LoopingViewPager.LoopingViewPager
import com.melderio.cyvonex.engine.commonui.dialog.ProgressDialogUtils
import com.melderio.cyvonex.engine.mine.R
import com.melderio.cyvonex.engine.mine.adapter.BannerViewPagerAdapter
import com.melderio.cyvonex.engine.mine.databinding.VkgParentMineFragmentMineFreeBinding
import com.melderio.cyvonex.engine.mine.dto.BannerData
import com.melderio.cyvonex.engine.mine.inter.MineInter
import com.melderio.cyvonex.engine.mine.model.CustomerInfo
import com.melderio.cyvonex.engine.mine.presenter.MinePresenter
import com.melderio.cyvonex.engine.mine.theme.MineModule
import com.melderio.cyvonex.engine.mine.trace.MineTrace
import com.melderio.cyvonex.engine.utils.AppHelper
import com.melderio.cyvonex.engine.utils.SharePreUtil
import com.melderio.cyvonex.engine.utils.StringUtil

@Suppress("DEPRECATION")
@Route(path = "/app/freeMine")
class FreeMineFragment : MVPBaseFragment<MineInter, MinePresenter>(), MineInter {
    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: VkgParentMineFragmentMineFreeBinding

    /**
     * The view is built in onCreateView through view binding rather than from a layout id returned
     * here.
     */
    override fun getLayoutContentId(): Int {
        return -1
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = VkgParentMineFragmentMineFreeBinding.inflate(inflater)
        return binding.root
    }

    @SuppressLint("SetTextI18n", "StringFormatInvalid")
    private fun displayUserInfo() {
        val mobile = AccountManager.getInstance(context).accountPreference
        if (StringUtil.isNotEmpty(mobile)) {
            binding.layoutHeader.ivHeader.setImageResource(R.mipmap.my_photo2)
            // Masked mobile: first three digits and everything from the eighth on
            binding.layoutHeader.tvName.text = if (mobile.length > 7) getString(R.string.vkg_display_secret_mobile, mobile.substring(0, 3), mobile.substring(7, mobile.length)) else mobile
            // Without this, a header that was tapped while logged out would keep opening login
            // after sign-in.
            binding.layoutHeader.root.setOnClickListener(null)
        } else {
            binding.layoutHeader.ivHeader.setImageResource(R.mipmap.my_photo1)
            binding.layoutHeader.tvName.text = getString(R.string.config_login_register)
            binding.layoutHeader.root.setOnClickListener {
                ARouter.getInstance().build("/user/login").withBoolean("fromMain", true)
                    .navigation(activity, object : NavigationCallback {
                        override fun onFound(postcard: Postcard) {}
                        override fun onLost(postcard: Postcard) {}
                        override fun onArrival(postcard: Postcard) {
                            // onArrival fires once the route has been started, so this redraw runs
                            // shortly after the login page opens. onResume redraws again when the
                            // user returns.
                            binding.layoutHeader.root.postDelayed({ displayUserInfo() }, 200)
                        }

                        override fun onInterrupt(postcard: Postcard) {}
                    })
            }
        }
    }

    override fun createPresenter(): MinePresenter {
        // Keeps one presenter instance across repeated calls.
        if (mPresenter == null) {
            mPresenter = MinePresenter()
        }
        return mPresenter as MinePresenter
    }

    override fun initView(inflatedView: View) {
        // Only progress is forwarded, so the indicator tracks the swipe fraction as it moves;
        // discrete page changes are ignored.
        binding.bannerViewpager.setIndicatorPageChangeListener(object : LoopingViewPager.IndicatorPageChangeListener {
            override fun onIndicatorPageChange(newIndicatorPosition: Int) {
            }

            override fun onIndicatorProgress(selectingPosition: Int, progress: Float) {
                binding.bannerIndicator.setProgress(selectingPosition, progress)
            }
        })
        // The icons come from MineModule.theme, so a theme can swap these top drawables without
        // any change to the layout.
        binding.btnActionCallTxt.setCompoundDrawablesWithIntrinsicBounds(0, MineModule.theme.callIcon, 0, 0)
        binding.btnActionCall.setOnClickListener(onTelClickListener)
        binding.btnActionWechatTxt.setCompoundDrawablesWithIntrinsicBounds(0, MineModule.theme.wechatIcon, 0, 0)
        binding.btnActionWechat.setOnClickListener(onWeChatClickListener)
        binding.mineTvCallPhone.setOnClickListener { v: View? -> startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + 5550100))) }
        // The task center address depends on the selected debug environment
        val env = SharePreUtil.getStringData(context, "debug_env", "prod")
        var taskCenterUrl: String? = null
        // Unknown environment values fall back to the same taskCenterUrl as "prod".
        when (env) {
            "stage" -> taskCenterUrl = MineModule.theme.stageCenterUrl
            "pre" -> taskCenterUrl = MineModule.theme.preCenterUrl
            "prod" -> taskCenterUrl = MineModule.theme.taskCenterUrl
            else -> taskCenterUrl = MineModule.theme.taskCenterUrl
        }

        // Fills the "{lang}" placeholder with the CMS language. A null URL stays null, and the
        // check below then hides the menu entry.
        taskCenterUrl = taskCenterUrl?.replace("{lang}", CMSContentHelper.getInstance().language)
        binding.menuTaskCenter.visibility = if (TextUtils.isEmpty(taskCenterUrl)) View.GONE else View.VISIBLE
        // This val copy is what the click lambda captures, since taskCenterUrl is a var.
        val finalTaskCenterUrl = taskCenterUrl
        binding.menuTaskCenter.setOnClickListener {
            // Login is judged here by an empty stored token. Settings and report use isLoggedIn
            // instead.
            val notLogin = TextUtils.isEmpty(AccountManager.getInstance(AppHelper.getAppContext()).tokenPreference)
            if (notLogin) {
                ARouter.getInstance().build("/user/login").navigation()
                return@setOnClickListener
            }
            ARouter.getInstance().build(finalTaskCenterUrl).navigation(it.context)
        }
        binding.menuSettings.setOnClickListener {
            // Settings and report share this gate: a logged-out tap opens login with showClose and
            // fromMain set, and stops there.
            if (!AccountManager.getInstance().isLoggedIn) {
                ARouter.getInstance().build("/user/login")
                    .withBoolean("showClose", true)
                    .withBoolean("fromMain", true)
                    .navigation(requireContext())
                return@setOnClickListener
            }
            // Logged-in users reach the settings route with isFree set to true.
            ARouter.getInstance().build("/app/setting")
                .withBoolean("isFree", true)
                .navigation(context)
        }

        binding.menuReport.setOnClickListener {
            if (!AccountManager.getInstance().isLoggedIn) {
                ARouter.getInstance().build("/user/login")
                    .withBoolean("showClose", true)
                    .withBoolean("fromMain", true)
                    .navigation(requireContext())
                return@setOnClickListener
            }
            ARouter.getInstance().build("/app/reportContent").navigation(context)
        }

        binding.menuAbout.setOnClickListener {
            ARouter.getInstance().build("/app/about").navigation(context)
        }
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        MineTrace.pageViewFreeMine()
        displayUserInfo()
        // Both requests run on every resume, so the banner and the customer card refresh each time
        // the page comes back.
        mPresenter.getCustomerInfo()
        mPresenter.getBannerData()
    }

    override fun onLoadBannerSuccess(bannerData: MutableList<BannerData?>?) {
        // Null and empty lists are treated alike: both views are hidden and no adapter is set.
        if (bannerData.isNullOrEmpty()) {
            binding.bannerViewpager.visibility = View.GONE
            binding.bannerIndicator.visibility = View.GONE
            return
        }
        binding.bannerViewpager.visibility = View.VISIBLE
        // One banner shows the pager alone; two or more also show the indicator.
        if (bannerData.size > 1) {
            binding.bannerIndicator.visibility = View.VISIBLE
        } else {
            binding.bannerIndicator.visibility = View.GONE
        }
        binding.bannerViewpager.adapter = BannerViewPagerAdapter(requireContext(), bannerData, true)
        // indicatorCount is read from the pager after the adapter is assigned, so this line must
        // follow the adapter assignment.
        binding.bannerIndicator.count = binding.bannerViewpager.indicatorCount
    }

    override fun onLoadBannerFailure() {
        binding.bannerViewpager.visibility = View.GONE
        binding.bannerIndicator.visibility = View.GONE
    }

    override fun showLoading() {
        super.showLoading()
        ProgressDialogUtils.showProgress(childFragmentManager, R.string.config_loading)
    }

    override fun hideLoading() {
        super.hideLoading()
        ProgressDialogUtils.closeDialog()
    }

    override fun onLoadCustomerInfoSuccess(info: CustomerInfo) {
        // The tags are written only when a number is present. If a later load has no number, the
        // old tags stay on the buttons while the card is hidden.
        if (info.customerTel.isNullOrEmpty()) {
            binding.customerCard.visibility = View.GONE
        } else {
            binding.customerCard.visibility = View.VISIBLE
            binding.btnActionWechat.setTag(R.id.vkg_parent_mine_key_mini_program_app_pid, info.customerMiniProgramAppId)
            binding.btnActionWechat.setTag(R.id.vkg_parent_mine_key_mini_program_path, info.customerMiniProgramPath)
            binding.btnActionCall.setTag(R.id.vkg_parent_mine_key_tel, info.customerTel)
        }
    }

    override fun onLoadCustomerInfoFailure() {
        binding.customerCard.visibility = View.GONE
    }

    override fun onDestroyView() {
        // Closes any progress dialog before the view is torn down, so it does not outlive the
        // fragment's view.
        hideLoading()
        super.onDestroyView()
    }

    /**
     * The trace is logged on every tap. The tag stays null until onLoadCustomerInfoSuccess stores
     * a number, and then the tap does nothing more.
     */
    private val onTelClickListener = View.OnClickListener {
        MineTrace.clickCallPhone()
        val customerTel = it.getTag(R.id.vkg_parent_mine_key_tel)
        if (customerTel == null) {
            return@OnClickListener
        }
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$customerTel")
        // Starting the dial intent only when some activity resolves it avoids
        // ActivityNotFoundException on devices without a dialer.
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            startActivity(intent)
        }
    }

    private val onWeChatClickListener = View.OnClickListener {
        MineTrace.clickOpenWeChat()
        val miniId = it.getTag(R.id.vkg_parent_mine_key_mini_program_app_pid)
        val miniPath = it.getTag(R.id.vkg_parent_mine_key_mini_program_path)
        // The tags are interpolated as is, so a null tag becomes the text "null". For example, id
        // "a1" and path "p" give "...&miniId=a1&miniPath=p".
        val uri = "/share/openminiprogram?action=tominiprogram&miniId=$miniId&miniPath=$miniPath"
        ARouter.getInstance().build(uri).navigation(requireContext())
    }

    companion object {
        const val TAG: String = "FreeMineFragment"
    }
}
