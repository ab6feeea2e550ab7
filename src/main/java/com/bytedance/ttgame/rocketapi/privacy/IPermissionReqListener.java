package com.bytedance.ttgame.rocketapi.privacy;

/**
 * 权限申请结果监听
 */
public interface IPermissionReqListener {
    /**
     * grantResults lines up with permissions index by index.
     */
    void onPermissionRequest(boolean allGranted, String[] permissions, int[] grantResults);

    void onPrivacyResult(boolean isNeedVerify, boolean result);
}
