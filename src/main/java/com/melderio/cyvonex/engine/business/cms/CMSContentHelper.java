package com.melderio.cyvonex.engine.business.cms;

import com.melderio.cyvonex.engine.language.LanguageUtil;

import java.util.Locale;

/**
 * CMS pages in the app's language: "{lang}" in a page URL becomes the language's server name in
 * lower case (e.g. "en-us").
 */
public class CMSContentHelper {
    private static final CMSContentHelper INSTANCE = new CMSContentHelper();
    private String mLanguage = "";

    public static CMSContentHelper getInstance() {
        return INSTANCE;
    }

    /** Takes the language in force, for the pages opened after this. */
    public void load() {
        mLanguage = LanguageUtil.getCurrentLanguageServerName().toLowerCase(Locale.ROOT);
    }

    public String getLanguage() {
        if (mLanguage.isEmpty()) {
            load();
        }
        return mLanguage;
    }

    public String getPrivacy(String templateUrl) {
        return templateUrl == null ? null : templateUrl.replace("{lang}", getLanguage());
    }
}
