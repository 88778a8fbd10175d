package com.iflytek.common.util;

import java.util.Collection;

/**
 * Null-tolerant size: a null collection counts as 0 elements.
 */
public class CollectionUtils {

    public static int size(Collection<?> c) {
        return c == null ? 0 : c.size();
    }
}
