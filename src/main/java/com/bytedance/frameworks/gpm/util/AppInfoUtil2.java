package com.bytedance.frameworks.gpm.util;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Version info of the app and of the monitor.
 */
public final class AppInfoUtil2 {
    /**
     * The monitor's own version, not the app's.
     */
    private static final String SDK_VERSION = "1.0.0";

    private AppInfoUtil2() {
    }

    /** The app's version code, 0 when unknown. */
    public static int getBuildVersion(Context context) {
        PackageInfo info = packageInfo(context);
        // The long version code is cast to int, keeping only its low 32 bits, which hold
        // versionCode.
        return info != null ? (int) info.getLongVersionCode() : 0;
    }

    /** The app's version name, "" when unknown. */
    public static String getAppVersion(Context context) {
        PackageInfo info = packageInfo(context);
        return info != null && info.versionName != null ? info.versionName : "";
    }

    public static String getSDKVersion() {
        return SDK_VERSION;
    }

    private static PackageInfo packageInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Throwable e) {
            return null;
        }
    }
}
