package com.bytedance.sdk.account.save.callback;

/**
 * 动作回调
 */
public interface ActionCallback {

    /**
     * 成功回调
     */
    void onSuccess();

    /**
     * 失败回调
     *
     * @param code    错误吗
     * @param message 失败描述信息
     */
    void onError(int code, String message);
}
