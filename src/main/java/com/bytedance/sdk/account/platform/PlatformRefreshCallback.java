package com.bytedance.sdk.account.platform;

import com.bytedance.sdk.account.api.response.RefreshTokenResponse;

/**
 * 平台刷新的回调类
 */
public interface PlatformRefreshCallback {

    /**
     * 刷新成功
     */
    void handleRefreshSuccess(RefreshTokenResponse r);

    /**
     * 刷新失败
     */
    void handleRefreshError(RefreshTokenResponse r);

}
