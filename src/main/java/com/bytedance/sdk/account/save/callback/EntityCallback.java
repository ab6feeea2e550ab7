package com.bytedance.sdk.account.save.callback;

import com.bytedance.sdk.account.save.entity.UserInfo;

/**
 * UserInfo 回调
 */
public interface EntityCallback {

    /**
     * 成功回调
     *
     * @param data UserInfo
     */
    void onSuccess(UserInfo data);

    /**
     * 失败回调
     *
     * @param code    错误吗
     * @param message 失败描述信息
     */
    void onError(int code, String message);
}
