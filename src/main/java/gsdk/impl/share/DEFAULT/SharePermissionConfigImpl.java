/*
 * Game-side permission handling for sharing: checks a single permission directly, and requests
 * several through PermissionMediator. Each reported result becomes an onGranted or onDenied call
 * on the share callback. The listener may receive results one permission at a time or as a batch,
 * and both paths end in the same handler. A batch of n permissions can therefore produce n
 * callback invocations.
 */
package gsdk.impl.share.DEFAULT;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.bytedance.ttgame.framework.module.util.PermissionMediator;
import com.bytedance.ttgame.module.share.api.callback.TTRequestPermissionCallback;
import com.bytedance.ttgame.module.share.api.depend.ITTSharePermissionConfig;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;

public class SharePermissionConfigImpl implements ITTSharePermissionConfig {
    /**
     * True only when the check returns PERMISSION_GRANTED; any other result counts as missing.
     */
    @Override
    public boolean hasPermission(Context context, String permission) {
        // 检查是否已经拥有权限
        if (ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED)
            return true;
        else
            return false;
    }

    @Override
    public void requestPermissions(Activity activity, final String[] permissions, TTShareModel shareContent, final TTRequestPermissionCallback callback) {
        // 检查是否需要申请并申请权限
        PermissionMediator.checkPermission(activity, permissions, new PermissionMediator.OnPermissionRequestListener() {
            @Override
            public void onPermissionRequest(boolean granted, String permission) {
                Log.d("gsdk_service_share", "ITTSharePermissionConfigImpl, onPermissionRequest: " + "permission -> " + permissions);
                handleResult(granted, permission, callback);
            }

            @Override
            public void onPermissionRequest(boolean granted, String[] permissions, int[] grantResults) {
                Log.d("gsdk_service_share", "ITTSharePermissionConfigImpl, onPermissionRequest: " + "permissions -> " + permissions);
                // A null or empty batch produces no callback at all. Otherwise the single granted
                // flag decides the outcome reported for every entry, so all entries in a batch get
                // the same outcome.
                if (permissions != null && permissions.length > 0) {
                    for (String permission : permissions)
                        handleResult(granted, permission, callback);
                }
            }

            private void handleResult(boolean granted, String permission, TTRequestPermissionCallback callback) {
                Log.d("gsdk_service_share", "ITTSharePermissionConfigImpl, handleResult: " + "permission -> " + permission);

                // A null callback means the result is silently ignored.
                if (callback == null) {
                    return;
                }

                if (granted) {
                    callback.onGranted();
                } else {
                    callback.onDenied(permission);
                }
            }
        });
    }
}
