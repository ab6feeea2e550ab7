/*
 * Asks the system for runtime permissions for a caller and returns the outcome through a
 * ResultReceiver passed in the launching intent. On first creation it reads the receiver, request
 * code and permission list from the intent and starts the request. After recreation it only
 * restores the receiver, so the request is not repeated. The grant results are packed into a
 * Bundle keyed by permission name and sent to the receiver, and then the activity finishes.
 */
package com.reactnativecommunity.webview.permissions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.core.app.ActivityCompat;

public class ProxyPermissionActivity extends Activity {
    private static final String TAG = "{gumiho_webview}";

    public static final String KEY_RESULT_RECEIVER = "result_receiver";
    public static final String KEY_REQUEST_CODE = "request_code";
    public static final String KEY_PERMISSIONS = "permissions";
    public static final int REQUEST_CODE_PERMISSION = 10011;

    private ResultReceiver mResultReceiver;
    private int mPermissionType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            mResultReceiver = intent.getParcelableExtra(KEY_RESULT_RECEIVER);
            // Without a request code extra, REQUEST_CODE_PERMISSION is used, and that code is
            // echoed back to the receiver.
            mPermissionType = intent.getIntExtra(KEY_REQUEST_CODE, REQUEST_CODE_PERMISSION);
            String[] permissions = intent.getStringArrayExtra(KEY_PERMISSIONS);
            if (permissions == null) {
                permissions = new String[0];
            }
            ActivityCompat.requestPermissions(ProxyPermissionActivity.this, permissions, mPermissionType);
        } else {
            mResultReceiver = savedInstanceState.getParcelable(KEY_RESULT_RECEIVER);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the receiver across recreation; otherwise the restore in onCreate would leave
        // mResultReceiver null when the results arrive.
        outState.putParcelable(KEY_RESULT_RECEIVER, mResultReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Bundle bundle = new Bundle();
        for (int i = 0; i < permissions.length; ++i) {
            bundle.putInt(permissions[i], grantResults[i]);
        }
        mResultReceiver.send(requestCode, bundle);
        finish();
    }
}
