package com.bytedance.ttgame.framework.module.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Checks of runtime permissions.
 */
public class PermissionUtil {

    private PermissionUtil() {
    }

    /**
     * True when every permission of the list is granted; an empty list counts as granted.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        // A null array throws NullPointerException. The loop stops at the first permission not
        // granted, so later ones are never checked.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
