/*
 * Same success and failure shape as IActivityListener, except that the market list arrives as a
 * single String rather than a list of maps.
 */
package com.bytedance.ttgame.module.rn.api;

import com.bytedance.ttgame.base.GSDKError;

public interface IMarketListener {
    /**
     * 活动入口列表获取成功回调
     *
     * @param marketList marketList
     */
    void onMarketListGet(String marketList);

    /**
     * 网络请求失败回调
     */
    void onNetworkError(GSDKError error);
}
