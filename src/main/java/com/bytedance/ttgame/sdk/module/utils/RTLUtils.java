package com.bytedance.ttgame.sdk.module.utils;

import android.content.Context;
import android.view.View;

import java.util.Arrays;
import java.util.List;

/**
 * Right-to-left layout: the languages written from the right, and whether a context lays out so.
 */
public class RTLUtils {
    private static final RTLUtils INSTANCE = new RTLUtils();
    // Arabic, Persian, Hebrew (new and old code) and Urdu.
    private static final List<String> RTL_LANGUAGES = Arrays.asList("ar", "fa", "he", "iw", "ur");

    public static RTLUtils getInstance() {
        return INSTANCE;
    }

    /**
     * lang is a language code such as Locale.getLanguage() gives.
     */
    public boolean isRTLLanguage(String lang) {
        // Case is ignored, so "AR" matches; a full tag such as "ar-EG" does not.
        return lang != null && RTL_LANGUAGES.contains(lang.toLowerCase());
    }

    /**
     * False for a null context.
     */
    public static boolean isRTL(Context context) {
        // This goes by the context's layout direction, not its language, so it can differ from
        // isRTLLanguage.
        return context != null
                && context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
