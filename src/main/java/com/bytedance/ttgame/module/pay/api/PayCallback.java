package com.bytedance.ttgame.module.pay.api;

/**
 * Callers expect exactly one of the two methods per request.
 */
public interface PayCallback<T> {

    /**
     * 支付成功回调
     * @param result
     */
    void onSuccess(T result);

    /**
     * 支付失败回调
     * @param code 支付失败码
     * @param msg 错误信息
     */
    void onFailed(int code, String msg);
}
