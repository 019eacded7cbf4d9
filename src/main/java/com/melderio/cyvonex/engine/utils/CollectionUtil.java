package com.melderio.cyvonex.engine.utils;

import java.util.Collection;

public class CollectionUtil {
    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    /** The same test; the flag (unused here) is kept for the callers that pass it. */
    public static boolean isEmpty(Collection<?> c, boolean log) {
        return isEmpty(c);
    }

    public static boolean isNotEmpty(Collection<?> c) {
        return !isEmpty(c);
    }
}
