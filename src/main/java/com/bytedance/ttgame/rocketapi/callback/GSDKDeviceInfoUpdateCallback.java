package com.bytedance.ttgame.rocketapi.callback;

/**
 * 设备信息获取回调: the device id and install id, or why they could not be had.
 */
public interface GSDKDeviceInfoUpdateCallback {
    void onSuccess(String deviceId, String installId);

    /**
     * This is called instead of onSuccess, with the failure's code and message.
     */
    void onFail(int errorCode, String errorMsg);
}
