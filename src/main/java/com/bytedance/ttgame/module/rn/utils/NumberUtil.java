package com.bytedance.ttgame.module.rn.utils;

import com.bytedance.ttgame.sdk.module.utils.NumberUtils;

/**
 * Number parsing for notify counts and types.
 */
public class NumberUtil {
    /**
     * The decimal number in text, 0 when text is not one.
     */
    public static int safeConvert(String text) {
        // A real 0 and unparseable text both give 0, and callers cannot tell them apart.
        return NumberUtils.getInteger(text, 0);
    }
}
