package com.bytedance.common.utility;

/**
 * String helpers.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /**
     * True for null and for the empty string.
     */
    public static boolean isEmpty(String s) {
        // A blank string such as " " is not empty here.
        return s == null || s.length() == 0;
    }
}
