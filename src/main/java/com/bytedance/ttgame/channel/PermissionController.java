package com.bytedance.ttgame.channel;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener;

import timber.log.Timber;

/**
 * Runtime permission requests of the game: asks for what is not granted yet and answers the
 * listener once the activity passes the result to dispatchPermissionResult.
 */
public class PermissionController {

    private static final String TAG = "PermissionController";

    /**
     * dispatchPermissionResult drops every result whose code differs from this one, so another
     * request in the same activity must use a different code.
     */
    private static final int REQUEST_CODE = 0x6d50;

    /**
     * One request at a time; a new request replaces the listener of a pending one.
     */
    private static IPermissionReqListener sPendingListener;

    public static void checkPermission(Activity activity, String[] permissions, IPermissionReqListener listener) {
        // Bad input never shows a prompt: the listener is answered at once with false and an empty
        // result array.
        if (activity == null || permissions == null || permissions.length == 0) {
            Timber.tag(TAG).w("checkPermission: no activity or no permissions");
            if (listener != null) {
                listener.onPermissionRequest(false, permissions == null ? new String[0] : permissions, new int[0]);
            }
            return;
        }
        int[] grantResults = new int[permissions.length];
        boolean allGranted = true;
        for (int i = 0; i < permissions.length; i++) {
            grantResults[i] = ContextCompat.checkSelfPermission(activity, permissions[i]);
            // One permission not yet granted makes the whole request go to the system prompt; if
            // all are granted, the listener gets true without a prompt.
            allGranted &= grantResults[i] == PackageManager.PERMISSION_GRANTED;
        }
        if (allGranted) {
            if (listener != null) {
                listener.onPermissionRequest(true, permissions, grantResults);
            }
            return;
        }
        // Stored before the request so the result can find it; a listener stored earlier is then
        // never called.
        sPendingListener = listener;
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
    }

    /**
     * Results of other request codes are not ours and are ignored.
     */
    public static void dispatchPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        IPermissionReqListener listener = sPendingListener;
        // Cleared before calling out, so a second result with this code finds nothing and each
        // listener is answered at most once.
        sPendingListener = null;
        if (listener == null) {
            return;
        }
        // An empty result array, as Android passes when the request is interrupted, counts as
        // denied.
        boolean allGranted = grantResults != null && grantResults.length > 0;
        if (grantResults != null) {
            for (int result : grantResults) {
                allGranted &= result == PackageManager.PERMISSION_GRANTED;
            }
        }
        listener.onPermissionRequest(allGranted, permissions, grantResults);
    }
}
