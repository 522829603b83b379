/*
 * Null-tolerant emptiness check: a null list counts as empty.
 */
package com.zeus.config.util;

import java.util.List;

public final class ListUtils {

    private ListUtils() {
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
