/*
 * Hosts a single runtime permission request and reports the outcome through a ResultReceiver
 * carried in the launching intent. On first creation it reads the receiver and the permission list
 * from the intent and asks for them under request code 10011. On recreation it restores the
 * receiver from saved state instead of asking again. When results arrive, it packs each
 * permission's grant result into a Bundle keyed by permission name, sends that with the request
 * code, and finishes.
 */
package com.bytedance.ttgame.module.rtc;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.core.app.ActivityCompat;

import timber.log.Timber;

public class ProxyPermissionActivity extends Activity {

    /**
     * Must be set before results come back, because onRequestPermissionsResult sends on it
     * directly.
     */
    private ResultReceiver resultReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Asking only when there is no saved state keeps a recreated activity from raising the
        // system prompt a second time.
        if (savedInstanceState == null) {
            final Intent intent = getIntent();
            resultReceiver = intent.getParcelableExtra("result_receiver");
            // The request code 10011 is the only one that onRequestPermissionsResult answers
            // through the receiver.
            ActivityCompat.requestPermissions(this, intent.getStringArrayExtra("permissions"), 10011);
            Timber.tag("{gsdk_voice}").w("request permissions success");
        } else {
            // retrieve the receiver from last instance state
            resultReceiver = savedInstanceState.getParcelable("result_receiver");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // keep the receiver across activity recreation
        outState.putParcelable("result_receiver", resultReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10011) {
            final Bundle bundle = new Bundle();

            for (int idx = 0; idx < permissions.length; ++idx) {
                // Example: results [0, -1], where the second permission's rationale is not to be
                // shown, set the RtcService flag and give a bundle of 0 and -2.
                if (grantResults[idx] != PackageManager.PERMISSION_GRANTED
                        && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[idx])) {
                    RtcService.mPermissionDenyWithoutPrompt = true;
                    // -2 marks a denial for which no rationale prompt will be shown
                    grantResults[idx] = -2;
                }
                bundle.putInt(permissions[idx], grantResults[idx]);
            }

            resultReceiver.send(requestCode, bundle);
            Timber.tag("{gsdk_voice}").w("get onRequestPermissionsResult success");
        } else {
            Timber.tag("{gsdk_voice}")
                    .w("get onRequestPermissionsResult with wrong requestCode: %d; skipping..", requestCode);
        }

        // The activity finishes after any result callback, whatever its request code, so each
        // launch handles exactly one answer.
        finish();
    }
}
