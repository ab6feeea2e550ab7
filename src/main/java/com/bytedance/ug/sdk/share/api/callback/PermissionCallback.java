package com.bytedance.ug.sdk.share.api.callback;

/**
 * Answer of a permission request.
 */
public interface PermissionCallback {
    void onGranted();

    /**
     * Only the refusal names a permission; onGranted carries none.
     */
    void onDenied(String permission);
}
