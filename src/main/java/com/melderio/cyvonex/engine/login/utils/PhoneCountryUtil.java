/*
 * Stores the chosen dial code in shared preferences and reads it back. When nothing non-empty is
 * stored it falls back to the capacity's defaultAreaCode, and to an empty string when that is
 * null.
 */
package com.melderio.cyvonex.engine.login.utils;

import com.melderio.cyvonex.engine.login.theme.LoginModule;
import com.melderio.cyvonex.engine.utils.AppHelper;
import com.melderio.cyvonex.engine.utils.SharePreUtil;
import com.melderio.cyvonex.engine.utils.StringUtil;

/** The dial code chosen on /user/choose_country (kept in the preferences), else the configured default. */
public class PhoneCountryUtil {
    private static final String KEY_DIAL_CODE = "login_dial_code";

    public static String getDialCode() {
        String code = SharePreUtil.getStringData(AppHelper.getAppContext(), KEY_DIAL_CODE, "");
        // Before LoginModule.init the default capacity's defaultAreaCode is empty, so the result
        // is empty.
        if (StringUtil.isEmpty(code)) {
            code = LoginModule.capacity.getDefaultAreaCode();
        }
        return code == null ? "" : code;
    }

    public static void setDialCode(String dialCode) {
        SharePreUtil.saveStringData(AppHelper.getAppContext(), KEY_DIAL_CODE, dialCode);
    }
}
