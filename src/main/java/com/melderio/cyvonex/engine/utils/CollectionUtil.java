package com.melderio.cyvonex.engine.utils;

import java.util.Collection;

public class CollectionUtil {
    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    /** Null or no items; with checkItems, also a collection holding only nulls. */
    public static boolean isEmpty(Collection<?> c, boolean checkItems) {
        if (isEmpty(c)) {
            return true;
        }
        if (checkItems) {
            for (Object item : c) {
                if (item != null) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public static boolean isNotEmpty(Collection<?> c) {
        return !isEmpty(c);
    }
}
