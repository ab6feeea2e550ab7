/*
 * Reports platform facts. isAndroidPHigher is true for Android P or later, and also for an O_MR1
 * build with a nonzero preview SDK level. isHarmonyOS is true when a vendor class, read by
 * reflection, reports the "harmony" brand.
 */
package com.bytedance.platform.godzilla.utils;

import android.os.Build;

public final class OsUtils {

    private static final String HARMONY_OS_BRAND = "harmony";

    private OsUtils() {

    }

    public static boolean isAndroidPHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ||
            (Build.VERSION.SDK_INT ==
                Build.VERSION_CODES.O_MR1
                && Build.VERSION.PREVIEW_SDK_INT > 0);
    }

    public static boolean isHarmonyOS() {
        boolean isHarmonyOs = false;
        try {
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            // Any failure, including the class being absent, is printed and leaves the result
            // false.
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            isHarmonyOs = HARMONY_OS_BRAND.equals(osBrand);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isHarmonyOs;
    }
}
