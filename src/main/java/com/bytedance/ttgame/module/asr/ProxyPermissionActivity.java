/*
 * Runs a system permission request for a caller that passes the permission names and a
 * ResultReceiver in the launching Intent, and reports each outcome back through that receiver.
 * onCreate classifies the request and issues it under code 10011. onSaveInstanceState keeps the
 * receiver and the classification, so a recreated activity can still answer.
 * onRequestPermissionsResult sends a Bundle keyed by permission name, then either finishes or
 * hands the results to PermissionMediator with refusal messages chosen by the classification.
 */
package com.bytedance.ttgame.module.asr;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.core.app.ActivityCompat;

import com.bytedance.ttgame.framework.module.util.PermissionMediator;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.asr.impl.R;

import gsdk.impl.asr.DEFAULT.AsrLogger;

import java.util.Arrays;
import java.util.List;

public class ProxyPermissionActivity extends Activity {

    /**
     * Read from the "result_receiver" extra; it is the only channel through which results leave
     * this activity.
     */
    private ResultReceiver resultReceiver;
    /**
     * Stays -1 until classified: 0 means both RECORD_AUDIO and WRITE_EXTERNAL_STORAGE, 1 means
     * audio only and 2 means storage only. Any other set keeps -1, and the activity finishes
     * without a message dispatch.
     */
    private int permissionType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a fresh launch requests permissions; after recreation the request is already
        // pending, so just the receiver and the type are restored.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            resultReceiver = intent.getParcelableExtra("result_receiver");
            String[] strings = intent.getStringArrayExtra("permissions");
            if (strings != null) {
                List<String> list = Arrays.asList(strings);

                // The combined check must come first, or a request for both would match the
                // audio-only branch; e.g. {RECORD_AUDIO, WRITE_EXTERNAL_STORAGE} gives 0, while
                // {RECORD_AUDIO, CAMERA} gives 1.
                if(list.contains(Manifest.permission.RECORD_AUDIO) && list.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    permissionType = 0;
                } else if (list.contains(Manifest.permission.RECORD_AUDIO)) {
                    permissionType = 1;
                } else if (list.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    permissionType = 2;
                }

            } else {
                strings = new String[0];
            }
            ActivityCompat.requestPermissions(this, strings, 10011);
        } else {
            resultReceiver = savedInstanceState.getParcelable("result_receiver");
            permissionType = savedInstanceState.getInt("permission_type", -1);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("result_receiver", resultReceiver);
        outState.putInt("permission_type", permissionType);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 10011, the one used in onCreate, sends a reply; any other code is logged, and
        // the dispatch-or-finish step below still runs.
        if (requestCode == 10011) {
            Bundle bundle = new Bundle();
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    // 表示用户拒绝一次权限请求并了勾选不再提醒选项或者设备政策规定禁用
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                        // Rewritten in place to -2, distinct from PERMISSION_DENIED (-1), so both
                        // the receiver and PermissionMediator see the changed value.
                        grantResults[i] = -2;
                    }
                }
                // Keys are permission names, so a permission listed twice keeps only its last
                // result.
                bundle.putInt(permissions[i], grantResults[i]);
            }
            resultReceiver.send(requestCode, bundle);
        } else {
            AsrLogger.INSTANCE.getGLogService().w("gsdk_asr_service", "ProxyPermissionActivity -> onRequestPermissionsResult with wrong requestCode: %d; skipping.. & requestCode is " + requestCode);
        }

        IMainInternalService mainInternalService = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        // The message dispatch runs when the main service is missing or when is_show_toast is
        // absent or true; only an explicit false finishes at once.
        if (mainInternalService != null && !mainInternalService.getSdkConfig().rawConfig.optBoolean("is_show_toast", true)) {
            finish();
        } else {
            if(permissionType == 0) {
                PermissionMediator.dispatchPermissionResultNew("asr", this, permissions, grantResults, getApplicationContext().getString(R.string.gsdk_permission_voice_file_refused_once), getApplicationContext().getString(R.string.gsdk_permission_voice_file_refused), getApplicationContext().getString(R.string.gsdk_permission_voice_file_refused_permanent));
            } else if (permissionType == 1) {
                PermissionMediator.dispatchPermissionResultNew("asr", this, permissions, grantResults, getApplicationContext().getString(R.string.gsdk_permission_voice_refused_once), getApplicationContext().getString(R.string.gsdk_permission_voice_refused), getApplicationContext().getString(R.string.gsdk_permission_voice_refused_permanent));
            } else if (permissionType == 2) {

                PermissionMediator.dispatchPermissionResultNew("asr", this, permissions, grantResults, getApplicationContext().getString(R.string.gsdk_permission_file_refused_once), getApplicationContext().getString(R.string.gsdk_permission_file_refused), getApplicationContext().getString(R.string.gsdk_permission_file_refused_permanent));

            } else {
                finish();
            }
        }
    }
}
