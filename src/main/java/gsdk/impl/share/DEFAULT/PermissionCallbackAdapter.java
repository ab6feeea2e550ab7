/*
 * Relays GSDK permission results to a wrapped UG PermissionCallback, passing a grant through
 * unchanged and a denial with the denied permission's name; when the wrapped callback is null,
 * both results are ignored.
 */
package gsdk.impl.share.DEFAULT;

import com.bytedance.ttgame.module.share.api.callback.TTRequestPermissionCallback;

public class PermissionCallbackAdapter implements TTRequestPermissionCallback {

    private com.bytedance.ug.sdk.share.api.callback.PermissionCallback callback;

    public PermissionCallbackAdapter(com.bytedance.ug.sdk.share.api.callback.PermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onGranted() {
        if (null != callback) {
            callback.onGranted();
        }
    }

    @Override
    public void onDenied(String permission) {
        if (null != callback) {
            callback.onDenied(permission);
        }
    }
}
