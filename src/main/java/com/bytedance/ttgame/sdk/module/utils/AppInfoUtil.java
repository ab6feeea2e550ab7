package com.bytedance.ttgame.sdk.module.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import timber.log.Timber;

/**
 * Reads the host app's name and version from the package manager.
 */
public class AppInfoUtil {

    private static final String TAG = "AppInfoUtil";

    /**
     * Empty when the package can't be read.
     */
    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // versionName may be null in the package info; that also gives an empty string.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 0 when the context is null or the package can't be read.
     */
    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        if (info == null) {
            return 0;
        }
        // From P onward versionCode is deprecated in favour of the long code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Cast to int, so only the low 32 bits are kept and any major version in the upper
            // bits is dropped.
            return (int) info.getLongVersionCode();
        }
        return info.versionCode;
    }

    /**
     * The application label; the package name when it has none.
     */
    public static String getAppName(Context context) {
        // Unlike the other methods here, this one needs a non-null context.
        ApplicationInfo appInfo = context.getApplicationInfo();
        CharSequence label = appInfo == null ? null : appInfo.loadLabel(context.getPackageManager());
        return label == null || label.length() == 0 ? context.getPackageName() : label.toString();
    }

    private static PackageInfo getPackageInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Timber.tag(TAG).w(e);
            return null;
        }
    }
}
