package com.bytedance.sdk.account.save.callback;

import com.bytedance.sdk.account.save.entity.UserInfo;
import java.util.List;

/**
 * UserInfo List 回调
 */
public interface EntityListCallback {

    /**
     * 成功回调
     *
     * @param data UserInfo list
     */
    void onSuccess(List<UserInfo> data);

    /**
     * 失败回调
     *
     * @param code    错误吗
     * @param message 失败描述信息
     */
    void onError(int code, String message);
}
