package com.bytedance.ttgame.module.webview.api;

import com.bytedance.ttgame.base.GSDKError;

/**
 * Told when a page fails to open or load.
 */
public interface IWebViewErrorCodeCallback {
    /**
     * Receives the error describing why the page failed to open or load.
     */
    void onErrorResponse(GSDKError error);
}
