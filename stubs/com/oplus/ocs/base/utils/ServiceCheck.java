package com.oplus.ocs.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the phone maker's service check: whether the package of a system service is
 * installed on this device.
 */
public final class ServiceCheck {
    private ServiceCheck() {
    }

    public static boolean check(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
