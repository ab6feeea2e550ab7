/*
 * Lets Unity script ask Android for a runtime permission on the current Unity activity, and check
 * whether microphone recording is already granted.
 */
package com.elderex.game.androidrequestmicrophonepermission;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import com.unity3d.player.UnityPlayer;

public class MicrophonePermissionCheck {
    /**
     * Request code that comes back with the result to the activity's permission callback; nothing
     * else here reads it.
     */
    private static final int MY_PERMISSIONS_REQUEST_RECORD_AUDIO = 1234;

    /**
     * Returns true once the system request has been sent, not when the user grants it, because the
     * answer arrives later.
     */
    public static boolean RequestPermission(String permission) {
        try {
            ActivityCompat.requestPermissions(
                    UnityPlayer.currentActivity,
                    new String[]{permission},
                    MY_PERMISSIONS_REQUEST_RECORD_AUDIO
            );
        } catch(Exception e) {
            return false;
        }

        return true;
    }

    public static boolean hasPermission() {

        // Only RECORD_AUDIO is checked, whatever permission was requested.
        if (ActivityCompat.checkSelfPermission(UnityPlayer.currentActivity, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        return false;
    }
}
