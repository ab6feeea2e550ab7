package com.bytedance.ttgame.main.event;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import org.json.JSONObject;

/**
 * 埋点事件服务
 */
public interface IEventService extends IModuleApi {
    /**
     * Reports one event with its parameters; isCN marks an event of the CN app log.
     */
    void onEvent(boolean isCN, String event, JSONObject params);
}
