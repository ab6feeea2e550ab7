package com.bytedance.react.framework.utils.notchutil.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes and pixel to dp conversion.
 */
public class ScreenUtil {

    /**
     * {width, height} of the screen in pixels.
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Follows the current orientation: width and height swap on rotation.
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static int px2dip(Context context, float px) {
        // Rounds to the nearest dp: 110 px at density 2.75 gives 40, and adding 0.5 before the
        // cast rounds half up.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
