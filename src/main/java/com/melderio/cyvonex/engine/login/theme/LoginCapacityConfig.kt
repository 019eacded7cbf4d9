package com.melderio.cyvonex.engine.login.theme

import kotlinx.serialization.Serializable

/**
 * What the login module offers (sign-in kinds, sign-up, sites, default country) and the pages it
 * links to. A debug build may read it from LoginCapacityConfig.json.
 */
@Serializable
data class LoginCapacityConfig(
    val areaSiteMode: Int = 0,
    val envMode: Int = 0,
    val canSwitchAreaSite: Boolean = false,
    val isHot: Boolean = false,
    val showPhoneCodeEdit: Boolean = true,
    val sourceChannel: String = "",
    val agreementWeb: String = "",
    val policyWeb: String = "",
    val childPrivacyWebUrl: String = "",
    val enableDryCleaning: Boolean = false,
    val encryptKey: String = "",
    val defaultCountry: String = "",
    val defaultAreaCode: String = "",
    val supportOneKeyLogin: Boolean = false,
    val supportKakaoLogin: Boolean = false,
    val signUpChannelId: String = "",
    val showChinaRegionCodeTips: Boolean = false,
    val isEmailDefaultSignUp: Boolean = false,
    val isSupportSignUp: Boolean = true,
    val isSupportTourist: Boolean = false,
    val supportResetPwd: Boolean = true,
    val isSupportPhoneLogin: Boolean = true,
    val isSupportEmailLogin: Boolean = true,
    val isSupportPasswordLogin: Boolean = true,
    val isSupportVerifyCodeLogin: Boolean = true,
    val isPwdSignInDefault: Boolean = true,
    val isVerifySignInDefault: Boolean = false
)
