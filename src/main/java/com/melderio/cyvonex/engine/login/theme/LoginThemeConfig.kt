/*
 * Bundles the login screens' look into one value: style, drawable and string resource ids, colors
 * resolved from the given Context, a border width and two resolved resources for the send-code
 * control. All defaults are computed when the constructor runs, and many parameters default to
 * ones declared earlier, such as iconTintColor from secondaryColor and loginLogoRes from logo. A
 * caller that overrides primaryColor therefore also changes every color that falls back to it,
 * unless those are passed too. Because it is a data class, copy() defaults each parameter to the
 * instance's current value, so dependent fields do not follow a changed base field.
 */
package com.melderio.cyvonex.engine.login.theme

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import com.melderio.cyvonex.engine.login.R
import com.melderio.cyvonex.engine.login.utils.getDp

/**
 * A default may only reference parameters declared above it, so primaryColor, secondaryColor,
 * nextIconEnable, nextIconDisable, primaryButton and inputBorderWidth must keep their place ahead
 * of the fields that reuse them. The Context is kept as a property, so an instance holds that
 * Context for its whole lifetime. Ids defaulting to 0 carry no resource, since Android never
 * assigns 0 as a resource id.
 */
data class LoginThemeConfig(
    val context: Context,
    @StyleRes val themeId: Int = R.style.VKGLogin_Theme_AccountPageTheme,
    @DrawableRes val logo: Int = R.drawable.vkg_login_study_background_logo,
    @DrawableRes val logoOneKey: Int = R.drawable.vkg_login_one_key_header,
    @DrawableRes val background: Int = R.drawable.vkg_login_study_background_color,
    @DrawableRes val backgroundInset: Int = R.drawable.vkg_login_study_background_inset,
    @Deprecated("Use themeId instead") @StringRes  val title: Int = R.string.login_app_sign_in_title,
    @Deprecated("Use themeId instead") val findPwdTitle: Int = R.string.forget_pwd_title,
    val primaryColor:Int = context.getColor(R.color.vkg_login_study_primary_color),
    val secondaryColor:Int = context.getColor(R.color.vkg_login_study_secondary_color),
    val privacyColor:Int = context.getColor(R.color.vkg_login_study_primary_color),
    val iconTintColor: Int = secondaryColor,
    val inputBorderColor: Int = primaryColor,
    val inputBorderWidth: Float = getDp(1f),
    @Deprecated("Use themeId instead") val findPwdTextColor: Int = primaryColor,
    @Deprecated("Use themeId instead") val backTextColor: Int = primaryColor,
    @Deprecated("Use themeId instead") val sendCodeBtnBackground: Drawable? = ContextCompat.getDrawable(context, R.drawable.vkg_login_study_selector_validate_code),
    val sendCodeTextColor: ColorStateList? = ContextCompat.getColorStateList(context, R.color.vkg_login_send_code_text_color),
    val guideBackground: Int = 0,
    val guideLogo: Int = 0,
    val guidePrimaryButton: Int = R.drawable.vkg_login_guide_login_button_bg,
    val guideSecondaryButton: Int = R.drawable.vkg_login_guide_register_button_bg,
    val primaryButton: Int = R.drawable.vkg_login_app_btn_bg,
    val nextIconEnable: Int = R.mipmap.common_circle_next_btn,
    val nextIconDisable: Int = R.mipmap.common_circle_not_next_btn,
    val checkboxChecked: Int = R.drawable.vkg_login_icon_checkbox_square_checked,
    val checkboxUnchecked: Int = R.drawable.vkg_login_icon_checkbox_square_unchecked,
    val signUpPolicyTitle: Int = R.string.login_app_register_privacy_highlight,
    val signUpFinishTitle: Int = R.string.login_app_signup_welcome,
    val childPrivacyTitle: Int = -1,
    val inputLoginBackgroundColor: Int = primaryColor,
    val phoneCodeTextColor: Int = primaryColor,
    val phoneCodeHighlightColor: Int = primaryColor,
    val phoneCodeSelectedTextColor: Int = primaryColor,
    val phoneCodeWidth: Float = inputBorderWidth,
    val checkBoxBackgroundTint: ColorStateList? = null,
    @DrawableRes val loginLogoRes: Int = logo,
    @DrawableRes val loginScanRes: Int = 0,
    @DrawableRes val loginIconRes: Int = 0,
    @DrawableRes val startBtnBackgroundRes: Int = primaryButton,
    val serverBtnRes: Int = nextIconEnable,
    val testServerBtnRes: Int = nextIconDisable,
    @DrawableRes val whatsAppLoginIconRes: Int = 0,
    @DrawableRes val weChatLoginIconRes: Int = 0,
    @StringRes val agreementTipRes: Int = 0,
    @StringRes val privacyTipRes: Int = 0,
    @DrawableRes val tigerIconRes: Int = 0
)
