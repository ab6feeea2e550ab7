/*
 * Callback for an activity-entry fetch: onMarketListGet receives a list of string maps on success,
 * and onNetworkError receives a GSDKError.
 */
package com.bytedance.ttgame.module.rn.api;

import com.bytedance.ttgame.base.GSDKError;

import java.util.List;
import java.util.Map;

public interface IActivityListener {
    /**
     * 活动入口列表获取成功回调
     *
     * @param marketList List<Map<String, String>> marketList
     */
    void onMarketListGet(List<Map<String, String>> marketList);

    /**
     * 网络请求失败回调
     */
    void onNetworkError(GSDKError error);

}
