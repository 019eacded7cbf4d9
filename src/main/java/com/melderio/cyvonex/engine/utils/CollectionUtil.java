/*
 * Provides null-tolerant emptiness checks for collections.
 */
package com.melderio.cyvonex.engine.utils;

import java.util.Collection;

public class CollectionUtil {
    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    /** As isEmpty; with skipNulls, a collection holding only nulls counts as empty too. */
    public static boolean isEmpty(Collection<?> c, boolean skipNulls) {
        if (isEmpty(c)) {
            return true;
        }
        // For example, [null, null] counts as empty only with skipNulls, [null, "a"] is never
        // empty, and without skipNulls [null] is not empty.
        if (skipNulls) {
            for (Object o : c) {
                if (o != null) {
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
