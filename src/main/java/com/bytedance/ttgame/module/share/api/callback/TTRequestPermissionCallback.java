package com.bytedance.ttgame.module.share.api.callback;

/**
 * Answer of a permission request; onDenied names the permission refused.
 */
public interface TTRequestPermissionCallback {
    /**
     * Called once the permission request is granted.
     */
    void onGranted();

    void onDenied(String permission);
}
