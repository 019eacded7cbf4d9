/*
 * Provides a settings screen with toggles for the notification and microphone/camera permissions,
 * plus rows for cache clearing, logout, language, account management, business switching and
 * privacy links. initView finds the rows and sets their visibility from the isFree route flag, the
 * login token, the theme and CMS values. It also attaches click handlers that navigate by route or
 * open dialogs. The two permission launchers are registered when the activity is constructed and
 * send their results back to the check methods. Those checks also run on every resume, so the
 * toggles follow the current system state after the user returns from settings. pushItemView and
 * micCameraView are shared between initView and the checks, so initView must assign them before
 * onResume runs.
 */
package com.melderio.cyvonex.engine.setting.activity

import com.alibaba.android.arouter.launcher.ARouter
import android.Manifest
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.melderio.cyvonex.engine.account.AccountManager
import com.melderio.cyvonex.engine.base.view.BaseActivity
import com.melderio.cyvonex.engine.business.cms.CMSContentHelper
import com.melderio.cyvonex.engine.business.utils.AppCacheUtil
import com.melderio.cyvonex.engine.commonui.dialog.CommonDialogData
import com.melderio.cyvonex.engine.commonui.dialog.CommonDialogUtils
import com.melderio.cyvonex.engine.commonui.utils.ShowUtils
import com.melderio.cyvonex.engine.router.RouterFactory
import com.melderio.cyvonex.engine.router.RouterProxy
import com.melderio.cyvonex.engine.setting.R
import com.melderio.cyvonex.engine.setting.theme.SettingsModule
import com.melderio.cyvonex.engine.setting.utils.PermissionUtil
import com.melderio.cyvonex.engine.setting.widget.SettingItemView
import com.melderio.cyvonex.engine.utils.AppHelper
import com.melderio.cyvonex.engine.utils.NotificationUtil
import com.melderio.cyvonex.engine.utils.StringUtil
import com.melderio.cyvonex.engine.utils.VLog
import kotlin.jvm.JvmField

@Route(path = "/app/fakeSetting")
class FakeSettingPhoneActivity : BaseActivity() {
    /**
     * The matching injector fills this from the "isFree" intent extra; when it is true, the
     * microphone/camera row is hidden.
     */
    @Autowired(name = "isFree")
    @JvmField
    var isFree = false

    private lateinit var pushItemView: SettingItemView
    private lateinit var micCameraView: SettingItemView

    override fun getLayoutContentId(): Int {
        return R.layout.vkg_fake_settings_activity_phone
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).text = getText(R.string.config_VKSetting_Title)
        findViewById<View>(R.id.iv_back).setOnClickListener { v ->
            finish()
        }

        pushItemView = findViewById(R.id.msg_push_layer)
        // If permission is already granted, the toggle can only send the user to system settings
        // to change it. API 33 and above request POST_NOTIFICATIONS at runtime, while older
        // versions have no runtime request and also go to settings.
        pushItemView.setToggleClickListener {
            if (NotificationUtil.isPermissionOpen(this)) {
                //已经申请权限，引导至系统通知设置
                NotificationUtil.openPermissionSetting(applicationContext)
            } else if (Build.VERSION.SDK_INT >= 33) {
                notifyPermissionLaunch.launch(Manifest.permission.POST_NOTIFICATIONS)
            } else {
                //引导至系统通知设置
                NotificationUtil.openPermissionSetting(applicationContext)
            }
        }

        micCameraView = findViewById(R.id.mic_camera_layer)
        micCameraView.setToggleClickListener {
            // checkMicCameraState also updates the toggle; when both permissions are granted, they
            // can only be revoked in system settings.
            if (checkMicCameraState()) {
                PermissionUtil.gotoSysPermissionSettings(this)
            } else {
                val permissions = PermissionUtil.MIC_CAMERA_PERMISSIONS
                // When the system says a rationale is due, the explanation dialog appears first,
                // and its confirm button relaunches the request.
                if (PermissionUtil.shouldShowRequestPermissionRationale(this, permissions)) {
                    showMicCameraPermissionDialog(true)
                } else {
                    micCameraPermissionLaunch.launch(permissions)
                }
            }
        }
        if (isFree) {
            micCameraView.visibility = View.GONE
        } else {
            micCameraView.visibility = View.VISIBLE
        }

        val cacheView = findViewById<SettingItemView>(R.id.clear_cache_layer)
        // The size string shows as the subtitle and is replaced by the value clearAllCache passes
        // back once clearing finishes.
        val cacheSize = AppCacheUtil.getCacheSize(this)
        cacheView.setSubTitle(cacheSize)

        cacheView.setOnClickListener { view ->
            AppCacheUtil.clearAllCache(this) {
                cacheView.setSubTitle(it)
                Toast.makeText(this, R.string.config_VKSetting_Toast_CleanSuccess, Toast.LENGTH_SHORT).show()
            }
        }

        findViewById<View>(R.id.b_logout).setOnClickListener { view ->
            try {
                val ath: String = AccountManager.getInstance(applicationContext).getTokenPreference()
                if (StringUtil.isEmpty(ath)) {
                    ShowUtils.showToast(applicationContext, getString(R.string.please_login_first))
                    return@setOnClickListener
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            val dialog = loginOutDialog()
            dialog.show()
            // getButton returns null until the dialog is shown, so the text colours are set after
            // show(), and the safe calls skip a missing button.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                ?.setTextColor(Color.parseColor("#FF45C560"))
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                ?.setTextColor(Color.parseColor("#FF45C560"))
        }

        val changeLanguageItemView = findViewById<SettingItemView>(R.id.language_layer)
        changeLanguageItemView.setOnClickListener {
            val router = ARouter.getInstance().build("/app/languageChange")
            router.navigation(this)
        }
        // The language row is offered only when a token is stored.
        if (TextUtils.isEmpty(AccountManager.getInstance(this).getTokenPreference())) {
            changeLanguageItemView.visibility = View.GONE
        }


        val accountManagerItemView = findViewById<SettingItemView>(R.id.account_manager_layer)
        accountManagerItemView.visibility = if (SettingsModule.theme?.supportAccountRemove == true) View.VISIBLE else View.GONE
        accountManagerItemView.setOnClickListener { view ->
            val router = ARouter.getInstance().build("/user/accountManager")
            router.navigation(this)
        }
        //切换业务线
        val changeBusiness = findViewById<View>(R.id.change_business_layout)
        changeBusiness.visibility = if (AppHelper.isSupportMultiBusiness()) View.VISIBLE else View.GONE
        changeBusiness.setOnClickListener { v ->
            val utils = CommonDialogUtils()
            val data = CommonDialogData()
            data.left = resources.getString(R.string.business_cancel)
            data.right = resources.getString(R.string.business_confirm)
            data.content = resources.getString(R.string.business_reset_notice)
            data.canCancel = true
            data.title = resources.getString(R.string.business_dialog_title_hint)
            // Navigates to the logout route with needToBusiness always set to "true";
            // needRequestLogout is added only when the stored token is null or empty.
            data.rightClick = View.OnClickListener { view ->
                val map: MutableMap<String, String> = HashMap()
                map["needToBusiness"] = "true"
                val auth = AccountManager.getInstance(mContext).tokenPreference
                if (auth.isNullOrEmpty()) {
                    map["needRequestLogout"] = "true"
                }
                RouterProxy.navigation(RouterFactory.createRouter("/user/logout", map))
            }
            utils.showCommonDialog(mContext, data)
        }


        // 查看隐私政策
        val privacyURL: String? = CMSContentHelper.getInstance().getPrivacy(SettingsModule.theme.privacyURL)
        val privacyLayout = findViewById<View>(R.id.privacy_layout)
        privacyLayout.visibility = if (!privacyURL.isNullOrEmpty()) View.VISIBLE else View.GONE
        privacyLayout.setOnClickListener {
            ARouter.getInstance().build("/app/browser")
                .withString("url", privacyURL)
                .withBoolean("needBack", true)
                .navigation()
        }

        // 儿童隐私政策
        val childPrivacyURL = SettingsModule.theme.childPrivacyURL
        val childPrivacyLayout = findViewById<View>(R.id.child_privacy_layout)
        childPrivacyLayout.visibility = if (!childPrivacyURL.isNullOrEmpty()) View.VISIBLE else View.GONE
        childPrivacyLayout.setOnClickListener {
            ARouter.getInstance().build("/app/browser")
                .withString("url", childPrivacyURL)
                .withBoolean("needBack", true)
                .navigation()
        }
    }

    override fun initData() {

    }

    companion object {
        const val TAG = "SettingPhoneActivity"
    }

    /**
     * Refreshing here picks up permission changes made in system settings while the screen was in
     * the background.
     */
    override fun onResume() {
        super.onResume()
        checkNotificationState()
        checkMicCameraState()
    }

    // 注册通知权限的申请接口
    private val notifyPermissionLaunch = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        VLog.d(TAG, "Notification permission result: $it")
        checkNotificationState()
    }

    private fun checkNotificationState() {
        val isOpen: Boolean = NotificationUtil.isPermissionOpen(applicationContext)
        pushItemView.setChecked(isOpen)
    }

    // 注册麦克风和摄像头权限的申请接口
    private val micCameraPermissionLaunch = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        VLog.d(TAG, "Mic and camera permission result: $it")
        checkMicCameraState()
        for (result in it.values) {
            if (!result) {
                showMicCameraPermissionDialog(false)
                break
            }
        }
    }

    /**
     * Returns whether PermissionUtil reports audio and camera as granted and shows that result on
     * the toggle, so each caller gets both the check and the UI update.
     */
    private fun checkMicCameraState(): Boolean {
        val isOpen: Boolean = PermissionUtil.checkAudioAndCamera(this)
        VLog.d(TAG, "checkMicCameraState result: $isOpen")
        micCameraView.setChecked(isOpen)
        return isOpen
    }

    /**
     * The confirm button checks the token again and routes to "/user/logout" only when it is
     * non-empty; cancelling only closes the dialog.
     */
    private fun loginOutDialog(): AlertDialog {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.config_logout_tips))
        builder.setPositiveButton(getString(R.string.config_logout_sure)) { _, _ ->
            try {
                val ath: String = AccountManager.getInstance(applicationContext).getTokenPreference()
                if (StringUtil.isNotEmpty(ath)) {
                    RouterProxy.navigation(RouterFactory.createRouter("/user/logout", null), mContext)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        builder.setNegativeButton(getString(R.string.config_logout_cancel)) { _, _ -> }
        return builder.create()
    }

    /**
     * showRational decides what confirm does: true relaunches the permission request, and false
     * opens the system permission settings. Both buttons dismiss the dialog first, and the colours
     * are set after show() for the same reason as in the logout dialog.
     */
    private fun showMicCameraPermissionDialog(showRational: Boolean) {
        VLog.d(TAG, "showMicCameraPermissionDialog showRational: $showRational")
        val dialog = AlertDialog.Builder(this)
            .setTitle(R.string.vk_major_dialog_notice_title)
            .setMessage(R.string.settings_mic_camera_explain_text)
            .setPositiveButton(R.string.go_to_setting) { dialog, _ ->
                dialog.dismiss()
                if (showRational) {
                    micCameraPermissionLaunch.launch(PermissionUtil.MIC_CAMERA_PERMISSIONS)
                } else {
                    PermissionUtil.gotoSysPermissionSettings(this)
                }
            }
            .setNegativeButton(R.string.vk_major_dialog_cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            ?.setTextColor(Color.parseColor("#FF45C560"))
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            ?.setTextColor(Color.parseColor("#FF45C560"))
    }
}
