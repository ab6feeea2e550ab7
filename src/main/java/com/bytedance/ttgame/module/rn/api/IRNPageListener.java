package com.bytedance.ttgame.module.rn.api;

import com.bytedance.ttgame.base.GSDKError;

import java.util.HashMap;

/**
 * Desc: rn页面回调
 */
public interface IRNPageListener {

    /**
     * 页面创建成功
     */
    void onPageCreated();

    /**
     * 创建window
     */
    void onWindowCreated(String inGameId);

    /**
     * 关闭window
     */
    void onClose(String windowId, String action);

    /**
     * 失败
     */
    void onFailed(String error);

    /**
     * 失败
     */
    void onNetworkError(GSDKError error);

    /**
     * bridge回调
     */
    void onMessage(String windowId, String action, HashMap<String, Object> data, String callbackId);
}
