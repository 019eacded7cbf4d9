/*
 * One shared instance caches the language's server name and builds CMS and H5 page URLs on the
 * common host. Placeholders other than {lang} are left in place for callers to fill, and they must
 * match exactly, for example {studentid} in lower case beside {cardCode}.
 */
package com.melderio.cyvonex.engine.business.cms;

import com.melderio.cyvonex.engine.language.LanguageUtil;
import com.melderio.cyvonex.engine.network.NetworkConfig;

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
        // An empty cache triggers load, so the first call reads the language; load must be called
        // again after the language changes.
        if (mLanguage.isEmpty()) {
            load();
        }
        return mLanguage;
    }

    public String getPrivacy(String templateUrl) {
        // A null template gives null, and every {lang} is replaced, for example
        // "/p/{lang}/privacy" becomes "/p/en-us/privacy".
        return templateUrl == null ? null : templateUrl.replace("{lang}", getLanguage());
    }

    // Booking and course pages (H5, opened in /app/browser) on the common host; the callers fill
    // in the {placeholders}.
    private static String page(String pathAndQuery) {
        // The host is read on each call, so a changed common host applies to the URLs built after
        // it.
        return NetworkConfig.getCommonHost() + pathAndQuery;
    }

    public String getSeriesCourseDetail() {
        return page("/h5/course/series?cardCode={cardCode}&studentId={studentid}");
    }

    public String getNormalCourseDetail() {
        return page("/h5/course/detail?cardCode={cardCode}&studentId={studentid}");
    }

    public String getAiTrialClass() {
        return page("/h5/book/aiTrial?courseId={courseid}&cardCode={cardCode}&studentId={studentid}");
    }

    public String getBookTrialClass() {
        return page("/h5/book/trial?courseId={courseid}&studentId={studentid}&courseType={courseType}");
    }

    public String getBookMajorClass() {
        return page("/h5/book/major?courseId={courseid}&studentId={studentid}&courseType={courseType}");
    }

    public String getBookUnorderedClass() {
        return page("/h5/book/unordered?courseId={courseid}&studentId={studentid}&courseType={courseType}");
    }
}
