/*
 * Receives permission grant results as a Bundle keyed by permission name and rebuilds them into an
 * int array ordered like the permissions given at construction. It then passes that array to the
 * PermissionListener together with the stored request code, so the order of keys inside the Bundle
 * never matters.
 */
package com.reactnativecommunity.webview.permissions;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import com.facebook.react.modules.core.PermissionListener;

public class PermissionResultReceiver extends ResultReceiver {
    private final String[] permissions;
    private int requestCode;
    private PermissionListener listener;


    public PermissionResultReceiver(int requestCode, String[] permissions, PermissionListener listener) {
        // Binding the Handler to the main looper makes onReceiveResult, and so the listener, run
        // on the main thread.
        super(new Handler(Looper.getMainLooper()));
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.listener = listener;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        super.onReceiveResult(resultCode, resultData);
        int[] result = new int[permissions.length];
        for (int i = 0; i < permissions.length; ++i) {
            // A permission absent from the bundle reads as denied.
            result[i] = resultData.getInt(permissions[i], PackageManager.PERMISSION_DENIED);
        }
        listener.onRequestPermissionsResult(requestCode, permissions, result);
    }
}
