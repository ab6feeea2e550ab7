/*
 * Receives an HTTP request outcome: a response object or failure strings.
 */
package com.bytedance.ttgame.module.rn.api.model;

/**
 * 通用http请求回调
 */

public interface CommonHttpRequestListener {
    void onSuccess(Object response);

    void onFail(String error);

    void onError(String message);
}
