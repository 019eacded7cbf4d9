/*
 * Captures the full printStackTrace text, causes included, into a string instead of standard
 * error.
 */
package com.melderio.cyvonex.engine.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ThrowableUtil {
    public static String stackTraceToString(Throwable t) {
        StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }
}
