/*
 * Delivers a BindResult on success, or an error code and message.
 */
package com.bytedance.ttgame.sdk.module.callback;

import com.bytedance.ttgame.sdk.module.entity.BindResult;

public interface BindCallback {
    void onSuccess(BindResult t);

    void onFail(int errorCode, String errorMsg);
}
