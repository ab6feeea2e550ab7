/*
 * Guesses the ROM from build properties: a manufacturer containing "oppo" counts as ColorOS, and a
 * display string containing "amigo" counts as Amigo. Both checks lower-case with the default
 * locale and return false when the property is empty.
 */
package com.bytedance.platform.godzilla.utils;

import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

/**
 * ROM判断工具
 *
 */
public final class RomUtils {

    private static final CharSequence AMIGO_KEYWORD = "amigo";

    private RomUtils() {

    }

    /**
     * 是否为coloros
     */
    public static boolean isColorOS() {
        String brand = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(brand)) {
            return brand.toLowerCase(Locale.getDefault()).contains("oppo");
        }
        return false;
    }

    /**
     * 是否为amigo os
     */
    public static boolean isAmigo() {
        if (!TextUtils.isEmpty(Build.DISPLAY)) {
            return Build.DISPLAY.toLowerCase(Locale.getDefault()).contains(AMIGO_KEYWORD);
        }
        return false;
    }

}
