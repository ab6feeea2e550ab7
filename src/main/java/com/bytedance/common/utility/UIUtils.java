package com.bytedance.common.utility;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen facts.
 */
public class UIUtils {
    public static int getDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * "height*width" in pixels.
     */
    public static String getScreenResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Height comes first, so a 1080x2400 portrait screen gives "2400*1080".
        return metrics.heightPixels + "*" + metrics.widthPixels;
    }
}
