/*
 * Each check is false for null and otherwise needs the pattern to match the whole string.
 */
package com.melderio.cyvonex.engine.utils;

import java.util.regex.Pattern;

/** Input rules of the login screens. */
public class PatternUtil {
    /**
     * Empty input fails because + needs at least one digit.
     */
    private static final Pattern NUMERIC = Pattern.compile("\\d+");
    private static final Pattern EMAIL = Pattern.compile("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");
    /** 6 to 16 visible ASCII characters, at least one letter and one digit. */
    private static final Pattern SECRET = Pattern.compile("(?=.*[A-Za-z])(?=.*\\d)[\\x21-\\x7E]{6,16}");

    public static boolean isNumeric(String s) {
        return s != null && NUMERIC.matcher(s).matches();
    }

    public static boolean isEmail(String s) {
        return s != null && EMAIL.matcher(s).matches();
    }

    public static boolean checkSecret(String s) {
        return s != null && SECRET.matcher(s).matches();
    }
}
