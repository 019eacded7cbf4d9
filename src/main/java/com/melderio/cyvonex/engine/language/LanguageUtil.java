/*
 * Keeps the app language in a shared preference and applies it to a context's resources and the
 * process default locale. initLanguage first sets the fallback language and then applies the saved
 * choice. updateLanguage turns system into a concrete type and records it in sLastLanguageType,
 * which the later server-name and string lookups read. Until initLanguage runs, those lookups use
 * the en_US defaults.
 */
package com.melderio.cyvonex.engine.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.melderio.cyvonex.engine.utils.SharePreUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The language the user chose in the settings ("setting_language_type"), or the system's when
 * they chose "system"; a system language the app lacks falls back to the default given at start.
 */
public class LanguageUtil {
    private static final String KEY_SETTING_LANGUAGE = "setting_language_type";
    /**
     * The fallback used when the device language matches none of the app's, or when a type has no
     * locale; initLanguage replaces it.
     */
    private static Language sDefaultLanguage = Language.en_US;
    /** The type of the language in force. */
    public static int sLastLanguageType = Language.en_US.type;

    public static void initLanguage(Context context, Language defaultLanguage) {
        sDefaultLanguage = defaultLanguage;
        updateLanguage(context, getSettingLanguageType(context));
    }

    public static List<Language> getSupportLanguages() {
        // Returns a fresh mutable list on each call, with system included.
        return new ArrayList<>(Arrays.asList(Language.values()));
    }

    public static int getSettingLanguageType(Context context) {
        // With nothing saved, the choice is system, so the device language decides.
        return SharePreUtil.getIntData(context, KEY_SETTING_LANGUAGE, Language.system.type);
    }

    public static void saveSettingLanguageType(Context context, int type) {
        SharePreUtil.saveIntData(context, KEY_SETTING_LANGUAGE, type);
    }

    /** The app language that the device's language maps to. */
    public static int getCurrentLanguageTypeFormSystem() {
        Locale system = Resources.getSystem().getConfiguration().getLocales().get(0);
        for (Language language : Language.values()) {
            // Matches the language code only, taking the first match in declaration order. A zh-TW
            // device maps to zh_CN, and a fr-FR device falls to the default.
            if (language.locale != null && language.locale.getLanguage().equals(system.getLanguage())) {
                return language.type;
            }
        }
        return sDefaultLanguage.type;
    }

    /** Applies the language to the context's resources and makes it the one in force. */
    public static void updateLanguage(Context context, int type) {
        if (type == Language.system.type) {
            // Resolved first, so sLastLanguageType never records system here.
            type = getCurrentLanguageTypeFormSystem();
        }
        sLastLanguageType = type;
        Locale locale = getLocaleFromLanguageId(type);
        // Changes the process-wide default locale as well as this context's resources.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        // Works on a copy, so the configuration in use stays unchanged until updateConfiguration
        // applies the new one.
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    public static Locale getLocaleFromLanguageId(int type) {
        Language language = Language.fromType(type);
        // system and unknown ids take the default language's locale.
        return language.locale == null ? sDefaultLanguage.locale : language.locale;
    }

    public static String getCurrentLanguageServerName() {
        Language language = Language.fromType(sLastLanguageType);
        return language == Language.system ? sDefaultLanguage.serverName : language.serverName;
    }

    /** A string in the language in force, whatever the context's own configuration. */
    public static String getLanguage(Context context, int resId) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(getLocaleFromLanguageId(sLastLanguageType));
        return context.createConfigurationContext(config).getString(resId);
    }
}
