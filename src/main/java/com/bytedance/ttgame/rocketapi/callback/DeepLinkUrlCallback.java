package com.bytedance.ttgame.rocketapi.callback;

/**
 * Gets the data of each deep link the app is opened with.
 */
public interface DeepLinkUrlCallback {
    /**
     * This is called once per opening, so one app run may see several calls.
     */
    void onResult(String deepLinkData);
}
