/*
 * Each constant pairs a stored type id with a display name, a server name and a locale, and
 * fromType maps a stored id back to its constant.
 */
package com.melderio.cyvonex.engine.language;

import java.util.Locale;

/**
 * The app's languages: the type id stored in the settings, the display name, the name the server
 * takes (Accept-Language) and the locale. "system" follows the device.
 */
public enum Language {
    /**
     * Has no locale and an empty server name; LanguageUtil substitutes the default language's
     * values for both.
     */
    system(0, "System", "", null),
    zh_CN(1, "简体中文", "zh-CN", Locale.SIMPLIFIED_CHINESE),
    en_US(2, "English", "en-US", Locale.US),
    vi_VN(3, "Tiếng Việt", "vi-VN", new Locale("vi", "VN"));

    public final int type;
    public final String name;
    public final String serverName;
    public final Locale locale;

    Language(int type, String name, String serverName, Locale locale) {
        this.type = type;
        this.name = name;
        this.serverName = serverName;
        this.locale = locale;
    }

    public String getServerName() {
        return serverName;
    }

    public static Language fromType(int type) {
        for (Language language : values()) {
            if (language.type == type) {
                return language;
            }
        }
        // Any unknown id maps to system, which LanguageUtil then resolves.
        return system;
    }
}
