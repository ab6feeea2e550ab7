/*
 * Plays a one-shot vibration through the current Unity activity's vibrator service.
 */
package com.elderex.jnvibrate;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class JNVibrate {
    public static void Vibrate(long duration, int amplitude){
        Vibrator vibrator = (Vibrator) UnityPlayer.currentActivity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // Stops any vibration already running first, so the new call replaces it.
            vibrator.cancel();
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Log.d("JNVibrate", "Vibrate effect");
                // From API 26 the amplitude applies; createOneShot rejects a duration that is not
                // positive, or an amplitude outside 1–255 other than DEFAULT_AMPLITUDE.
                vibrator.vibrate((VibrationEffect.createOneShot(duration, amplitude)));
            } else {
                Log.d("JNVibrate", "Vibrate");
                // Older devices ignore the amplitude.
                vibrator.vibrate(duration);
            }
        }
    }
}
