/*
 * Requests the permissions named in its launching intent and reports the outcome through a
 * ResultReceiver taken from the same intent. The receiver is kept across recreation through the
 * saved-state bundle, and the request is issued only on first creation, so a recreated instance
 * does not prompt again. Each result maps a permission name to its grant code, with denials the
 * system will no longer prompt for rewritten to -2. Afterwards it either passes the results to
 * PermissionMediator with three refusal messages, or finishes when the SDK config turns toasts
 * off.
 */
package com.bytedance.ttgame.module.location.impl.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.core.app.ActivityCompat;

import com.bytedance.ttgame.framework.module.util.PermissionMediator;
import com.bytedance.ttgame.gsdk_base_utils.R;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;

import timber.log.Timber;

public class ProxyPermissionActivity extends Activity {

    private static final String TAG = "{gsdk_location}";
    public static final String KEY_PERMISSIONS = "permissions";
    public static final String KEY_RESULT_RECEIVER = "result_receiver";
    public static final int REQUEST_CODE_PERMISSION = 10011;

    private ResultReceiver mResultReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null state means first launch; after recreation the pending request's result still
        // arrives, so only the receiver needs restoring.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            mResultReceiver = intent.getParcelableExtra(KEY_RESULT_RECEIVER);
            ActivityCompat.requestPermissions(this, intent.getStringArrayExtra(KEY_PERMISSIONS), REQUEST_CODE_PERMISSION);
        } else {
            mResultReceiver = savedInstanceState.getParcelable(KEY_RESULT_RECEIVER);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Without this, a recreated instance would have no receiver to deliver the result to.
        outState.putParcelable(KEY_RESULT_RECEIVER, mResultReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any other request code are logged and never sent to the receiver.
        if (requestCode == REQUEST_CODE_PERMISSION) {
            Bundle resultData = new Bundle();
            for (int i = 0; i < permissions.length; i++) {
                // Example: a location permission denied with the rationale flag false is stored as
                // -2. If the flag is true it stays PERMISSION_DENIED (-1), and a granted one stays
                // 0.
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED &&
                        !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    // -2 marks a denial for which the system will no longer prompt
                    grantResults[i] = -2;
                }
                resultData.putInt(permissions[i], grantResults[i]);
            }
            // The receiver gets the request code and a bundle keyed by permission name. The -2
            // rewrites also remain in grantResults, which is passed on below.
            mResultReceiver.send(requestCode, resultData);
        } else {
            Timber.tag(TAG).w("get onRequestPermissionsResult with wrong requestCode: %d; skipping..", requestCode);
        }
        IMainInternalService internalService = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        boolean isShowToast = true;
        // If the service or the "is_show_toast" key is missing, isShowToast defaults to true.
        if (internalService != null) {
            isShowToast = internalService.getSdkConfig().rawConfig.optBoolean("is_show_toast", true);
        }
        if (isShowToast) {
            PermissionMediator.dispatchPermissionResultNew("location", this, permissions, grantResults,
                    getApplicationContext().getString(R.string.gsdk_permission_location_refused_once),
                    getApplicationContext().getString(R.string.gsdk_permission_location_refused),
                    getApplicationContext().getString(R.string.gsdk_permission_location_refused_permanent));
        } else {
            // finish is called only in this branch; the mediator path does not close the activity
            // here.
            finish();
        }
    }
}
