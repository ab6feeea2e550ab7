/*
 * Stand-in for the JS bridge library's call context type (com.bytedance.sdk.bridge.model),
 * outside code: one call from a page, answered through callback().
 */
package com.bytedance.sdk.bridge.model;

import android.app.Activity;
import android.webkit.WebView;

public interface IBridgeContext {

    Activity getActivity();

    WebView getWebView();

    void callback(BridgeResult result);
}
