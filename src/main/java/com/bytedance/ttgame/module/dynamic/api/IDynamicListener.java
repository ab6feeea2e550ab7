/*
 * Callback contract for cross-platform callers. Implementers receive bridged messages, degrade
 * data as a map, page and window creation events with a window ID, errors, and failure text.
 */
package com.bytedance.ttgame.module.dynamic.api;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.rn.api.model.UnityMessage;

import java.util.HashMap;

/**
 * 提供给跨平台接口
 */
public interface IDynamicListener {

    /**
     * 消息传递接口
     * @param message
     */
    void onMessage(UnityMessage message);

    /**
     * 降级接口
     * @param map
     */
    void onDegrade(HashMap<String, Object> map);

    void onPageCreated();

    void onError(GSDKError error);

    void onWindowCreated(String windowID);

    public void onFailed(String message);
}
