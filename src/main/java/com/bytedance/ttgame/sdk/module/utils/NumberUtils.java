package com.bytedance.ttgame.sdk.module.utils;

/**
 * Number parsing.
 */
public class NumberUtils {
    /**
     * The decimal number in text, or fallback when text is not one.
     */
    public static int getInteger(String text, int fallback) {
        // " 42 " gives 42; null, "4.2" and values past the int range give fallback.
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return fallback;
        }
    }
}
