/*
 * Receives the outcome of opening a React Native window: its id, a failure, its closing, or
 * messages.
 */
package com.bytedance.react.framework.core;

import java.util.HashMap;

public interface BRNWindowCallback {
    void onSuccess(String windowId);
    void onFailed(String reason);
    void onClose(String winId);
    void onMessage(String targetId, final String eveType, final HashMap<String, Object> paramsObj, final String callbackId);
}
