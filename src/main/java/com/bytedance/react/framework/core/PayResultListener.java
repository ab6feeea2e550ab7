/*
 * Callback pair: success delivers an untyped payload, failure an error code and message.
 */
package com.bytedance.react.framework.core;

public interface PayResultListener {
    void onPayResult(Object params);

    void onPayFailed(String errorCode, String msg);
}
