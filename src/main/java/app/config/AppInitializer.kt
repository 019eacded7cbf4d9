/*
 * Wires up the app's feature modules at startup by pushing resource ids, colors, hosts,
 * interceptors and flags into their static config holders. initApp is the main entry and runs a
 * fixed sequence of init steps, while initPush runs the analytics, push and sensor steps as a
 * separate stage. Several steps read state that earlier ones write. The phone-client flag set at
 * the top of initApp is read by initCommonUi and LoginInitializer, and the network code stored by
 * initNetwork is read again by initSensor and updateUserIdentity. User ids from AccountManager are
 * copied into SensorHelper and Crashlytics once in initSensor, and again whenever the registered
 * account-info listener fires.
 */
package app.config

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.webkit.WebView
import androidx.core.content.ContextCompat
import cn.com.cyvonex.libs.hybooster.HyBooster
import com.melderio.cyvonex.engine.account.AccountManager
import com.melderio.cyvonex.engine.advertising.huawei.HWAdEventHelper
import com.melderio.cyvonex.engine.advertising.huawei.HWAdEventType
import com.melderio.cyvonex.engine.aiplayback.ui.bean.PlayBack
import com.melderio.cyvonex.engine.base.BaseResConfig
import com.melderio.cyvonex.engine.base.manager.CustomActivityManager
import com.melderio.cyvonex.engine.base.site.BusinessSiteEnum
import com.melderio.cyvonex.engine.base.site.BusinessSiteManager
import com.melderio.cyvonex.engine.book.BookResConfig
import com.melderio.cyvonex.engine.business.CommonConfig
import com.melderio.cyvonex.engine.business.children.ChildrenCapacityConfig
import com.melderio.cyvonex.engine.business.interceptor.BusinessIntercept
import com.melderio.cyvonex.engine.business.interceptor.ReportRetryInterceptor
import com.melderio.cyvonex.engine.business.router.RouterHelper
import com.melderio.cyvonex.engine.children.ChildrenResConfig
import com.melderio.cyvonex.engine.commonui.config.CommonUIConfig
import com.melderio.cyvonex.engine.course.CourseResConfig
import com.melderio.cyvonex.engine.home.PhoneHomeResConfig
import com.melderio.cyvonex.engine.language.Language
import com.melderio.cyvonex.engine.language.LanguageUtil
import com.melderio.cyvonex.engine.login.interceptor.AuthorizationIntercept
import com.melderio.cyvonex.engine.login.interceptor.CaptchaNetInterceptor
import com.melderio.cyvonex.engine.mine.theme.MineModule
import com.melderio.cyvonex.engine.mine.theme.MineThemeConfig
import com.melderio.cyvonex.engine.network.NetworkConfig
import com.melderio.cyvonex.engine.push.PushSDK
import com.melderio.cyvonex.engine.router.RouterProxy
import com.melderio.cyvonex.engine.sensor.SensorConfig
import com.melderio.cyvonex.engine.sensor.SensorHelper
import com.melderio.cyvonex.engine.setting.theme.SettingsConfig
import com.melderio.cyvonex.engine.setting.theme.SettingsModule
import com.melderio.cyvonex.engine.share.manager.ShareManager
import com.melderio.cyvonex.engine.study_home.StudyHomeResConfig
import com.melderio.cyvonex.engine.tasks.DeviceTypeTask
import com.melderio.cyvonex.engine.upgrade.config.UpgradeConfig
import com.melderio.cyvonex.engine.utils.AppHelper
import com.melderio.cyvonex.engine.utils.DeviceUtil
import com.melderio.cyvonex.engine.utils.VLog
import com.melderio.cyvonex.engine.web.utils.WebModule
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.cyvonex.libs.hyper.HyperEngine
import com.cyvonex.playback.R
import sdk.SdkCore
import statistics.StatisticsManager
import java.util.LinkedHashMap
import java.util.Locale
import org.json.JSONObject

object AppInitializer {

    /**
     * Returns true for any name, including null; initHyper hands it to HyperEngine.q through a
     * lambda.
     */
    private fun acceptAll(componentName: String?): Boolean {
        return true
    }

    /**
     * Re-syncs the current parent and student ids into the SensorHelper common params and
     * Crashlytics; initSensor registers it as the account-info listener. A non-empty parent id
     * adds the parent_id param and logs in under the network code, while an empty or null one
     * removes the param and logs out. The student id is added or removed the same way. Crashlytics
     * gets both ids as they are, even when empty. An exception is printed and swallowed, so a
     * failing step skips the remaining updates without reaching the caller.
     */
    private fun updateUserIdentity(context: Context) {
        try {
            val parentId = AccountManager.getInstance(context).userIdPreference
            if (!TextUtils.isEmpty(parentId)) {
                SensorHelper.addCommonParams("parent_id", parentId)
                SensorHelper.login(NetworkConfig.getNetworkCrCode(), parentId)
            } else {
                SensorHelper.unregisterCommonParams("parent_id")
                SensorHelper.logout()
            }
            val studentId = AccountManager.getInstance(context).currentStudentId
            if (!TextUtils.isEmpty(studentId)) {
                SensorHelper.addCommonParams("student_id", studentId)
            } else {
                SensorHelper.unregisterCommonParams("student_id")
            }
            FirebaseCrashlytics.getInstance().setUserId(parentId)
            FirebaseCrashlytics.getInstance().setCustomKey("parent_id", parentId)
            FirebaseCrashlytics.getInstance().setCustomKey("student_id", studentId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Main startup sequence. The context must be the Application itself because initHyper casts
     * it. The three DeviceUtil flags are set first because initLogin and initCommonUi branch on
     * isSupportPhoneClient. The density flag is the negation of isPhone, e.g. a tablet gives
     * putUpdateDensityConfig(true). initNetwork stores the network code that initSensor later
     * reads, so this should run before initPush.
     */
    @JvmStatic
    fun initApp(context: Context) {
        // 开启手机端与广告支持
        DeviceUtil.setSupportPhoneClient(AppHelper.getAppContext(), true)
        DeviceUtil.setSupportAdvertising(AppHelper.getAppContext(), true)
        DeviceUtil.setSupportAdvertisingLaunch(AppHelper.getAppContext(), true)


        BaseResConfig.putUpdateDensityConfig(!DeviceUtil.isPhone(context))
        initHyper(context)
        initCommon(true)
        initLogin(context)
        initChildren(context)
        initCommonUi()
        initUpgrade()
        initStudyHome(context)
        initBook(context)
        initCourse()
        initLanguage(context)
        initNetwork(context)
        initRouter()
        initModules()
        ShareManager.getInstance().init(context, "YOUR_WECHAT_APP_ID")
    }

    /**
     * Second startup stage: analytics, push SDK and sensor setup, then the activation ad event.
     * The context is converted to its application context and cast to Application for the first
     * two calls. initSensor reads the network code and AccountManager ids, so initApp is expected
     * to have run first.
     */
    @JvmStatic
    fun initPush(context: Context) {
        val app = context.applicationContext as Application
        initAnalytics(app)
        PushSDK.getInstance().initPushSDK(app)
        initSensor(context)
        HWAdEventHelper.report(context, HWAdEventType.ACTIVATION)
    }

    /**
     * Reads the parent and latest student ids, starts StatisticsManager, and then leaves it
     * switched off with setEnabled(false).
     */
    fun initAnalytics(context: Application) {
        val parentId = AccountManager.getInstance(context).userIdPreference
        val studentId = AccountManager.getInstance(context).latestStudentId
        val params: MutableMap<String, String> = LinkedHashMap()
        params["parentId"] = parentId
        params["studentId"] = studentId
        StatisticsManager.init(context, "")
        StatisticsManager.setEnabled(false)
    }

    fun initBook(context: Context) {
        BookResConfig.putSmallLogoImage(R.drawable.common_ui_theme_small_logo)
        BookResConfig.book_recycler_empty_bg = R.drawable.book_shelf_recycler_empty_bg
    }

    /**
     * Children-module theme and capacity settings. putPrimaryTextColorRes receives a resolved
     * color int, not a resource id, while addLessonItemTextColor below is given a resource id.
     */
    fun initChildren(context: Context) {
        // 最大子账号声明
        ChildrenCapacityConfig.maxChildrenDefaultCount = 1
        ChildrenResConfig.putPickChildBgRes(R.drawable.children_bg_choose_select)
        ChildrenResConfig.putNextButtonBgRes(R.drawable.primary_next_button_bg)
        ChildrenResConfig.putPrimaryTextColorRes(AppHelper.getAppContext().resources.getColor(R.color.main_cc))
        ChildrenResConfig.putBackground(R.drawable.children_bg_main)

        // 快捷创建课程
        ChildrenResConfig.addLessonItemTextColor = R.color.children_add_lesson_text_color
        ChildrenResConfig.addLessonItemTextBackground = R.drawable.children_add_lesson_text_bg
        ChildrenResConfig.addLessonItemChildBackground = R.drawable.children_add_lesson_child_bg

        ChildrenResConfig.childrenAiLessonTextStudyBackground = R.drawable.children_bg_ai_lesson_step
        ChildrenResConfig.childrenAiLessonTextKnowBackgtound = R.drawable.children_bg_ai_lesson_know
        ChildrenResConfig.childrenAiLessonAddImageBackground = R.drawable.children_add_ai_lesson_step

    }

    /**
     * initApp passes true for paidVerify; the advertising flag is set to true regardless of the
     * argument.
     */
    fun initCommon(paidVerify: Boolean) {
        CommonConfig.putPaidVerify(paidVerify)
        CommonConfig.putHuaweiAdvertising(true)
    }

    /**
     * 通用 UI 配置：按钮背景、页面头部图标、课程主题色与应用主色
     */
    fun initCommonUi() {
        CommonUIConfig.setBtnMajor(R.drawable.common_config_btn_major)
        CommonUIConfig.setBtnSecondarySolid(R.drawable.common_config_btn_secondary_solid)
        CommonUIConfig.setBtnSecondaryStroke(R.drawable.common_config_btn_secondary_stroke)
        // 适配横屏按钮背景
        CommonUIConfig.setBtnMajorSmall(R.drawable.common_config_btn_major_small)
        CommonUIConfig.setBtnSecondarySolidSmall(R.drawable.common_config_btn_secondary_solid_small)
        CommonUIConfig.setBtnSecondaryStrokeSmall(R.drawable.common_config_btn_secondary_stroke)
        CommonUIConfig.setBtnAutoSizeMajor(R.drawable.common_config_btn_dialog_major_increase)
        CommonUIConfig.setBtnDialogMajor(R.drawable.common_config_btn_dialog_major)
        CommonUIConfig.setBtnDialogSecondary(R.drawable.common_config_btn_dialog_secondary)
        CommonUIConfig.setHeaderSetting(R.drawable.common_config_header_setting)
        CommonUIConfig.setHeaderRefresh(R.drawable.common_config_header_refresh)
        CommonUIConfig.setHeaderClose(R.drawable.common_config_header_close)
        // Picks the flat back icon only when the device is a phone and the phone-client flag is
        // on. initApp sets that flag to true before calling this, so phones get the flat icon and
        // other devices the regular one.
        if (DeviceUtil.isPhone(AppHelper.getAppContext()) && DeviceUtil.isSupportPhoneClient(AppHelper.getAppContext())) {
            CommonUIConfig.setHeaderBack(R.drawable.common_config_header_back_flat)
        } else {
            CommonUIConfig.setHeaderBack(R.drawable.common_config_header_back)
        }
        CommonUIConfig.setThemeColorForCourse("#718F44")
        CommonUIConfig.setBtnCirclePrimary(R.mipmap.common_circle_next_btn)
        CommonUIConfig.setBtnCircleSecondary(R.mipmap.common_circle_not_next_btn)
        // Resolved to an int from main_cc, the same color the children and login modules use for
        // primary text and input backgrounds.
        CommonUIConfig.setAppPrimaryColor(AppHelper.getAppContext().getColor(R.color.main_cc))


    }

    @SuppressLint("ResourceAsColor")
    fun initCourse() {
        CourseResConfig.putEnterRoomTitleIcon(R.drawable.enter_room_title_logo_icon)
        CourseResConfig.putMyCourseBgRes(R.drawable.common_config_course_activity_bg)
        CourseResConfig.putCourseCardCoverBg(R.drawable.common_config_course_card_cover_bg)
        // The spread array passes two vararg arguments, normal background first and selected
        // second; the tab arrows below follow the same order.
        CourseResConfig.putSubjectTabBgRes(
            *arrayOf(
                R.drawable.common_config_course_tab_bg_normal,
                R.drawable.common_config_course_tab_bg_selected
            )
        )
        CourseResConfig.putMyCourseTabArrowRes(
            *arrayOf(
                R.drawable.common_config_course_course_tab_arrow_light,
                R.drawable.common_config_course_course_tab_arrow_selected
            )
        )
        CourseResConfig.putMyCourseTabColor("#FD8C39")
    }

    fun initStudyHome(context: Context) {
        // 兼容处理 准备 任务 激励 学习 评价 tab的颜色
        val colorIds = intArrayOf(
            R.color.study_home_badge_prepare,
            R.color.study_home_badge_task,
            R.color.study_home_badge_encourage,
            R.color.study_home_badge_study,
            R.color.study_home_badge_assess
        )
        // Colors are resolved to ints in colorIds order: prepare, task, encourage, study, assess,
        // so five colors follow four background drawables.
        val values: MutableList<Int?> = ArrayList(colorIds.size)
        // Each res id becomes a color int in the same order, e.g. five ids yield a five-element
        // list.
        for (colorRes in colorIds) {
            values.add(AppHelper.getAppContext().getColor(colorRes))
        }
        // The drawable array is the first argument and the resolved colors are spread after it;
        // values holds Int?, so the spread passes an Array<Int?>.
        StudyHomeResConfig.putStudyHomeBgRes(
            arrayOf(
                R.drawable.study_home_bg_prepare,
                R.drawable.study_home_bg_task,
                R.drawable.study_home_bg_learning,
                R.drawable.study_home_bg_assessment
            ), *values.toTypedArray<Int?>()
        )
        // Unlike the badge colors, this color is resolved against the passed context rather than
        // the app context.
        StudyHomeResConfig.putStudyHomeMessageViewBGColor(
            ContextCompat.getColor(
                context,
                R.color.student_home_message_red_color
            )
        )
        StudyHomeResConfig.putStudyHomeMyCourseIcon(R.drawable.study_home_my_course_icon)
        StudyHomeResConfig.putStudyHomeRefreshIcon(R.drawable.study_home_refresh_icon)
        StudyHomeResConfig.putStudyHomePullAnimIcon(
            R.drawable.study_home_pull_anim1,
            R.drawable.study_home_pull_anim2,
            R.drawable.study_home_pull_anim3
        )

        // The parent home reuses the small logo that initBook registers, and the add-lesson study
        // background matches the children AI-lesson step background.
        PhoneHomeResConfig.putParentHomeSmallLogoImage(R.drawable.common_ui_theme_small_logo)
        PhoneHomeResConfig.putParentArrowIcon(R.drawable.children_ic_parent_more)
        PhoneHomeResConfig.addLessonStudyTextBackground = R.drawable.children_bg_ai_lesson_step
    }

    @SuppressLint("RestrictedApi")
    fun initLanguage(context: Context) {
        // 提前加载 webview 资源
        val webView = WebView(AppHelper.getAppContext())
        webView.destroy()
        // 初始化语言管理器
        LanguageUtil.initLanguage(context, Language.zh_CN)
        // Read after LanguageUtil.initLanguage and used only in the debug log, to show which
        // default locale the device reports.
        val local = Locale.getDefault()
        VLog.d(
            "BaseApplication", "default local country:${local.country} displayCountry:${local.displayCountry}" +
                " script:${local.script} displayLanguage:${local.displayLanguage}" +
                " displayName:${local.displayName} displayVariant:${local.displayVariant}" +
                " ISO3Country:${local.isO3Country}"
        )
    }

    fun initLogin(context: Context) {
        LoginInitializer.initLoginModule(context)
    }

    /**
     * Registers the three host maps in test, pre, production order. It stores the same site code
     * both through BusinessSiteManager and as the network code, and adds four interceptor classes,
     * not instances, in the order listed.
     */
    fun initNetwork(context: Context) {
        NetworkConfig.putAppHost(HostConfig.getTestHosts(), HostConfig.getPreHosts(), HostConfig.getProductionHosts())
        BusinessSiteManager.saveSite(context, BusinessSiteEnum.TIGER_SCHOOL.code)
        NetworkConfig.putNetworkCrCode(BusinessSiteEnum.TIGER_SCHOOL.code)
        NetworkConfig.putNetworkAppCode("intlSayABC")
        NetworkConfig.addInterceptor(AuthorizationIntercept::class.java)
        NetworkConfig.addInterceptor(BusinessIntercept::class.java)
        NetworkConfig.addInterceptor(ReportRetryInterceptor::class.java)
        NetworkConfig.addInterceptor(CaptchaNetInterceptor::class.java)
    }

    fun initRouter() {
        // The router must be set up before RouterHelper.
        RouterProxy.init(AppHelper.getAppContext(), "vkgstudy")
        RouterHelper.init()
    }

    fun initSensor(context: Context) {
        // The product name is the app name plus _android, e.g. an app name of Reader gives
        // Reader_android. SensorHelper is then started with the network code and the debug flag.
        SensorConfig.setProduct(DeviceUtil.getAppName(context) + "_android")
        SensorHelper.init(
            AppHelper.getAppContext(),
            NetworkConfig.getNetworkCrCode(),
            AppHelper.isDebug()
        )
        // Only non-empty ids go into the common params map, so a logged-out user adds nothing.
        // login is still called with the parent id as returned, and Crashlytics receives both ids
        // unfiltered. A failure is printed and skipped, so the listener and start report below
        // still run.
        try {
            val params: MutableMap<String, Any> = HashMap()
            val currentStudentId = AccountManager.getInstance(context).currentStudentId
            if (!TextUtils.isEmpty(currentStudentId)) {
                params["student_id"] = currentStudentId
            }
            val parentId = AccountManager.getInstance(context).userIdPreference
            if (!TextUtils.isEmpty(parentId)) {
                params["parent_id"] = parentId
            }
            SensorHelper.addCommonParams(params)
            SensorHelper.login(NetworkConfig.getNetworkCrCode(), parentId)
            FirebaseCrashlytics.getInstance().setUserId(parentId)
            FirebaseCrashlytics.getInstance().setCustomKey("parent_id", parentId)
            FirebaseCrashlytics.getInstance().setCustomKey("student_id", currentStudentId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Later account changes go through updateUserIdentity, which, unlike the block above, also
        // removes params and logs out when ids are empty.
        AccountManager.getInstance(context).registerAccountInfoListener {
            updateUserIdentity(context)
        }
        // Sent last, after SensorHelper.init, because it reports through SensorHelper.
        reportAppStart()
    }

    fun initUpgrade() {
        UpgradeConfig.setsBgUpgradeDialog(R.drawable.update_dialog_cc_bg)
    }

    /**
     * 初始化hybooster
     */
    fun initHyper(context: Context) {
        // The context must be an Application, or the cast throws ClassCastException. HyBooster
        // gets the same context with both other arguments null.
        HyperEngine.n(context as Application, true)
        HyBooster.init(context, null, null)
        HyperEngine.q { componentName: String? -> acceptAll(componentName) }
    }

    /**
     * 设置组件/模块
     */
    fun initModules() {
        // A fresh DeviceTypeTask runs before the web, SDK and theme modules; the instance is not
        // kept.
        DeviceTypeTask().getDeviceType()
        WebModule.setData(PlayBack::class.java)
        WebModule.init(AppHelper.getAppContext())
        SdkCore.init(AppHelper.getAppContext())
        // getAppContext must return an Application here, because
        // registerActivityLifecycleCallbacks is an Application method.
        AppHelper.getAppContext().registerActivityLifecycleCallbacks(CustomActivityManager.getInstance())
        val appName = AppHelper.getAppContext().resources.getString(R.string.sc_config_app_name)
        // The app name is read from a string resource and passed as text, while the report text is
        // passed as a resource id.
        MineModule.init(
            MineThemeConfig(
                R.drawable.settings_icon_select, R.mipmap.common_site_logo, appName, R.string.mine_report_text,
                R.drawable.vkg_parent_mine_icon_telephone, R.drawable.vkg_parent_mine_icon_wechat,
                "https://www.main-site.example/{lang}/website/promotion/programposter?chlevel=my_account", // 正式地址
                "https://test-tl.test-site.example/{lang}/website/promotion/programposter?chlevel=my_account", // 测试地址
                "https://pre-tl.pre-site.example/{lang}/website/promotion/programposter?chlevel=my_account" // 预发布地址
            )
        )
        // The agreement and policy links match the agreementWeb and policyWeb that
        // LoginInitializer passes to LoginCapacityConfig.
        SettingsModule.init(
            SettingsConfig(
                R.string.tiger_privacy_title,
                true,
                R.string.tiger_privacy_detail,
                "https://www.main-site.example/{lang}/website/service/content/?key=MDMONK6W1Y65N7QA&header=&faqim=&preview=0",
                "https://www.main-site.example/cms/html/?key=MF3OGECRN6S2UU08&header=&faqim="
            )
        )
    }

    /**
     * 上报默认 start 事件
     */
    fun reportAppStart() {
        // JSONObject.put can throw JSONException; it is caught and printed, so a failed report
        // does not interrupt initSensor.
        val eventData = JSONObject()
        try {
            eventData.put("event_id", "event_s_start")
            eventData.put("element_content", "APP启动")
            SensorHelper.sensorView(eventData)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
