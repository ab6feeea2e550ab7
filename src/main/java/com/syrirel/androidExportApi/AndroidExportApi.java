/*
 * Static wrappers that run Android permission checks against Unity's current activity, so callers
 * pass only a permission name.
 */
package com.syrirel.androidExportApi;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.unity3d.player.UnityPlayer;

public class AndroidExportApi {
    public static int checkSelfPermission( String permission)
    {
        // Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
        return ContextCompat.checkSelfPermission(UnityPlayer.currentActivity, permission);
    }
    public static boolean shouldShowRequestPermissionRationable(String permission)
    {
        return ActivityCompat.shouldShowRequestPermissionRationale(UnityPlayer.currentActivity, permission);
    }

}
