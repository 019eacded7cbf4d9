/*
 * Builds the login module's theme and capacity configuration and passes both to LoginModule.init.
 * In debug builds, a LoginCapacityConfig can be decoded as JSON from the app's external Documents
 * directory. Otherwise, or when that read fails, built-in defaults are used. Phones with the
 * phone-client flag get a theme with country-code colors, checkbox tint and extra icons, while
 * other devices get a smaller theme, and the default capacity settings differ between the two.
 */
package app.config

import android.content.Context
import android.content.res.ColorStateList
import android.os.Environment
import android.util.Log
import androidx.core.content.ContextCompat
import com.melderio.cyvonex.engine.login.theme.LoginCapacityConfig
import com.melderio.cyvonex.engine.login.theme.LoginModule
import com.melderio.cyvonex.engine.login.theme.LoginThemeConfig
import com.melderio.cyvonex.engine.login.utils.getDp
import com.melderio.cyvonex.engine.utils.AppHelper
import com.melderio.cyvonex.engine.utils.DeviceUtil
import com.cyvonex.playback.R
import java.io.File
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

object LoginInitializer {

    @JvmStatic
    fun initLoginModule(context: Context) {
        // Stays null unless the debug read and decode both succeed. Any exception, such as a
        // missing file or malformed JSON, is swallowed and leads to the defaults.
        var localCapacityConfig: LoginCapacityConfig? = null
        try {
            if (AppHelper.isDebug()) {
                // 获取应用专属目录下的 Documents 目录路径
                val externalDir: File? = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)

                // 读取 Documents 目录下的 LoginCapacityConfig.json 文件内容
                val localText = File(externalDir, "LoginCapacityConfig.json").readText()

                Log.d("LoginConfig", "localText: $localText")
                localCapacityConfig =
                    Json.decodeFromString<LoginCapacityConfig>(localText)
            }
        } catch (e: Exception) {
        }
        Log.d("LoginConfig", "localCapacityConfig: $localCapacityConfig")

        // Same condition as initCommonUi's back-icon choice. AppInitializer sets the phone-client
        // flag before calling this, so in practice the branch follows isPhone.
        if (DeviceUtil.isPhone(context) && DeviceUtil.isSupportPhoneClient(context)) {
            val inputLoginBackgroundColor: Int = context.getColor(R.color.main_cc)
            val countryCodeColor: Int = context.getColor(R.color.config_color_697)
            val countryCodeHighlightColor: Int = context.getColor(R.color.config_color_a58)
            val countryCodeWidth = 1f.getDp()
            val checkBoxBackgroundTint: ColorStateList? =
                ContextCompat.getColorStateList(context, R.color.config_color_c33)

            val loginThemeConfig = LoginThemeConfig(
                context,
                R.style.AppLoginTheme,
                R.drawable.login_bg_parent,
                inputLoginBackgroundColor = inputLoginBackgroundColor,
                phoneCodeTextColor = countryCodeColor,
                phoneCodeHighlightColor = countryCodeHighlightColor,
                phoneCodeWidth = countryCodeWidth,
                checkBoxBackgroundTint = checkBoxBackgroundTint,
                loginLogoRes = R.drawable.login_logo,
                loginScanRes = R.drawable.login_bg_scan,
                loginIconRes = R.drawable.login_ic_stu_login,
                startBtnBackgroundRes = R.drawable.primary_next_button_bg,
                serverBtnRes = R.mipmap.common_circle_next_btn,
                testServerBtnRes = R.mipmap.common_circle_not_next_btn,
                whatsAppLoginIconRes = R.drawable.login_ic_whatsapp,
                weChatLoginIconRes = R.drawable.login_ic_wechat,
                agreementTipRes = R.string.login_agreement_tip,
                privacyTipRes = R.string.login_privacy_tip
            )
            // A config read from the file is used whole; none of its fields is merged with the
            // defaults below.
            var config = localCapacityConfig
            if (config == null) {
                // The second element of the source-channel pair must be a String, or the cast
                // throws ClassCastException.
                val sourceChannel = AppHelper.getAppSourceChannel(context).second as String
                // The defaults are area-site mode 3, env mode 2, site switching on, isHot off, and
                // country cn with area code 86. Only this branch sets enableDryCleaning and
                // encryptKey; the other branch leaves them at the constructor's defaults.
                config = LoginCapacityConfig(
                    areaSiteMode = 3,
                    envMode = 2,
                    canSwitchAreaSite = true,
                    isHot = false,
                    showPhoneCodeEdit = true,
                    sourceChannel = sourceChannel,
                    agreementWeb = "https://www.main-site.example/{lang}/website/service/content/?key=MDMONK6W1Y65N7QA&header=&faqim=&preview=0",
                    policyWeb = "https://www.main-site.example/cms/html/?key=MF3OGECRN6S2UU08&header=&faqim=",
                    enableDryCleaning = true,
                    encryptKey = "nT0/CX3JSFcrGjGf3Y+yCrH5RVii8ft8HXSuz8jNYROFEjHkY68RWwpVNprFRmS6ZyLpU+5w8XIYgAECqkXlwwvl7Nn/nAug0fJLjUkgSrf24kJbcRtB3AurTJBseUCUGKrW5xlHfxmIAfzrSyfxUmyiBbph55isxsXRCzV9VASwZbhu9ekqrFjosfVxpojft9SxiCJEgfrQSf5fKVNN3lZBuFNKTe4N2D7eGgJGUX62khDbIjp3p73pRaAyVJXoM18nWvl91IZQrp/H8/FiM/Fjd9002gGaiQ4JICOcTqecKkVbK/DKCu==",
                    defaultCountry = "cn",
                    defaultAreaCode = "86"
                )
            }

            LoginModule.init(loginThemeConfig, config)
        } else {
            // All three phone-code colors reuse main_cc. Only this theme sets a selected
            // phone-code text color and tigerIconRes, and it omits the icon and button resources
            // the phone theme supplies.
            val inputLoginBackgroundColor: Int = context.getColor(R.color.main_cc)
            val phoneCodeTextColor: Int = context.getColor(R.color.main_cc)
            val phoneCodeHighlightColor: Int = context.getColor(R.color.main_cc)
            val phoneCodeSelectedTextColor: Int = context.getColor(R.color.default_mode_dialog_text)
            val phoneCodeWidth = 1f.getDp()

            val loginThemeConfig = LoginThemeConfig(
                context,
                R.style.AppLoginTheme,
                R.drawable.login_bg_parent_phone,
                tigerIconRes = R.drawable.login_bg_zt,
                inputLoginBackgroundColor = inputLoginBackgroundColor,
                phoneCodeSelectedTextColor = phoneCodeSelectedTextColor,
                phoneCodeTextColor = phoneCodeTextColor,
                phoneCodeHighlightColor = phoneCodeHighlightColor,
                phoneCodeWidth = phoneCodeWidth,
                agreementTipRes = R.string.login_agreement_tip,
                privacyTipRes = R.string.login_privacy_tip
            )
            var config = localCapacityConfig
            if (config == null) {
                val sourceChannel = AppHelper.getAppSourceChannel(context).second as String
                config = LoginCapacityConfig(
                    areaSiteMode = 3,
                    envMode = 2,
                    canSwitchAreaSite = true,
                    isHot = false,
                    showPhoneCodeEdit = true,
                    sourceChannel = sourceChannel,
                    agreementWeb = "https://www.main-site.example/{lang}/website/service/content/?key=MDMONK6W1Y65N7QA&header=&faqim=&preview=0",
                    policyWeb = "https://www.main-site.example/cms/html/?key=MF3OGECRN6S2UU08&header=&faqim=",
                    defaultCountry = "cn",
                    defaultAreaCode = "86"
                )
            }

            LoginModule.init(loginThemeConfig, config)
        }
    }
}
