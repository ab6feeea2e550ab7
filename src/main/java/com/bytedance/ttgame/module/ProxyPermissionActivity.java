package com.bytedance.ttgame.module;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.core.app.ActivityCompat;

/**
 * Invisible activity of the voice messages: asks for the permissions of the "permissions" extra
 * and sends each result, keyed by permission name, to the "result_receiver" extra under request
 * code 10011, then finishes. A denial that may not be asked again is reported as -2.
 */
public class ProxyPermissionActivity extends Activity {

    private ResultReceiver resultReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks only on a fresh start, so a recreated activity does not ask a second time. After
        // recreation the receiver comes back from the saved state.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            resultReceiver = intent.getParcelableExtra("result_receiver");
            String[] permissions = intent.getStringArrayExtra("permissions");
            // A missing permissions extra becomes an empty request instead of null.
            ActivityCompat.requestPermissions(this, permissions == null ? new String[0] : permissions, 10011);
        } else {
            resultReceiver = savedInstanceState.getParcelable("result_receiver");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so the result can still reach the caller after a recreation such as a rotation.
        outState.putParcelable("result_receiver", resultReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10011 && resultReceiver != null) {
            Bundle bundle = new Bundle();
            for (int i = 0; i < permissions.length; i++) {
                // A denial with no rationale to show is taken as "don't ask again" and sent as -2.
                // A plain denial stays -1.
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED
                        && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    grantResults[i] = -2;
                }
                bundle.putInt(permissions[i], grantResults[i]);
            }
            resultReceiver.send(requestCode, bundle);
        }
        // Finishes whatever the request code or receiver, so the invisible activity does not
        // linger.
        finish();
    }
}
